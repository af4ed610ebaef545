/*
 * Shows the post-race overtaking screen. The player's team card starts below a randomly built
 * rival card. After a short delay the two cards swap places with a bounce while a sound plays, and
 * then a continue button slides up from the bottom. init builds the whole scene and schedules the
 * motion chain, cycle drives the animated sprites and the button, and actionPerformed opens the
 * summary when a view is available and removes this layer. Four light-strip sprites loop fades and
 * re-randomize themselves through initGuangtiao.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class BeyondLayer extends ComponentBase implements XActionListener {
	
	XButton btn_continue=null;
	private XAnimationSprite am_go=null;
	/**
	 * user is the player's card and another is the rival's; their starting Y positions are saved
	 * in user_y and another_y so each card can move to the other's original spot.
	 */
	BeyondCell user=null;
	BeyondCell another=null;
	float user_y=0f;
	float another_y=0f;
	/**
	 * Durations in seconds, for the swap move and scale and for each step of the bounce.
	 */
	float move_time=0.25f;
	float scale_time=0.07f;
	XAnimationSprite moshi_am = null;
	/**
	 * Four light-strip sprites that share the animation file of moshi_am; each index matches the
	 * tag set in init.
	 */
	Vector<XAnimationSprite> moshiGuang=new Vector<XAnimationSprite>();
	private	GameTaskResult result;
	private GameStateView gsv;
	
	
	/**
	 * Built without a GameStateView, so pressing continue only removes the layer.
	 */
	public BeyondLayer(GameTaskResult result) {
		super();
		
		this.result=result;
		
		init();
	}
	
	
	public BeyondLayer(GameTaskResult result, GameStateView gsv) {
		super();
		
		this.result=result;
		this.gsv = gsv;
		
		init();
	}
	
	
	/**
	 * Returns null when the result does not call for this screen, so callers must check before
	 * adding it.
	 */
	public static BeyondLayer create(GameTaskResult result, GameStateView gsv)
	{
		if(result.showBeyond)
		{
			return new BeyondLayer(result, gsv);
		}
		
		return null;
	}

	
	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource()==btn_continue){
			// The summary layer needs gsv; without it the layer just closes.
			if(gsv != null){
			getXGS().addComponent(new SummaryLayer(result,gsv));
			}
			
			removeFromParent();
		}
		
		
	}
	
	@Override
	public void cycle(float fCycle) {
		super.cycle(fCycle);
		if(btn_continue != null){
			btn_continue.cycle();
		}
		if(moshi_am!=null){
			moshi_am.cycle(fCycle);
		}
		for(int i=0 ;i<4;i++){
			if(moshiGuang.elementAt(i)==null){
				XAnimationSprite guang=moshiGuang.elementAt(i);
				if(i<3)
					guang.getAnimationElement().startAnimation(1, true);
				else
					guang.getAnimationElement().startAnimation(2, true);
			}
		}
		if(am_go!=null){
			am_go.cycle(fCycle);
		}
		
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Returns true even when neither the base nor the button handled the event, so touches
		// never reach components beneath this layer.
		if(super.handleEvent(event))
			return true;
		if(btn_continue==null || !btn_continue.handleEvent(event))
		{}
		return true;
	}
	
	public void init()
	{
		super.init();
		
		String path=ResDefine.MODESELECTVIEW.MOSHI_BG;
		XSprite bg=new XSprite(path);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);
		AnimationFile animationFile=new AnimationFile();
		animationFile.load(ResDefine.MODESELECTVIEW.MOSHIXUANZE_AM);
		Bitmap[] pattern = { XTextureCache.getInstance().getBitmap(ResDefine.MODESELECTVIEW.MOSHIXUANZE_PNG)};
		moshi_am = new XAnimationSprite(animationFile,pattern);
		moshi_am.setPos(0, 0);
		bg.addChild(moshi_am);
		moshi_am.getAnimationElement().startAnimation(0, true);
		
		//光条
		for(int i=0;i<4;i++){
			XAnimationSprite guang=new XAnimationSprite(animationFile,pattern);
			guang.setPos(0, 0);
			bg.addChild(guang);
			moshiGuang.addElement(guang);
			initGuangtiao(guang);
			if(i<2){
				guang.getAnimationElement().startAnimation(2, true);
				guang.setTag(i);
				
			}
			else {
				guang.getAnimationElement().startAnimation(1, true);
				guang.setTag(i);
			}
		}
		
		String opath=ResDefine.BEYONDVIEW.BIAOTI_TEXT;
		XSprite beyond_text=new XSprite(opath);
		// Aligns the title's top edge with the background's top edge: it moves up half the
		// background height and down half the title height.
		beyond_text.setPos(0, -bg.getHeight()*0.5f+beyond_text.getHeight()*0.5f);
		bg.addChild(beyond_text);
		
		// A 208x90 touch area with no image of its own, placed 216 px in from the right and 88 px
		// up from the bottom; it stays hidden until the swap animation ends.
		btn_continue = XButton.createNoImgButton((int)(ScreenManager.sharedScreenManager().getRight()-216f), (int)(ScreenManager.sharedScreenManager().getHeight()-88f), 208, 90);
		btn_continue.setActionListener(this);
		btn_continue.setVisible(false);
		addChild(btn_continue);
		
		
		
		String aname = ResDefine.HOMEVIEW.AM_CHUFA;
		String iname = ResDefine.HOMEVIEW.PNG_CHUFA;
		am_go = new XAnimationSprite(aname,iname);
		am_go.setPos(235f, 96f);
		btn_continue.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);
		
		String url=ResDefine.SUMMARY.SUMMARY_ORANGE0_BTN;
		XSprite orangeImg=new XSprite(url);
		 orangeImg.setPos(btn_continue.getWidth()*0.5f+43, btn_continue.getHeight()*0.5f-5);
		btn_continue.addChild(orangeImg);
	
		// The rival's two team pictures come from a random role and the role after it, wrapped
		// with modulo roleCount-1.
		int randomIndex=0;
		int teamRank=result.level_rank;
		int score=result.score;
		int rate=0;
		int carType=0;
		randomIndex=XTool.getNextRnd(0, RoleManager.instance().getRoleCount()-1);
		
		//NPC角色换成下一个
		if(RoleManager.instance().getRole(randomIndex).isNPC())
		{
			// When the drawn role is an NPC, the next index is taken instead; with 6 roles, index
			// 4 becomes 5 % 5 = 0.
			randomIndex++;
			randomIndex%=RoleManager.instance().getRoleCount()-1;
		}
		float posx1=RoleManager.instance().getRole(randomIndex).beyond_x;
		float posy1=RoleManager.instance().getRole(randomIndex).beyond_y;
		XPoint carposition1=new XPoint(posx1,posy1);

		float posx2=RoleManager.instance().getRole((randomIndex+1)%(RoleManager.instance().getRoleCount()-1)).beyond_x;
		float posy2=RoleManager.instance().getRole((randomIndex+1)%(RoleManager.instance().getRoleCount()-1)).beyond_y;
		XPoint carposition2=new XPoint(posx2,posy2);
		
		String anotherName = NameConfig.instance().getRandomName();
		// The rival scores less than the player and gets a rank number one higher, so the player
		// appears to have just passed it.
		int anotherScore=score-XTool.getNextRnd(20, 100);
		teamRank=result.level_rank+1;
		carType=XTool.getNextRnd(0, 8);
		String mainPic1=RoleManager.instance().getRole(randomIndex).getCarTeamPic();
		String secondPic1=RoleManager.instance().getRole((randomIndex+1)%(RoleManager.instance().getRoleCount()-1)).getCarTeamPic();
		
		another = new BeyondCell(false, anotherName, anotherScore, teamRank, rate, carType, mainPic1,carposition1,secondPic1,carposition2);
		another.setScale(0.78f);
		another.setPos(0f, -another.getHeight()*0.5f+30);	
		bg.addChild(another);
		
		String mainPic="";
		String secondPic="";
		XPoint carposition=new XPoint(0,0);
		XPoint carposition12=new XPoint(0,0);
		mainPic=ResDefine.BEYONDVIEW.REN_NONE;
		secondPic=ResDefine.BEYONDVIEW.REN_NONE;
		
		// Negative driver indices mean no driver is set; the card then shows REN_NONE at position
		// (0,0).
		if(RoleManager.instance().getMainDriver()>=0)
		{
			mainPic=RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).getCarTeamPic();
			carposition.x=RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).beyond_x;
			carposition.y=RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).beyond_y;
		}
		if(RoleManager.instance().getSecondDriver()>=0)
		{
			secondPic=RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).getCarTeamPic();
			carposition12.x=RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).beyond_x;
			carposition12.y=RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).beyond_y;
		}
		String teamName=UserData.instance().getUserInfo().getUserName();
		if(teamName==null || teamName.length()==0)
			teamName="我的车队";
		score=result.score;
		teamRank=result.level_rank;
		// rate is how many places the rank moved, without its sign: old rank 7 and new rank 4 give
		// 3.
		rate=Math.abs(result.level_rank-result.level_rank_old);
		carType=UserData.instance().getSelectCar();
		user=new BeyondCell(true, teamName, score, teamRank, rate, carType, mainPic,carposition,secondPic,carposition12);
		user.setScale(0.78f);
		user.setPos(0f, user.getHeight()*0.5f+6);
		bg.addChild(user);
		
		// Captured before any motion runs, so these hold the layout positions the two cards swap
		// to.
		user_y=user.getPosY();
		another_y=another.getPosY();
		
		// After 0.2 s the sound plays and the player card rises to y=-10 while growing to 1.17
		// over 0.25 s, while the rival slides to user_y over 0.35 s. When the growth ends, the
		// player card moves to another_y in 0.2 s and scales 0.78, 0.88, 0.78 (0.25+0.07+0.07 s).
		XDelayTime delayaction=new XDelayTime(0.2f);
		delayaction.setDelegate(new XMotionDelegate()
		{

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				SoundManager.instance().playSound("tar2_sound/Game_beyond.ogg");
				XMoveTo action1=new XMoveTo(move_time, 0f, -10f);
				XScaleTo action2=new XScaleTo(move_time, 1.17f);
				action2.setDelegate(new XMotionDelegate() {
					
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						XMoveTo action3=new XMoveTo(0.2f, 0f, another_y);
						XSequence action4=new XSequence(new XFiniteTimeMotion[]{new XScaleTo(move_time, 0.78f),new XScaleTo(scale_time, 0.88f),new XScaleTo(scale_time, 0.78f)});
						action4.setDelegate(new XMotionDelegate() {
							
							@Override
							public void onMotionFinish(XMotion motion, XMotionNode node) {
								user.showUp();
								// Touches are disabled while the button slides in and restored to
								// full range once it arrives.
								btn_continue.setTouchRangeScale(0f);
								// The target is read before the button is pushed to the screen
								// bottom, so the button slides back to its layout position.
								XMotion action6=new XMoveTo(0.2f, btn_continue.getPosX(), btn_continue.getPosY());
								btn_continue.setPosY(ScreenManager.sharedScreenManager().getHeight());
								btn_continue.setVisible(true);
								action6.setDelegate(new XMotionDelegate() {
									
									@Override
									public void onMotionFinish(XMotion motion, XMotionNode node) {
										btn_continue.setTouchRangeScale(1f);
									}
								});
								btn_continue.runMotion(action6);
							}
						});
						user.runMotion(action3);
						user.runMotion(action4);
					}
				});
				user.runMotion(action1);
				user.runMotion(action2);
				
				XMoveTo action5=new XMoveTo(0.35f, 0f, user_y);
				another.runMotion(action5);
			}
			
		});
		
		runMotion(delayaction);
		
	}
	/**
	 * Places a strip at x=-30 with a random tilt and a Y band chosen by its tag, drawn with
	 * getNextFloat: tag 0 uses -200..-100, 1 uses -200..0, 2 uses 0..100 and 3 uses 0..200.
	 */
	public void initGuangtiao(XAnimationSprite guang){
		guang.setRotation(XTool.getNextFloat(-10, 10));
		float y=0f;
		switch (guang.getTag()) {
		case 0:
			y=XTool.getNextFloat(-200, -100);
			break;
		case 1:
			y=XTool.getNextFloat(-200, 0);
			break;
		case 2:
			y=XTool.getNextFloat(0, 100);
			break;
		case 3:
			y=XTool.getNextFloat(0, 200);
			break;

		default:
			break;
		}
		guang.setPos(-30, y);
		XRotateBy	 rotateBy=new XRotateBy(4, XTool.getNextRnd(-20, 20));
		// When the 4-second rotation ends, the strip re-places itself by calling this method again
		// on the same node.
		rotateBy.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				initGuangtiao((XAnimationSprite) node);
			}
		});
		// Each loop fades in over 0.5 s, holds for 3 s and fades out over 0.5 s, a 4 s period that
		// matches the rotation.
		XFadeTo fadein=new XFadeTo(0.5f, 1);
		XDelayTime dt=new XDelayTime(3);
		XFadeTo fadeout=new XFadeTo(0.5f, 0);
		XSequence seq=new XSequence(fadein,dt);
		XSequence seq1=new XSequence(seq,fadeout);
		XRepeatForever repeatForever=new XRepeatForever(seq1);
		guang.runMotion(repeatForever);
		guang.runMotion(rotateBy);
	}
	
}
