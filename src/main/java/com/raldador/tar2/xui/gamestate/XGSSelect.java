/*
 * Runs the stage-select screen: a horizontal row of stage cards, a top bar with the exit button,
 * the stage number and the total stars, and a bottom bar with item-shop buttons, the start button
 * and a try-drive offer. init builds every node, slides the bars and the left guide in after a
 * short delay, then centres the saved current stage by calling rotateEnd. Arrow buttons, swipes,
 * the return button and the locked-stage story all move the selection the same way: they store
 * stage_now_old and call rotateEnd. rotateEnd highlights the chosen card, and movePage slides all
 * cards by the difference times 190 pixels. While the cards move, unclick stays false, so no new
 * navigation starts until they finish.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XLayerColor;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.GetSuperLayer;
import com.raldador.tar2.xui.components.LimitGift;
import com.raldador.tar2.xui.components.Select3DUICell;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

/*
 * 选关卡状态
 */
public class XGSSelect extends XGSGameStateBase {

	
	/* 关卡图标 */
	private Select3DUICell[] stage_icon;
	/**
	 * Holds the same cards as stage_icon in the same order; movePage reads them back by index and
	 * relies on that order.
	 */
	Vector<Select3DUICell> cell_arr = new Vector<Select3DUICell>();

	/* 下方菜单栏 */
	private XNode node_bottom_btn = null;
	/* 上方关卡栏 */
	private XNode node_top_btn = null;
	
	/* 动画个数 */
	private int i_motion = 0;

	/* 运动 */
	XMotion bottom_bg_in = null;
	/**
	 * Slides the top bar from above the screen down to y 0.
	 */
	XMotion top_bg_in = null;
	/**
	 * Slides the left guide figure in from off-screen; when it finishes, both speech bubbles start
	 * bobbing.
	 */
	XMotion left_bg_in = null;
	
	/* 动画 */
	XRepeatForever repeat = null;
	
	private XSprite Blank = null;

	private XSprite hopeCar_bg = null;
	/**
	 * Try-drive button; setHopeBtnEnable decides whether it and the car picture show for the
	 * centred stage.
	 */
	private XButton tryBtn = null;/* 试驾按钮 */
	private XSprite tryTex = null;/* 试驾按钮上的文字 */
	private XSprite carSpr = null;/* 试驾车 */
	private XSprite stageBg = null;
	// 切换上一关和下一关按钮
	private XButton leftBtn = null;
	private XButton rightBtn = null;
	
	private XButtonGroup buttonGroup = null;
	
	XAnimationSprite am_left = null;
	XAnimationSprite am_right = null;
	
	/* 退出按钮 */
	private XButton exitBtn = null;
	/* 开始比赛按钮 */
	private XButton startBtn = null;
	
	/**
	 * Shown instead of startBtn when the selected stage is locked; tapping it jumps back to the
	 * furthest reached stage.
	 */
	private XButton startBtn2 = null;
	private XAnimationSprite am_go = null;
	private XSprite go_text = null;
	/**
	 * Invisible touch area over the centred card; it opens the stage's task list, or the
	 * locked-stage story if the stage is locked.
	 */
	private XButton iconStartBtn = null;
	private XButton hopeCarBtn = null;

	private XButton buy_missile = null;
	private XLabelAtlas missile_num = null;
	private XButton buy_shield = null;
	private XLabelAtlas shield_num = null;
	private XButton buy_gas = null;
	private XLabelAtlas gas_num = null;
	
	/**
	 * Furthest reached stage, read once in init; cards up to this index keep a solid highlight
	 * frame.
	 */
	private int stage_now1 = 0;

	/* 当前关卡 */
	private int stage_now = 0;
	/* 当前关卡数字显示 */
	private XLabelAtlas stage_num = null;

	private boolean init_finish = false;
	
	private XTeachLayer teachLayer = null;
	
	/**
	 * Stage index before the current move; rotateEnd passes stage_now_old minus the target to
	 * movePage, so every caller must set it first.
	 */
	private int stage_now_old = 0;
	private int stage_now_old2 = 0;
	/**
	 * False while the cards are sliding; arrow and swipe input is ignored until the slide's finish
	 * delegate sets it back.
	 */
	private boolean unclick = true;

	private XSprite role_man = null;
	private XSprite role_man2 = null;
	private XSprite jiaoxue = null;
	private XSprite jiaoxue_2 = null;
	private XSprite jiaoxue2 = null;
	private XSprite jiaoxue3 = null;

	/**
	 * Gate for actionPerformed; button taps do nothing until setTouchEnable(true) has been called.
	 */
	private boolean b_touch = false;
	
	/**
	 * Car offered for try-driving on the centred stage, taken from CHE_ID, or 8 when the stage is
	 * past the end of that table.
	 */
	private int hope_carID = 0;
	/**
	 * Becomes true after the first rotateEnd call, so the locked-stage redirect runs only once.
	 */
	private boolean is_first = false;
	
	private float touchPointX = 0;
	/**
	 * Touch-down position, compared with the release position in handleEvent to detect a swipe.
	 */
	private float touchBeginX = 0;
	private float touchBeginY = 0;
	
	int i = 0;

	public XGSSelect(GameStateView view) {
		super(view);
	}
	
	/*
	 * 开始判断是否并且展示提示
	 */
	private void passAward(int pass_stage)
	{
		int unlocklength = GameConfig.instance().maps.size() - 2;
		int next_stage = pass_stage + 1;
		if(next_stage > unlocklength)
			next_stage = unlocklength;
		
		// 只有当星星不足3颗时，才提供奖励
		int starACL = UserData.instance().getLevelStar(pass_stage);
		if(starACL < 3) {
			{
				int roleID = GameConfig.instance().getLevelInfo(pass_stage).roleID;
				
				Debug.logd("tar2_select_roleID", GameConfig.instance().getLevelInfo(pass_stage).toString());
				
				if(roleID != -1){

					String pathFrame = RoleManager.instance().getRole(roleID).getRolePic();
					int covert_x = RoleManager.instance().getRole(roleID).select_x;
					int scale_reverse = RoleManager.instance().getRole(roleID).select_scale_x;
					
					XNode tempCell = new XNode();
					tempCell.init();
					stage_icon[pass_stage].addChild(tempCell);
					
					XSprite bg0 = new XSprite("img/3d_select/select_guoguanjiangli_bg.png");
					bg0.setPos(stage_icon[pass_stage].getPosX()- covert_x * 3, -180);
					
					tempCell.addChild(bg0);


                    XSprite roleImage = new XSprite(pathFrame);
                    roleImage.setPos(stage_icon[pass_stage].getPosX()- covert_x * 3, -200);
                    roleImage.setScaleY(0.3f);
                    roleImage.setScaleX(0.3f * scale_reverse);
					
					tempCell.addChild(roleImage);
					
					XSprite jiangli = new XSprite("img/3d_select/select_tongguanjiangli_text.png");
					jiangli.setPos(roleImage.getPosX(), roleImage.getPosY() + roleImage.getHeight() / 2);
					
					tempCell.addChild(jiangli);
					
				}
			}
		}
	}
	
	private void setHopeBtnEnable() {
		// Stages past the end of CHE_ID all fall back to car 8.
		if(stage_now >= ResDefine.BEYONDVIEW.CHE_ID.length) 
			hope_carID = 8;
		else
			hope_carID = ResDefine.BEYONDVIEW.CHE_ID[stage_now];
		String s = ResDefine.BEYONDVIEW.CHE[hope_carID];
		carSpr.setTexture(XTextureCache.getInstance().getBitmap(s));
		// The offer shows only when all five hold: not tried yet, not unlocked early, not
		// unlocked, above the highest car ID, and the stage not finished with 3 stars. Otherwise
		// the button turns grey with status 3 and is hidden along with the car picture.
		if (!UserData.instance().isCarTryed(hope_carID) && !UserData.instance().isAdvanceUnlockCar(hope_carID) 
				&& !GameConfig.instance().getCarInfo(hope_carID).isUnlocked() 
		    						&& GameConfig.instance().getMaxCarID() < hope_carID
		    						&& UserData.instance().getLevelStar(stage_now) != 3) {
			tryBtn.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN));
			tryTex.setTexture(XTextureCache.getInstance().getBitmap("img/3d_select/select_shijia_text.png"));
			tryBtn.setStatus((byte)0);
			tryBtn.setVisible(true);
			carSpr.setVisible(true);
			hopeCar_bg.setVisible(true);
		}else {
			tryBtn.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_ANNIU_HUI));
			tryTex.setTexture(XTextureCache.getInstance().getBitmap("img/3d_select/select_shijia2_text.png"));
			tryBtn.setStatus((byte)3);
			tryBtn.setVisible(false);
			carSpr.setVisible(false);
			hopeCar_bg.setVisible(false);
		}
	}
	
	private void showLeftRightBtn() {
		// The left arrow hides on stage 0. The right arrow hides on the last card, index
		// maps.size() - 2; with 12 maps that is card 10.
		leftBtn.setVisible(stage_now != 0);
		rightBtn.setVisible(stage_now < GameConfig.instance().maps.size() - 2);
	}
	
	private void stageLockedCallback() {
		// A locked stage swaps the start button for the return button, so a race can't be started
		// from it.
		if(!stage_icon[stage_now].getIsUnclock()) {
			startBtn2.setVisible(true);
			startBtn.setVisible(false);
		}else {
			startBtn.setVisible(true);
			startBtn2.setVisible(false);
		}
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		// Button events arriving before setTouchEnable(true) are dropped.
		if(b_touch == false)
			return;
		
		Object source = e.getSource();

		if (source == tryBtn) {
			// Try-drive goes straight into a race with come-from flag 3 and marks the car as
			// tried. Otherwise it opens the home view with a message carrying the car ID.
			if (stage_icon[stage_now].isCarTry()) {
				UserData.instance().setComeFromFlag(3);
				UserData.instance().setCarTryed(stage_icon[stage_now]
						.getHopeCarId());
				UserData.instance().car_id_try = stage_icon[stage_now].getHopeCarId();
				UserData.instance().setCurrentLevel(stage_now);

				RaceActivity.getInstance().changeGameState(new GameView());
			} else {
				// 到商店
				HomeView home = new HomeView();
				home.addNextMessage(16777217, hope_carID, 0, null);
				RaceActivity.getInstance().changeGameState(home);
			}
		} else if (source == exitBtn) {
			// 回首页
			RaceActivity.getInstance().changeGameState(new HomeView());
		} else if (source == leftBtn) {
			// Arrow taps during a slide are ignored, so stage_now_old always matches the cards'
			// real offset.
			if(unclick) {
				stage_now_old = stage_now;
				rotateEnd(stage_now - 1);
				setTouchEnable(true);
			}
		} else if (source == rightBtn) {
			if(unclick) {
				stage_now_old = stage_now;
				rotateEnd(stage_now + 1);
				setTouchEnable(true);
			}
		} else if (source == startBtn) {
			// 开始比赛，根据当前关卡进入比赛
			UserData.instance().setCurrentLevel(stage_now);
			// Come-from flag 0 marks a normal race start, unlike the 3 used for try-driving.
			UserData.instance().setComeFromFlag(0);
			RaceActivity.getInstance().changeGameState(new GameView());
		} else if (source == startBtn2) {
			if(!stage_icon[stage_now].getIsUnclock()){
				stage_now_old = stage_now;
				// Returns the selection to the furthest reached stage; movePage slides by the gap
				// between the two.
				rotateEnd(UserData.instance().getCrossNowStage()); 
				setTouchEnable(true);
			}
		} else if (source == iconStartBtn) {
			// 未解锁时播放提示剧情，否则显示本关任务
			if (!stage_icon[stage_now].getIsUnclock()) {
				// The story's callback does the same jump back as startBtn2 once the story closes.
				this.addComponent(StoryLayer.create("data/stage_locked_data.xd",new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent e) {
						stage_now_old = stage_now;
						rotateEnd(UserData.instance().getCrossNowStage()); 
						setTouchEnable(true);
					}
				}));
			}else{

			GameTaskResult res = new GameTaskResult();

			
			// 初始化任务索引
			if(stage_now<100){
				LevelTaskInfo info = GameConfig.instance().map_tasks.get(stage_now);
				int index = 0;
				for(int i = 1; i < info.level_task_info.size(); i ++) {
					if(info.level_task_info.get(i) > 0) {
						res.taskIndexs[index++] = i - 1;
					}
				}
			}
			
			
			// 显示这一关的任务
			this.addComponent(new GameShowTaskLayer(res, this.parent, true, stage_now));
			// During the tutorial, opening the task list also goes straight into a race.
			if(teachLayer != null)
				RaceActivity.getInstance().changeGameState(new GameView());
			}
			
		}else if(source == buy_gas || source == buy_missile || source == buy_shield)
		{
			// Item indexes used by UserData and GameBuyItemLayer: 0 missile, 1 gas, 2 shield.
			int index = -1;
			if(source == buy_gas)
				index = 1;
			else if(source == buy_missile)
				index = 0;
			else if(source == buy_shield)
				index = 2;
			addComponent(new GameBuyItemLayer(null, index, new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent sub) {
					// After a purchase all three counters are re-read, so each label shows the
					// stored count.
					missile_num.setString(""+UserData.instance().getItemCount(0));
					shield_num.setString(""+UserData.instance().getItemCount(2));
					gas_num.setString(""+UserData.instance().getItemCount(1));
				}
			}));
		}
	}

	@Override
	public void cycle(float d) {
		super.cycle(d);

		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
		
		// Each card is updated every frame, along with the button group, the tutorial layer and
		// the three looping animations below.
		for(Select3DUICell e : stage_icon)
			e.update(d);
		
		if(teachLayer != null)
			teachLayer.cycle();
		
		if(am_go != null)
			am_go.cycle(d);
		if(am_right != null)
			am_right.cycle(d);
		if(am_left != null)
			am_left.cycle(d);
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Only events not taken by the parent go on; while the tutorial layer exists, it gets all
		// of them and swipes or buttons get none.
		if(!super.handleEvent(event)) {
			// 教学
			if(this.teachLayer!=null){
				teachLayer.handleEvent(event);
			}else {
				
				
				// Action codes follow Android MotionEvent: 0 down, 2 move, 1 up.
				if(event.getAction() == 0) {
					i++;
					
					touchPointX = event.getX();
					touchBeginX = event.getX();
					touchBeginY = event.getY();
				}else if(event.getAction() == 2) {
					i++;
				}else if(event.getAction() == 1) {
					 // On release, a horizontal drag of more than 30 pixels counts as a swipe and
					 // moves three stages at once.
					 float offx = event.getX() - touchBeginX;
                     float offy = event.getY() - touchBeginY;
                     
                     // 横向滑动一次切换三关
                     if( offx > 30) {
							// A right swipe goes back three stages only from stage 3 or later:
							// from 5 it goes to 2, while from 2 nothing moves but the event is
							// still consumed.
							if(unclick) {
								stage_now_old = stage_now;
								if(stage_now > 2) {
									rotateEnd(stage_now - 3);
									return true;
								} else
									return true;
							} else 
								return true;
					} else if( offx < -30) {
						if(unclick) {
							stage_now_old = stage_now;
							// A left swipe goes forward three only if the target is a valid card
							// index. With 12 maps (11 cards), stage 7 goes to 10, but stage 8
							// stays put.
							if(stage_now + 3 < GameConfig.instance().maps.size() - 1) {
								rotateEnd(stage_now + 3);
								return true;
							} else
								return true;
						} else 
							return true;
					}
				}

				// Only taps that are not swipes reach the buttons, because each swipe branch
				// returns first.
				if (buttonGroup != null && buttonGroup.handleEvent(event)) {
					
				}
			}
		}
		// Always reports the event as handled.
		return true;
	}

	@Override
	public void init() {
		super.init();

		XSprite bg = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		this.addChild(bg);

		XLayerColor color = new XLayerColor(0x7f000000);
		
		color.setAlpha(0.4f);
		addChild(color);
		
		buttonGroup = new XButtonGroup();
		
		role_man = new XSprite("img/first_driver/seleect_ren7.png");
		role_man.setScale(0.9f);
		// The left guide starts just past the left edge; left_bg_in later moves it to x = width/2
		// - 80.
		role_man.setPos(-role_man.getWidth() / 2 - 33, screen.getCenterY() + 15);
		addChild(role_man);

		jiaoxue = new XSprite("img/3d_select/select_jiaoxue.png");
		jiaoxue.setPos(jiaoxue.getWidth() / 2 + 90, -jiaoxue.getHeight() + 10);
		role_man.addChild(jiaoxue);

		jiaoxue2 = new XSprite("img/3d_select/select_jiaoxue2.png");
		jiaoxue2.setPos(10, 0);
		jiaoxue.addChild(jiaoxue2);
		
		role_man2 = new XSprite("img/first_driver/seleect_ren7.png");
		role_man2.setScale(0.9f);
		// The mirrored right guide sits near the right edge and is shown only by the alpha values
		// that rotateEnd sets.
		role_man2.setPos(screen.getCenterX() * 2 - role_man2.getWidth() / 2 + 110, screen.getCenterY() + 15);
		role_man2.setScaleX(-1);
		addChild(role_man2);


		jiaoxue_2 = new XSprite("img/3d_select/select_jiaoxue.png");
		jiaoxue_2.setPos(jiaoxue_2.getWidth() / 2 + 83, -jiaoxue_2.getHeight() + 10);
		role_man2.addChild(jiaoxue_2);
		

		jiaoxue3 = new XSprite("img/3d_select/select_jiaoxue3.png");
		jiaoxue3.setScaleX(-1);
		jiaoxue3.setPos(10, 0);
		jiaoxue_2.addChild(jiaoxue3);

		
		// 左侧人物滑入动画
		i_motion++;
		left_bg_in = new XMoveTo(0.3f, role_man.getWidth() / 2 - 80, role_man.getPosY());
		left_bg_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				
				// The bob targets are read when the slide ends, so each bubble moves 10 pixels up
				// from its settled spot and back, forever.
				XMoveTo a = new XMoveTo(0.3f, jiaoxue.getPosX(), jiaoxue.getPosY() - 10);
				XMoveTo b = new XMoveTo(0.3f, jiaoxue.getPosX(), jiaoxue.getPosY());
				
				XSequence seq = new XSequence(a, b);
				XRepeatForever ani = new XRepeatForever(seq);

				jiaoxue.runMotion(ani);
				
				
				
				XMoveTo a1 = new XMoveTo(0.3f, jiaoxue_2.getPosX(), jiaoxue_2.getPosY() - 10);
				XMoveTo b1 = new XMoveTo(0.3f, jiaoxue_2.getPosX(), jiaoxue_2.getPosY());
				
				XSequence seq1 = new XSequence(a1, b1);
				XRepeatForever ani1 = new XRepeatForever(seq1);

				jiaoxue_2.runMotion(ani1);
				
				
				i_motion--;
			}
		});
		
		// Cards start at x = 427 + i * 190 (427 is half the 854-pixel layout width), so card i is
		// centred once the row shifts by -i * 190.
		stage_icon = new Select3DUICell[GameConfig.instance().maps.size() - 1];
		for (int i = 0; i < GameConfig.instance().maps.size() - 1; i++) {
			stage_icon[i] = new Select3DUICell(i);
			stage_icon[i].setPos(854 / 2 + i * 190, 337);
			cell_arr.add(stage_icon[i]);
			addChild(stage_icon[i]);

		}
		
		// 两侧边缘
		{ 
			XSprite sp = new XSprite("img/3d_select/select_bianyuan.png");
			sp.setPos(sp.getWidth() / 2, screen.getCenterY());
			sp.setScaleX(-1);
			addChild(sp);
			
			XSprite eg = new XSprite("img/3d_select/select_bianyuan.png");
			eg.setPos(screen.getWidth() - sp.getWidth() / 2, screen.getCenterY());
			addChild(eg);
			
		}

		// 上方菜单栏
		node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(854, 100);
		// The top bar starts half its height above the screen and slides down later.
		node_top_btn.setPos(screen.getCenterX(), -node_top_btn.getHeight() * 0.5f);
		addChild(node_top_btn);

		i_motion++;

		XSprite searchbg = new XSprite("img/3d_select/select_xuanguan1_bg.png");
		searchbg.setPos(0, searchbg.getHeight() / 2);
		node_top_btn.addChild(searchbg);

		XSprite numbg = new XSprite("img/3d_select/select_xuanguan2_bg.png");
		numbg.setPos(screen.getWidth() / 2 - 58, 0);
		searchbg.addChild(numbg);

		XSprite disnumbg = new XSprite("img/3d_select/select_dixguan.png");
		disnumbg.setPos(0, -5);
		searchbg.addChild(disnumbg);

		// 当前关卡
		UserData ud = UserData.instance();
		// The selection starts on the furthest reached stage; the label shows it 1-based, so stage
		// 0 reads 1.
		stage_now = ud.getCrossNowStage();
		stage_now1 = ud.getCrossNowStage();
		Debug.loge("转到的关卡", ""+stage_now);
		stage_num = new XLabelAtlas(48,"img/loading/loading_shuzi.png",(stage_now + 1) + "", 11);
		stage_num.setPos(0, 0);
		disnumbg.addChild(stage_num);
		
		// 左侧退出按钮
		exitBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		exitBtn.setPos(-screen.getWidth() / 2, 0);
		exitBtn.setActionListener(this);
		buttonGroup.addButton(exitBtn);
		node_top_btn.addChild(exitBtn);
		
		XSprite starbg = new XSprite("img/3d_select/select_star0_bg.png");
		starbg.setPos(screen.getWidth() / 2 - 100, 20);
		node_top_btn.addChild(starbg);
		XLabelAtlas star_num = new XLabelAtlas(48,"img/loading/loading_shuzi.png",UserData.instance().getLevelTotalStar()+"", 11);
		star_num.setScale(0.7f);
		star_num.setPos(starbg.getPosX()+40, starbg.getPosY()+5);
		node_top_btn.addChild(star_num);
		
		

		// 顶部部栏动画
		top_bg_in = new XMoveTo(0.3f, node_top_btn.getPosX(), 0);
		top_bg_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// Touch areas are refreshed once the buttons have finished sliding to their final
				// position.
				exitBtn.setUpTouchRage();
				i_motion--;
			}
		});

		// 底部菜单栏
		node_bottom_btn = new XNode();
		node_bottom_btn.init();
		node_bottom_btn.setContentSize(854,100);
		// The bottom bar starts half its height below the screen; bottom_bg_in slides it up to sit
		// flush with the bottom edge.
		node_bottom_btn.setPos(screen.getCenterX(), screen.getHeight() + node_bottom_btn.getHeight() * 0.5f);
		addChild(node_bottom_btn);

		i_motion++;
		
		
		XSprite plus = new XSprite("img/3d_select/select_jiahao_btn.png");
		plus.setPos(77, 58);
		
		buy_gas = XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[1]);
		buy_gas.setScale(0.8f);
		buy_gas.setPos(-node_bottom_btn.getWidth() / 2, -34);
		buttonGroup.addButton(buy_gas);
		buy_gas.setActionListener(this);
		buy_gas.addChild(plus);
		node_bottom_btn.addChild(buy_gas);

		XSprite tag = new XSprite("img/3d_select/select_daojushu_bg.png");
		tag.setPos(buy_gas.getWidth()-32, 18);
		buy_gas.addChild(tag);

		gas_num = new XLabelAtlas(48,ResDefine.SUMMARY.COMM_1HEISE_TEXT,UserData.instance().getItemCount(1)+"", 14);
		gas_num.setColor(0xFFFFFFFF);
		gas_num.setScale(0.25f);
		tag.addChild(gas_num);
		
		
		// 导弹
		buy_missile = XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[0]);
		buy_missile.setScale(0.8f);
		buy_missile.setPos(buy_gas.getPosX()+buy_gas.getWidth()-20, buy_gas.getPosY());
		buttonGroup.addButton(buy_missile);
		buy_missile.setActionListener(this);
		node_bottom_btn.addChild(buy_missile);

		buy_missile.addChild(plus);

		tag = new XSprite("img/3d_select/select_daojushu_bg.png");
		tag.setPos(buy_missile.getWidth()-32, 18);
		buy_missile.addChild(tag);

		missile_num = new XLabelAtlas(48,ResDefine.SUMMARY.COMM_1HEISE_TEXT,UserData.instance().getItemCount(0)+"", 14);
		missile_num.setColor(0xFFFFFFFF);
		missile_num.setScale(0.25f);
		tag.addChild(missile_num);

		
		// 护盾
		buy_shield = XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[2]);
		buy_shield.setScale(0.8f);
		buy_shield.setPos(buy_gas.getPosX() + buy_gas.getWidth() * 2 - 40, buy_gas.getPosY());
		buttonGroup.addButton(buy_shield);

		buy_shield.setActionListener(this);
		buy_shield.addChild(plus);

		node_bottom_btn.addChild(buy_shield);
		// 引导完成需要出现
		if(!UserData.instance().isGameTeach(7))
			buy_shield.setVisible(false);
		else
			buy_shield.setVisible(true);

		tag = new XSprite("img/3d_select/select_daojushu_bg.png");
		tag.setPos(buy_shield.getWidth()-32, 18);
		buy_shield.addChild(tag);

		shield_num = new XLabelAtlas(48,ResDefine.SUMMARY.COMM_1HEISE_TEXT,UserData.instance().getItemCount(2)+"", 14);
		shield_num.setColor(0xFFFFFFFF);
		shield_num.setScale(0.25f);
		tag.addChild(shield_num);

		
		
		

		startBtn = XButton.createNoImgButton(198, -50, 238, 120);
		startBtn.setActionListener(this);
		buttonGroup.addButton(startBtn);
		node_bottom_btn.addChild(startBtn);

		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA, ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(232f,96f);
		startBtn.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);

		go_text = new XSprite("img/3d_select/select_kaishibisai_btn.png");
		go_text.setPos(startBtn.getWidth() * 0.5f + 40, startBtn.getHeight() * 0.5f - 5);
		startBtn.addChild(go_text);


		hopeCar_bg = new XSprite("img/3d_select/select_tuijian.png");
		hopeCar_bg.setPos(33, -85);
		node_bottom_btn.addChild(hopeCar_bg);


		tryBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		tryBtn.setPos(39, -10);	
		tryBtn.setScale(0.9f);
		tryBtn.setActionListener(this);
		buttonGroup.addButton(tryBtn);
		node_bottom_btn.addChild(tryBtn);
		
		tryTex = new XSprite("img/3d_select/select_shijia_text.png");
		tryTex.setPos(tryBtn.getWidth() / 2 - 14, tryBtn.getHeight() / 2 - 10);
		tryBtn.addChild(tryTex);

		// Sets the car picture straight from CHE_ID for the first stage; setHopeBtnEnable replaces
		// it after each slide.
		carSpr = new XSprite(ResDefine.BEYONDVIEW.CHE[ResDefine.BEYONDVIEW.CHE_ID[stage_now]]);
		carSpr.setScaleX(1);
		carSpr.setPos(-carSpr.getWidth() / 2 + 55, 0);

		node_bottom_btn.addChild(carSpr);

		// 底部菜单栏动画
		bottom_bg_in = new XMoveTo(0.3f, node_bottom_btn.getPosX(), screen.getHeight()
				- node_bottom_btn.getHeight() * 0.5f);
		bottom_bg_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				if(buy_gas != null) {
					buy_gas.setUpTouchRage();
				}
				if(buy_shield != null) {
					buy_shield.setUpTouchRage();
				}
				if(buy_missile != null) {
					buy_missile.setUpTouchRage();
				}
				startBtn.setUpTouchRage();
				if(tryBtn != null)
					tryBtn.setUpTouchRage();
				i_motion--;
			}
		});
		
		// 左切换按钮
		leftBtn = XButton.createNoImgButton(0, 175, 100, 100);
		leftBtn.setActionListener(this);
		buttonGroup.addButton(leftBtn);
		addChild(leftBtn);
		
		am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_left.setScaleX(-1);
		am_left.setPos(25, 70);
		leftBtn.addChild(am_left);
		
		// 右切换按钮
		rightBtn = XButton.createNoImgButton(760, 175, 100, 100);
		rightBtn.setActionListener(this);
		buttonGroup.addButton(rightBtn);
		addChild(rightBtn);
		
		am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_right.setPos(70, 70);
		rightBtn.addChild(am_right);
		
		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);
		
		// The arrows nudge 5 pixels to the right and back every 0.3 seconds, forever.
		XMoveTo motion_1 = new XMoveTo(0.3f, am_left.getPosX() + 5, am_left.getPosY());
		XMoveTo motion_2 = new XMoveTo(0.3f, am_left.getPosX(), am_left.getPosY());
		XSequence seq = new XSequence(motion_1, motion_2);
		XRepeatForever ani = new XRepeatForever(seq);
		am_left.runMotion(ani);
		
		XMoveTo motion_3 = new XMoveTo(0.3f, am_right.getPosX(), am_right.getPosY());
		XMoveTo motion_4 = new XMoveTo(0.3f, am_right.getPosX() + 5, am_right.getPosY());
		XSequence seq2 = new XSequence(motion_3, motion_4);
		XRepeatForever ani2 = new XRepeatForever(seq2);
		am_right.runMotion(ani2);
		
		startBtn2 = XButton.createImgsButton("img/3d_select/select_fanhui_text.png");
		startBtn2.setPos(630, 375);
		startBtn2.setActionListener(this);
		startBtn2.setVisible(false);
		buttonGroup.addButton(startBtn2);
		addChild(startBtn2);
		
		iconStartBtn = XButton.createNoImgButton(325, 65, 190, 300);
		iconStartBtn.init();
		buttonGroup.addButton(iconStartBtn);
		iconStartBtn.setActionListener(this);
		addChild(iconStartBtn);

		// 底部菜单栏和关卡菜单栏出现
		i_motion++;
		// A 0.1 second delay on searchbg starts the top, bottom and guide slides together when it
		// ends.
		XDelayTime ani_wait =  new XDelayTime(0.1f);
		ani_wait.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {				
				i_motion--;
				node_top_btn.runMotion(top_bg_in);
				node_bottom_btn.runMotion(bottom_bg_in);
				role_man.runMotion(left_bg_in);
			}
		});		
		searchbg.runMotion(ani_wait);
		showLeftRightBtn();
		// init_finish lets rotateBegin touch nodes that only exist after init.
		init_finish = true;
		
		// stage_now_old is still 0 here, so movePage shifts the row by -stage_now * 190. For stage
		// 4, card 4 moves from 1187 to 427, the centre.
		rotateEnd(stage_now);
		setTouchEnable(true);
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sp) {

	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	@Override
	public void onBackPressed() {
		// Back counts as an exit tap only when no overlay and no tutorial is open; it still needs
		// b_touch set.
		if (this.components.isEmpty()&&teachLayer==null) {
			actionPerformed(new XActionEvent(exitBtn));
		}
	}

	public void rotateBegin() {
		if (init_finish) {
			startBtn2.setVisible(false);
			carSpr.setVisible(false);
		}
	}

	/*
	 * 切换结束
	 */
	public void rotateEnd(int stage_temp) {
		stage_now = stage_temp;
		
		// 刚进入时，选中的应该是最近一关
		if(is_first == false) {
			if(stage_icon[stage_now].getIsUnclock() == false) {
				stage_now = UserData.instance().getCrossNowStage();
			}
			is_first = true;
		}
		
		for (int i = 0; i < GameConfig.instance().maps.size() - 1; i++) {
			// The target card is enlarged to 1.12, raised to y 350, and its frame blinks, fading
			// out and in over 0.4 seconds each. The other cards drop back to scale 1 and y 337.
			if(i == stage_temp) {
				stage_icon[i].setScale(1.12f);
				stage_icon[i].setPosY(350);
				
				stage_icon[i].blueBlank.setVisible(true);
				XFadeTo out = new XFadeTo(0.4f, 0);
				XFadeTo in = new XFadeTo(0.4f, 1);
				XSequence actions = new XSequence(out, in);
				repeat = new XRepeatForever(actions);
				stage_icon[i].blueBlank.runMotion(repeat);
			}
			else {
				stage_icon[i].setScale(1);
				stage_icon[i].setPosY(337);
				stage_icon[i].blueBlank.setVisible(false);
			}
			// Reached stages other than the target keep a solid frame at full alpha, and cleanup
			// is called on it.
			if(i <= stage_now1 && i != stage_temp)
			{
				stage_icon[i].blueBlank.setVisible(true);
				stage_icon[i].blueBlank.setAlpha(1);
				stage_icon[i].blueBlank.cleanup();
			}
		}
		
		stageLockedCallback();
		showLeftRightBtn();
		
		stage_num.setString((stage_temp + 1) + "");
		

		// Guide visibility depends only on the target: stage 0 shows the left guide fully and
		// stage 1 at half. The last card shows the right guide and the one before it at half; any
		// other stage hides both.
		for (Select3DUICell cell : cell_arr) {
			if(stage_temp == 0) {
				role_man.setAlpha(1);
				jiaoxue.setVisible(true);
				role_man2.setAlpha(0);
			} else if(stage_temp == 1){
				role_man.setAlpha(0.5f);
				jiaoxue.setVisible(false);
				role_man2.setAlpha(0);
			}
			else if(stage_temp == GameConfig.instance().maps.size() - 2) {
				role_man.setAlpha(0);
				role_man2.setAlpha(1);
				jiaoxue_2.setVisible(true);
			} else if(stage_temp == GameConfig.instance().maps.size() - 3) {
				role_man.setAlpha(0);
				role_man2.setAlpha(0.5f);
				jiaoxue_2.setVisible(false);
			} else {
				role_man.setAlpha(0);
				role_man2.setAlpha(0);
			}
		}

		// The offset is in stages. Going from 3 to 6 gives -3, which moves every card 570 pixels
		// left.
		movePage(stage_now_old - stage_temp);
	}
	
	/**
	 * Takes a stage offset, not an index, and starts a 0.2 second slide of every card by offset *
	 * 190.
	 */
	public void movePage(int stage_temp) {
		for(Select3DUICell e : cell_arr){
			// unclick is cleared before any slide starts and set again in the finish delegate,
			// which blocks new navigation mid-slide.
			unclick = false;
			XMoveTo move = new XMoveTo(0.2f, e.getPosX() + stage_temp * 190, e.getPosY());
			move.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion sub, XMotionNode node) {
					// 居中的关卡放大，屏幕外的隐藏
					for(int i = 0; i < GameConfig.instance().maps.size() - 1; i ++) {
						if(cell_arr.get(i).getPosX() == 427) {
							cell_arr.get(i).setScale(1.12f);
						} else {
							cell_arr.get(i).setScale(1);
						}
						if(cell_arr.get(i).getPosX() < 0 || cell_arr.get(i).getPosX() > screen.getWidth()) {
							cell_arr.get(i).setVisible(false);
						} else {
							cell_arr.get(i).setVisible(true);
						}
					}
					
					unclick = true;
					// The try-drive offer is refreshed only after the row settles, for the
					// now-centred stage.
					setHopeBtnEnable();
				}
			});	
			e.runMotion(move);
		}
		// Car ID 9 left in car_id_try triggers the limited gift popup once, then it resets to 0.
		if(UserData.instance().car_id_try == 9){
			UserData.instance().car_id_try = 0;
			this.addComponent(new LimitGift(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {

				}
			}));
			Debug.logToServer("tgift", 14);
		}
		
		// While role 0 is locked, every call starts a chain: first story, then unlock and select
		// role 0 as main, then a role reveal, then a second story. Last, a tutorial layer points
		// at the start button.
		if(!RoleManager.instance().getRole(0).isUnlocked()){
			
			this.addComponent(StoryLayer.create("data/story0_1_data.xd",new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					
					RoleManager.instance().getRole(0).unlock();
					RoleManager.instance().getRole(0).selectAsMain();
					Debug.logToServer("sign(0,4)", 8);
					addComponent(GetSuperLayer.createRole(0, new XActionListener() {
						
						@Override
						public void actionPerformed(XActionEvent e) {

							XGSSelect.this.addComponent(StoryLayer.create("data/story0_2_data.xd",new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent e) {
									
									// Once teachLayer is set, handleEvent sends all input to it
									// and opening the task list jumps straight into a race.
									teachLayer = new XTeachLayer(0,startBtn);
									addChild(teachLayer);
									AnimationElement ae = new AnimationElement("img/3d_select/teach_kaishibisai.am",new String[]{
											"img/3d_select/teach_donghua_3.png",
											ResDefine.GameTeachRes.PNG_ARROW});
									ae.startAnimation(0);
									ae.setPosX(startBtn.getWidth()/2);
									ae.setPosY(startBtn.getHeight()/2-20);
									teachLayer.addAnim(ae);
								}
							}));
						}
					}));
					
				}
			}));
			
		}
	}

	/**
	 * Sets the flag that lets actionPerformed handle button taps; init and each navigation path
	 * set it to true.
	 */
	public void setTouchEnable(boolean b) {
		b_touch = b;
	}
}
