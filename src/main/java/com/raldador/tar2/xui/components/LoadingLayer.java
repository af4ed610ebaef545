/*
 * Builds a loading screen and animates a percentage readout toward a target that callers set. init
 * lays out the background, one of two car and intro images, a looping animation sprite, a mode
 * badge, a stage number and the percent label. Both images are chosen from a static counter that
 * init advances on each build. setProgress only stores the target; every cycle steps the shown
 * value pNum toward it and writes it through setBarChange. For current levels 1000 to 1999 a name
 * label keeps cycling through random names on chained delays until six player names have been
 * revealed.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class LoadingLayer extends ComponentBase implements XMotionDelegate {

	private float centerX = 0;
	private float centerY = 0;
	XAnimationSprite kuai = null; // 流光另类实现

	private XNode bottomNode = null; // 下方效果
	private XSprite loadingBg = null; // 背景
	private XSprite car = null;
	private XSprite progressBar = null; // 进度条
	private XLabelAtlas barNum = null; // 进度数字
	private String[] tipStrings = {
			"狂野冲刺不仅能提高速度，还可以撞飞对手！",
			"狂野冲刺和加速板的速度是可以叠加的哦~",
			"每天一把黄金赛，赚钱买车来得快！",
			"免费夺宝天天有，天天人品大爆表！",
			"漂移时间长，加速更持久！",
			"在暂停界面中可以设置比赛操作方式哦~",
			"改装赛车，升级部件，冠军宝座，不会再远！",
			"免费黄金赛天天有，金币特别多！",
	};

	public LoadingLayer(int stageNum) {
		// The caller passes a 1-based stage, stored 0-based: stage 1 becomes index 0, and 0
		// becomes -1, which init treats as out of range. The assignment must come before init,
		// because init reads stageNum.
		this.stageNum = stageNum - 1;
		this.init();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		Debug.loge("loading", "cleanup");
	}

	private XNode node4 = null;
	private float _dt = 0;
	private XSprite tipFrameS = null;

	// 淡入并向下滑动
	public void combatInit(final XSprite n) {
		XFadeTo fade = new XFadeTo(0.9f, 1.f);
		XEaseOut eout = new XEaseOut(fade, 3F);

		XMoveBy motion = new XMoveBy(0.9f, 0, 160);
		XEaseOut easeMotion = new XEaseOut(motion, 3F);
		n.runMotion(easeMotion);
		n.runMotion(eout);
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		// 进度条动画效果
		if( pNum < percent )
		{
			// With target 50 and pNum 30 the gap exceeds 10, so each frame adds 3 (30, 33, … 39,
			// 42). From 42 on it adds 1 per frame until pNum reaches 50.
			if(  pNum < percent-10 ) // 差距较大时加快
			  pNum+=2;
			pNum++;
			setBarChange(pNum);
		}
		
		this._dt = dt;
		// kuai is advanced from this layer's own cycle with the same dt.
		if (kuai != null)
			kuai.cycle(dt);
	}

	@Override
	protected void finalize() throws Throwable {
		Debug.loge("RACE_CYCLE", "loading layer cycled");
		super.finalize();
	}

	private int stageNum = 0;
	private XAnimationSprite barHead = null; // 进度条头
	private XSprite bar_bg = null; // 进度条背景
	private int hope_carID = 0; // 需要出现的车的ID
	private XSprite Chedeng = null; // 车灯

	// 圆的动画
	private XSprite quan1 = null;
	private XSprite quan2 = null;
	private XSprite quan3 = null;

	private XSprite point = null; // 小点点

	@Override
	public void init() {
		super.init();

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		loadingBg = new XSprite("img/loading/loading_bg.jpg");
		loadingBg.setAnchorPoint(0f, 0);
		loadingBg.setPos(0, 0);

		addChild(loadingBg, -10);

		XSprite node1 = new XSprite("img/loading/loading_tips.png");
		node1.setPos(centerX * 2 - node1.getWidth() / 2 - 10, centerY + 45);
		addChild(node1);

		// The static counter goes up once per build, so back-to-back loading screens alternate
		// between the two car and intro image pairs.
		if (UserData.loadingCarIndex % 2 == 0) {
			car = new XSprite("img/loading/loading_che_0.jpg");
			car.setPos(316.5f, 247.5f);
			addChild(car, 2);
			XSprite intro = new XSprite("img/loading/loading_jieshao0.png");
			intro.setPos(0, 0);
			node1.addChild(intro);
		} else {
			car = new XSprite("img/loading/loading_che_1.jpg");
			car.setPos(316.5f, 247.5f);
			addChild(car, 2);
			XSprite intro = new XSprite("img/loading/loading_jieshao1.png");
			intro.setPos(0, 0);
			node1.addChild(intro);
		}
		UserData.loadingCarIndex++;

		kuai = new XAnimationSprite("img/loading/loading_2.am",
				"img/loading/loading_2.png");
		kuai.setPos(centerX * 2 - 200, centerY * 2 - 30);
		addChild(kuai);
		kuai.getAnimationElement().startAnimation(0, true);

		// Stage indexes below zero or past the end of CHE_ID fall back to car id 8 rather than
		// indexing out of bounds.
		if (stageNum < 0 || stageNum >= ResDefine.BEYONDVIEW.CHE_ID.length) {
			hope_carID = 8;
		} else {
			hope_carID = ResDefine.BEYONDVIEW.CHE_ID[stageNum];
		}

		// Both bounds are checked before maps.get. Come-from flags 1, 2 and 3 replace the map's
		// level type with 5, 1 and 7, so those entries always show the gold, race and tutorial
		// badges.
		if ( stageNum >= 0 && stageNum < GameConfig.instance().maps.size() ) {
			int curPoxi = GameConfig.instance().maps.get(stageNum).level_type;
			String mush = "";
			if (UserData.instance().getComeFromFlag() == 1) {
				curPoxi = 5;// 黄金赛
			} else if (UserData.instance().getComeFromFlag() == 2) {
				curPoxi = 1;// 竞速
			} else if (UserData.instance().getComeFromFlag() == 3) {
				curPoxi = 7;// 教学关
			}
			if (curPoxi == 1) {
				mush = "img/loading/loading_jingsu0.png";
			} else if (curPoxi == 4) // 撞击
			{
				mush = "img/loading/loading_zhuangji0.png";
			} else if (curPoxi == 2) // 淘汰
			{
				mush = "img/loading/loading_taotai0.png";
			} else if (curPoxi == 5) // 黄金赛
			{
				mush = "img/loading/loading_huangjin0.png";
			} else if (curPoxi == 7) // 教学关
			{
				mush = "img/loading/loading_jiaoxue0.png";
			}

			Debug.logd("aaaaaaa %d", "" + curPoxi);
			XFadeTo fade = new XFadeTo(0.9f, 1.f);
			XEaseOut eout = new XEaseOut(fade, 3F);
			// For flags 1 to 3 the badge is anchored at its left-middle and placed 245 left of
			// twice centerX. Otherwise it keeps the default anchor and sits 200 left of that
			// point, 10 pixels lower.
			if (UserData.instance().getComeFromFlag() == 1
					|| UserData.instance().getComeFromFlag() == 2
					|| UserData.instance().getComeFromFlag() == 3) {

				XSprite mush_s = new XSprite(mush);
				mush_s.setAnchorPoint(0, 0.5f);
				mush_s.setPos(centerX * 2 - 245, 125);
				mush_s.setAlpha(0);
				mush_s.runMotion(eout);
				addChild(mush_s);
			} else {
				XSprite mush_s = new XSprite(mush);
				mush_s.setPos(centerX * 2 - 200, 135);
				mush_s.setAlpha(0);
				mush_s.runMotion(eout);
				addChild(mush_s);
			}

			
		}
		
		// 竞技场
		if( stageNum >= 2000 ){
			
			XFadeTo fade = new XFadeTo(0.9f, 1.f);
			XEaseOut eout = new XEaseOut(fade, 3F);
			
			XSprite mush_s = new XSprite("img/loading/loading_jingjichang0.png");
			mush_s.setAnchorPoint(0, 0.5f);
			mush_s.setPos(centerX * 2 - 245, 125);
			mush_s.setAlpha(0);
			mush_s.runMotion(eout);
			addChild(mush_s);
		}
		
		// The unbraced outer if guards the whole if/else, so the stage label is built only for a
		// non-negative index, a come-from flag other than 1 to 3, and an index below 2000. Stage 3
		// is shown as "03" by %02d.
		if( stageNum+1 > 0 )
		if (UserData.instance().getComeFromFlag() == 1
				|| UserData.instance().getComeFromFlag() == 2
				|| stageNum >= 2000
				|| UserData.instance().getComeFromFlag() == 3) {

		} else {
			
			XSprite stageNode = new XSprite("img/loading/loading_stage.png");
			stageNode.setPos(centerX * 2 - 180, 103);
			addChild(stageNode);
			XFadeTo fade = new XFadeTo(0.9f, 1.f);
			XEaseOut eout = new XEaseOut(fade, 3F);
			XLabelAtlas barNum2 = new XLabelAtlas(48,
					"img/loading/loading_shuzi.png", String.format("%02d",
							stageNum + 1), 11);
			barNum2.setPos(barNum2.getWidth() + 40, 2);
			barNum2.setAlpha(0);
			stageNode.addChild(barNum2, 1);
			barNum2.runMotion(eout);
		}



		
		// Starts at "0:", the same number-plus-colon form that setBarChange writes later.
		barNum = new XLabelAtlas(48,
				"img/loading/loading_shuzi_jindu_black.png", "0" + ":", 12);
		barNum.setColor(0xffffffff);
		// Placed from the background's size, near its bottom-right corner.
		barNum.setPos(loadingBg.getWidth() - 98, loadingBg.getHeight() - 13);
		addChild(barNum,2);

		// 争霸赛
		if( UserData.instance().getCurrentLevel() >=1000 && UserData.instance().getCurrentLevel() <2000)
		{
			XFadeTo fade = new XFadeTo(0.9f, 1.f);
			XEaseOut eout = new XEaseOut(fade, 3F);
			XSprite mush_s = new XSprite("img/loading/loading_zhengba0.png");
		    mush_s.setPos(-120,-104);
			mush_s.setAlpha(0);
			mush_s.runMotion(eout);
			addChild(mush_s);
			
			XSprite mush_text = new XSprite("img/loading/loading_zhengbasai_text.png");
		    mush_text.setPos(mush_text.getWidth()/2-25,40);
			addChild(mush_text);
			
			XSprite heiy = new XSprite("img/loading/loading_heiying.png");
			heiy.setPos( heiy.getWidth() /2 +25,20);
			addChild(heiy);
			
			XLabel tipsName = new XLabel("用最快的速度       冲过终点      以最短的时间       赢取大礼  ",24,4);
		    tipsName.setMaxWidth(168);
			tipsName.setPos(-168,10);

			addChild(tipsName);
			
			// randomName must be assigned before updateName runs, since updateName writes to it
			// without a null check.
			randomName = new XLabel( NameConfig.instance().getRandomName(),22, 3);
			randomName.setPos(0, 0);
			heiy.addChild(randomName);
			updateName();
			
		}
		

		SoundManager.instance().playSound("tar2_sound/main_start.ogg");

	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	private XSequence sequence; // 序列

	// 小点移动并淡入淡出
	public void pointMotion() {
		// point and bar_bg must already exist. The point crosses the full width of bar_bg in 2 s
		// while a fade-in of 0.6 s, hold of 0.8 s and fade-out of 0.6 s (also 2 s in total) runs
		// alongside it.
		point.setAlpha(0);
		point.setPos(-bar_bg.getWidth() / 2, -35.f);

		sequence = null;
		XMoveTo moveTo = new XMoveTo(2.f, bar_bg.getWidth() / 2, -35.f);
		XFiniteTimeMotion[] act = { new XFadeTo(0.6f, 1.f),
				new XDelayTime(0.8f), new XFadeTo(0.6f, 0) };
		sequence = new XSequence(act);

		point.runMotion(moveTo);

		point.runMotion(sequence);
		sequence.setDelegate(this);
	}

	private int percent = 0;
	private int pNum = 0 ;

	// 进度条
	public void setBarChange(int percent) {

		// The parameter hides the field; only the displayed value is capped at 100.
		int s = percent;
		if (s >= 100) {
			s = 100;
		}

		barNum.setString(s + ":");
	}
	
	// 进度条动画效果
	public void setProgress( int percent )
	{
		// A target of 99 is raised to 100, so setProgress(99) lets the readout animate all the way
		// to 100.
		if (percent >= 100) {
			percent = 100;
		}else if(percent == 99){
			percent = 100;
		}
		this.percent = percent;
		
	}
	
	
	private int curNumOfPlayers = 0;
	private XLabelAtlas numOfPlayer = null;
	private int[] afxCount = new int[6];
	private XLabel randomName = null;
	private String currentName = "话说我是玩家";
	Vector<String> playerName = new Vector<String>();
	Vector<XLabel> playerNameLabel = new Vector<XLabel>();
	private boolean titleAmBool = false;
	
	/**
	 * Counts afxCount[id] down, one step per 0.01 s delay, with each delay's callback calling back
	 * in. The final name is written when the count is 1, and the player counter rises by one,
	 * capped at 6. A count of 0 ends the chain.
	 */
	private void name(final String name, final int id, final XSprite sp, final XLabel lab)
	{
		if ( afxCount[id] > 0 ) {
			if ( afxCount[id] == 1 ) {
				lab.setString(name);
				if (numOfPlayer != null && curNumOfPlayers < 6){
					++curNumOfPlayers;
					numOfPlayer.setString(String.format("%d", curNumOfPlayers));
				}
			}
			XDelayTime dt = new XDelayTime(0.01f);
			dt.setDelegate(new XMotionDelegate() {

				@Override
				public void onMotionFinish(XMotion m, XMotionNode n) {
					afxCount[id]--;
					name(name,id,sp,lab);
				}

			});
			runMotion(dt);
		}
	}
	
	/**
	 * Draws names until one differs, by ==, from the entries below index id and from currentName.
	 * Every drawn name is appended to playerName, rejected ones included.
	 */
	private void randomPlayersName(int num, final int id, final XSprite sprite, final XLabel label)
	{
		boolean b1 = false, b2 = false;
		String name = "";
		do {
			name = NameConfig.instance().getRandomName();
			
			for( int i=id; i>0; i-- ){
				if(playerName.size() <= 1) break;
				if(name == playerName.elementAt( i-1 )){
					b1 = true;
					break;
				}
				else{
					b1 = false;
				}
			}
			playerName.addElement(name);
			if( b1 == false ){
				b2 = currentName == name;
			}
		} while ( b2 || b1 );
		name(name, id, sprite, label);
	}

	/**
	 * Sets a new random name every 0.02 s while fewer than six players are counted. Only name()
	 * raises curNumOfPlayers, so that is what ends this loop.
	 */
	private void updateName(){
		if( curNumOfPlayers < 6 ){
			randomName.setString(NameConfig.instance().getRandomName());
			XDelayTime dd = new XDelayTime(0.02f);
			dd.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					updateName();
				}
			});
			runMotion(dd);
		}
	}
	
}
