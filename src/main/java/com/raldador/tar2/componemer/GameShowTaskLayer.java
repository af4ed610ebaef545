/*
 * Builds and runs the pre-race briefing overlay: a dimmed full-screen backdrop, a panel that
 * slides up and fades in with the race-mode icon, one star and goal label per task index in the
 * supplied result, the two drivers' skill cards, and a start button that slides in. Each stage of
 * the skill-card animation starts from the finish callback of the one before it. Every touch is
 * consumed here, and button presses come back through actionPerformed. The start button does
 * nothing until its slide-in animation has finished. It then either switches straight to a new
 * GameView or sends a message to the parent state view and closes the overlay.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateTo;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.role.RoleSkill;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class GameShowTaskLayer extends ComponentBase implements
		XActionListener {

	/**
	 * Holds the panel content. It is hidden while the explain layer is open and shown again by
	 * that layer's callback.
	 */
	private XNode normalNode = null;
	private boolean canTouch = true;
	
	private GameStateView parent = null;
	
	private XButtonGroup buttonGroup = null;
	private XButton explain_btn = null;
	private XButton start_btn = null;
	
	/**
	 * Non-null only when the constructor's flag asked for a back button. actionPerformed uses this
	 * to pick how the start button launches the race.
	 */
	private XButton back_btn = null;
	private boolean hasBackBtn = false;
	
	private int stageID = 0;
	
	private XAnimationSprite am_go = null;
	
	/**
	 * Set to true only in the finish callback of the start button's slide-in, so taps that arrive
	 * during the slide are ignored.
	 */
	private Boolean click = false;
	float centerX;
	float centerY;
	private GameTaskResult result;
	private Vector<RoleSkill> role_skill=null;
	public GameShowTaskLayer(GameTaskResult result, GameStateView pa, boolean bb,
			int levelID) {
		this.result=result;
		parent = pa;
		hasBackBtn = bb;
		stageID = levelID;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		// Hides the panel and start button while the explain layer is open. The listener passed to
		// that layer shows both again.
		if (event.getSource() == explain_btn) {
			start_btn.setVisible(false);
			normalNode.setVisible(false);
			getXGS().addComponent(new GameTaskExplainLayer(false, new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent event) {
					normalNode.setVisible(true);
					start_btn.setVisible(true);
				}
			}));
			
		}else if(event.getSource() == back_btn){
			removeFromParent();
		} else if (event.getSource() == start_btn) {
			if (!click) {
				return;
			}
			// With a back button, the level and come-from flag are stored and a new GameView
			// replaces the current state. Without one, the parent state view gets message 6 and
			// this overlay removes itself.
			if (back_btn != null) {
				UserData.instance().setCurrentLevel(stageID);
				UserData.instance().setComeFromFlag(0);
				RaceActivity.getInstance().changeGameState(
						new GameView());
			} else {
				parent.sendMessage(6, 0,0,
						null);
				removeFromParent();
			}
		} 
	}
	
	/**
	 * Adds one star and its goal text for task slot i. Task id picks the wording, and the target
	 * value comes from the level's task info at key id+1. Stars are spaced 160 apart, so slots 0,
	 * 1 and 2 sit at x = -165, -5 and 155 within the panel.
	 */
	public void addGameTaskTotal(int id,int i){
		XSprite xingxing= new XSprite("img/game_showtask/saiqian_xingxing_black.png");
		xingxing.setPos(-165+160*i, 0+0*i);
		normalNode.addChild(xingxing);
		
		int levelinfo = GameConfig.instance().map_tasks.get(stageID).level_task_info.get(id+1);
		
		XLabel label=new XLabel("",20);
		switch(id){
			case 0:label.setString("跑完比赛全程");break;
			case 1:label.setString("获得第" + levelinfo +"名");break;
			case 2:Debug.loge("levelinfo是", levelinfo+"");
				// The value is treated as milliseconds. For example, 95000 gives 95000/60000 = 1
				// minute and (95000 % 60000)/1000 = 35 seconds.
				label.setString(levelinfo/(60*1000)+"分"+(levelinfo%(60*1000))/1000+"秒内通关"); break;
			case 3:label.setString("获得"+levelinfo+"个金币");break;
			case 4:label.setString("踩中"+levelinfo+"个加速板");break;
			case 5:label.setString("获得"+levelinfo+"个道具箱");break;
			case 6:label.setString("用导弹击毁" + levelinfo +"辆车");break;
			case 7:label.setString("抵挡"+ levelinfo +"次飞弹");break;
			case 8:label.setString("撞翻"+ levelinfo +"辆赛车");break;
			case 9:label.setString(levelinfo+"次水平螺旋");break;
			case 10:label.setString(levelinfo+"次完美驾驶");break;
			case 11:label.setString(levelinfo+"次完美漂移");break;
			case 12:label.setString(levelinfo+"次划破苍穹");break;
			case 13:label.setString("使用"+ levelinfo +"次热力狂飙");break;
			case 14:label.setString("完成要求撞击数");break;
			default:break;
		}
		// Centres the label horizontally on the star and places it 6 units below the star's lower
		// edge.
		label.setPos(xingxing.getPosX()-label.getWidth()/2, 
				xingxing.getPosY()+xingxing.getHeight()/2 + 6);
		normalNode.addChild(label);
		
		// An earned star has its dark texture swapped for the lit summary star.
		if(UserData.instance().isLevelStarIndex(stageID,i)){
			xingxing.setTexture(XTool.createImage(ResDefine.SUMMARY.SUMMARY_XING0));
		}
	}

	@Override
	public void cycle(float t) {
		// The button group and the departure animation are advanced by hand each frame, using the
		// frame time t for the animation.
		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
		if(am_go != null){
			am_go.cycle(t);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Only event id 0 is forwarded to the buttons. The method returns true on every path, so
		// no touch passes through to anything under this overlay.
		switch (event.getID()) {
		case 0:
			if (canTouch) {
				if (buttonGroup != null) {
					if (buttonGroup.handleEvent(event)) {
						return true;
					}
				}
			}
			break;
		}
		return true;
	}

	//方法初始化==================================================
	@Override
	public void init() {
		super.init();
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		// Covers the whole screen with black at 75% opacity behind the panel.
		XColorRect rect = new XColorRect(0, 0,(int) ScreenManager.sharedScreenManager().getWidth(), 
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(rect);
		rect.setAlpha(0.75f);
		
		//主界面
		normalNode = new XNode();
		normalNode.init();
		// The panel starts 250 below centre and fully transparent. The two motions below run
		// together for 0.4s, sliding it to 20 above centre while fading it in.
		normalNode.setPos(centerX, centerY+250);
		addChild(normalNode);
		normalNode.setAlpha(0f);
		
		//背景
		XSprite bg = new XSprite("img/game_showtask/saiqian_bg.png");
		normalNode.addChild(bg);
		
		XSprite mubiao_bg = new XSprite("img/game_showtask/saiqian_mubiao_txt.png");
		mubiao_bg.setPos(0, -bg.getHeight()/2+13);
		normalNode.addChild(mubiao_bg);
		
		//赛制
		int level_type = GameConfig.instance().maps.get(stageID).level_type;
		// Only level types 1, 4 and 2 have an icon. Any other type leaves the path empty for the
		// mode sprite.
		String mode_path="";
		if(level_type==1){
			mode_path = "img/loading/loading_jingsu.png";
		}else if(level_type==4){
			mode_path = "img/loading/loading_zhuangji.png";
		}else if(level_type==2){
			mode_path = "img/loading/loading_taotai.png";
		}
		
		XSprite saizhibg = new XSprite("img/game_showtask/saiqian_saizhi_bg.png");
		saizhibg.setPos(-bg.getWidth()/2+95, -85);
		normalNode.addChild(saizhibg);
		
		XSprite mode = new XSprite(mode_path);
		mode.setPos(-10, -15);
		mode.setScale(0.7f);
		saizhibg.addChild(mode);
		
		//各种标志
		for(int i=0;i<result.taskIndexs.length;i++){
			Debug.loge("showtask", i+"::"+result.taskIndexs[i]);
			addGameTaskTotal(result.taskIndexs[i], i);
		}
		
		//运动
		XMoveTo mlt_normal = new XMoveTo(0.4f, centerX, centerY-20);
		normalNode.runMotion(mlt_normal);
		
		XFadeTo mlt_normal1 = new XFadeTo(0.4f, 1);
		normalNode.runMotion(mlt_normal1);
		
		//按钮
		buttonGroup = new XButtonGroup();

		explain_btn = XButton.createImgsButton("img/game_showtask/saiqian_renwushuoming_btn.png");
		explain_btn.setPos(bg.getWidth()/2-explain_btn.getWidth()-20, -bg.getHeight()/2+20);
		// The button is a child of the panel, so its touch position is converted to screen space
		// by adding the centre. The 20 subtracted matches the panel's final position of
		// centerY-20.
		explain_btn.setCustomTouchPos((int)(centerX+explain_btn.getPosX()), (int)(centerY+explain_btn.getPosY()-20));
		explain_btn.setActionListener(this);
		buttonGroup.addButton(explain_btn);
		normalNode.addChild(explain_btn);
		
		// Built without an image at its off-screen start point. The departure animation and the
		// start graphic are added to it below.
		start_btn = XButton.createNoImgButton(854, 425, 238, 120);
		start_btn.setActionListener(this);
		buttonGroup.addButton(start_btn);
		addChild(start_btn);
		

		//技能
		final XSprite skill_txt = new XSprite("img/game_showtask/saiqian_jineng_text.png");
		// Placed half its width right of centerX, then later moved to half its width left of it.
		// That is a leftward slide by its full width.
		skill_txt.setPos(centerX+skill_txt.getWidth()/2,  -140);
		normalNode.addChild(skill_txt);
		
		XSprite skill_bg1 = new XSprite("img/game_showtask/saiqian_jineng_bg.png");
		skill_bg1.setScale(1.2f);
		// Both skill cards are created here but only added to the panel by the animation
		// callbacks, so they appear one after another.
		skill_bg1.setPos(centerX-skill_bg1.getWidth()/2+50, -40);
		
		XSprite skill_bg2 = new XSprite("img/game_showtask/saiqian_jineng_bg.png");
		skill_bg2.setScale(1.2f);
		skill_bg2.setPos(centerX-skill_bg2.getWidth()/2+35, 93);
		
		XSprite guang1 = new XSprite("img/game_showtask/saiqian_jineng_guang.png");
		guang1.setAlpha(0f);
		guang1.setPos(0, 0);
		skill_bg1.addChild(guang1);
		
		XSprite guang2 = new XSprite("img/game_showtask/saiqian_jineng_guang.png");
		guang2.setAlpha(0f);
		guang2.setPos(0, 0);
		skill_bg2.addChild(guang2);
		
		//头像
        XSprite mainRolePic = new XSprite(RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).getCarTeamPic());
        mainRolePic.setScale(0.4f);
        mainRolePic.setPos(40, -9);
        skill_bg1.addChild(mainRolePic);
        
        // A negative second driver means none is assigned. A placeholder portrait is then used,
        // set 3 units lower than a real one.
        String pic=RoleManager.instance().getSecondDriver()>=0?RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).getCarTeamPic() 
        		:ResDefine.BEYONDVIEW.REN_NONE;
        XSprite secondRolePic = new XSprite(pic);
        secondRolePic.setScale(0.4f);
        if(RoleManager.instance().getSecondDriver()>=0)
        	secondRolePic.setPos(50, -9);
        else
        	secondRolePic.setPos(50, -6);
        skill_bg2.addChild(secondRolePic);
        
        String mainSkillstr, secondSkillStr;
        // A driver other than the selected car who is not yet at max level shows a level
        // requirement instead. Otherwise the text of the skill at index 3 is shown.
        if (RoleManager.instance().getMainDriver() != UserData.instance().getSelectCar() 
        		&& !RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).isMaxLevel())
            mainSkillstr="需要车手达到满级";
        else {
        	RoleSkill mainSkill=RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).getSkills().get(3);
            mainSkillstr =mainSkill.toString();
        }
        
        XLabel roleMainSkill_lab = new XLabel(mainSkillstr, 18, 3);
        roleMainSkill_lab.setMaxWidth(90);
        roleMainSkill_lab.setPos(-30, 0);
        skill_bg1.addChild(roleMainSkill_lab);
		
        //技能
        if (RoleManager.instance().getSecondDriver() >= 0) {
            if (RoleManager.instance().getSecondDriver() != UserData.instance().getSelectCar() && !RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).isMaxLevel())
                secondSkillStr= "需要车手达到满级";        	
        	else {
        		RoleSkill secondSkill=RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).getSkills().get(3);
        		secondSkillStr = secondSkill.toString();
			}
            XLabel roleSeconSkill_lab = new XLabel(secondSkillStr, 18 , 3);
            roleSeconSkill_lab.setMaxWidth(90);
            roleSeconSkill_lab.setPos(-30, 0);
            skill_bg2.addChild(roleSeconSkill_lab);

        } else {
			secondSkillStr="请签约领航员";
            XLabel roleSeconSkill_lab = new XLabel(secondSkillStr, 18 , 3);
            roleSeconSkill_lab.setMaxWidth(90);
            roleSeconSkill_lab.setPos(-30, 0);
            skill_bg2.addChild(roleSeconSkill_lab);
        }
        
       
        XSprite mainskill_star = new XSprite("img/game_showtask/star.png");
        mainskill_star.setAlpha(0f);
        mainskill_star.setPos(-76, -30);
        
        XSprite secondskill_star = new XSprite("img/game_showtask/star.png");
        secondskill_star.setAlpha(0f);
        secondskill_star.setPos(-76, -30);
        
		//第一步
		final XMoveTo move = new XMoveTo(0.3f, centerX-skill_txt.getWidth()/2, skill_txt.getPosY());
		
		//第二步
		final XSequence sequence = new XSequence(
				new XScaleTo(0.2f,0.9f),
				new XScaleTo(0.2f,1f));
		
		//第三步
		final XSequence sequence2 = new XSequence(
				new XScaleTo(0.2f,0.9f),
				new XScaleTo(0.2f,1f));
		
		//第4步
		final XSequence guangSe1_se = new XSequence(
				new XFadeTo(0.8f, 1f),		
				new XFadeTo(0.8f, 0.1f)
				);
		
		// Each glow loop fades to full over 0.8s and back to 0.1 over 0.8s, a 1.6s cycle.
		final XSequence guangSe3_se = new XSequence(
				new XFadeTo(0.8f, 1f),		
				new XFadeTo(0.8f, 0.1f)
				);
		
		final XRepeatForever guang1_rf = new XRepeatForever(guangSe1_se);
		final XRepeatForever guang3_rf = new XRepeatForever(guangSe3_se);
		
		//第5步
		final XSequence star1_se0 = new XSequence(
				new XFadeTo(0.2f, 1),
				new XRotateTo(0.8f, 180));
		final XSequence star1_se1 = new XSequence(
				new XRotateTo(0.8f, 360),
				new XFadeTo(0.2f, 0));
		final XSequence star1_se2 = new XSequence(
				star1_se0,
				star1_se1);

		// Each star cycle lasts 0.2 + 0.8 + 0.8 + 0.2 + 3 = 5s: fade in, turn half way, finish the
		// turn, fade out, then pause.
		final XDelayTime star1_se3 = new XDelayTime(3f);
		final XSequence star1_se4 = new XSequence(
				star1_se2,
				star1_se3);
		final XRepeatForever star1_rf = new XRepeatForever(star1_se4);
		
		
		final XSequence star2_se0 = new XSequence(
				new XFadeTo(0.2f, 1),
				new XRotateTo(0.8f, 180));
		final XSequence star2_se1 = new XSequence(
				new XRotateTo(0.8f, 360),
				new XFadeTo(0.2f, 0));
		final XSequence star2_se2 = new XSequence(
				star2_se0,
				star2_se1);

		final XDelayTime star2_se3 = new XDelayTime(3f);
		final XSequence star2_se4 = new XSequence(
				star2_se2,
				star2_se3);
		final XRepeatForever star2_rf = new XRepeatForever(star2_se4);
		
		//发车动画
		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA, ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(235, 96);
		start_btn.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);
		XSprite go = new XSprite("img/3d_select/select_kaishibisai_btn.png");
		go.setPos(start_btn.getWidth()*0.5f+40,start_btn.getHeight()*0.5f-5);
		start_btn.addChild(go);
		
		//开始比赛按钮
		start_btn.setPos(854, 425);
		start_btn.setAlpha(0);
		final XMoveTo mlt_start = new XMoveTo(0.4f, 625, 389);
		// The touch position is set to the destination at once rather than following the slide.
		// The click flag blocks presses until the slide ends.
		start_btn.setCustomTouchPos(625, 389);
		final XEaseOut xeaseout = new XEaseOut(mlt_start, 2);
		start_btn.runMotion(xeaseout);
		
		// Chains the reveal in order: enable start, slide the skill text, pulse card one, then
		// start its star and pulse card two. After card two, its star and both glows start
		// looping.
		xeaseout.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				click = true;
				skill_txt.runMotion(move);
				move.setDelegate(new XMotionDelegate() {
					
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode target) {
						normalNode.addChild(skill_bg1);
						skill_bg1.runMotion(sequence);
						sequence.setDelegate(new XMotionDelegate() {
							
							@Override
							public void onMotionFinish(XMotion motion, XMotionNode target) {
								skill_bg1.addChild(mainskill_star);
								mainskill_star.runMotion(star1_rf);
								normalNode.addChild(skill_bg2);
								skill_bg2.runMotion(sequence2);
								sequence2.setDelegate(new XMotionDelegate() {
									
									@Override
									public void onMotionFinish(XMotion motion, XMotionNode target) {
										skill_bg2.addChild(secondskill_star);
										secondskill_star.runMotion(star2_rf);
										guang1.runMotion(guang1_rf);
										guang2.runMotion(guang3_rf);
									}
								});
							}
						});
					}
				});
			}
		});
		
		// Runs alongside the ease-out move, so the button fades in over 0.2s of the 0.4s slide.
		XFadeTo mlt_start1 = new XFadeTo(0.2f, 1);
		start_btn.runMotion(mlt_start1);
		
	     if (hasBackBtn) {
	            back_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
	            back_btn.setPos(-(ScreenManager.sharedScreenManager().getWidth()/2.0f)+7,
	                    -(ScreenManager.sharedScreenManager().getHeight()/2.0f)+25);
	            // Same screen-space conversion as the explain button, but with 10 subtracted
	            // instead of 20.
	            back_btn.setCustomTouchPos((int)(centerX+back_btn.getPosX()),
	                    (int)(centerY+back_btn.getPosY()-10));
	            back_btn.setActionListener(this);
	            buttonGroup.addButton(back_btn);
	            normalNode.addChild(back_btn);
	        }
	}

}
