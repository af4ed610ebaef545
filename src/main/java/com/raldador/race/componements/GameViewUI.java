/*
 * Builds and runs the in-race heads-up display. The constructor turns the level type into a
 * bitmask of features, creates every sprite, label, panel and button, registers them in the draw
 * and update lists, and sets initial visibility from the mask. Each frame, update(dt) advances the
 * countdown timers and animated parts, refreshRaceInfo copies the car's rank, round, time, gold
 * and destroy count into labels, and render draws the always-on parts first and then, unless the
 * HUD is hidden, the buttons and the other parts. Touch input reaches the buttons through
 * mapTouchToButton, which keeps each pointer bound to the button it first hit. Item cooldowns are
 * drawn as grey overlays clipped to the fraction of cooldown left.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;

import android.util.SparseArray;

import com.raldador.jpct.action2d.Action2dScaleTo;
import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UI;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.effects.Animator3D;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.SAnimButton;
import com.raldador.tar2.componemer.DriftPowerLine;
import com.raldador.tar2.componemer.FlyRotateTips;
import com.raldador.tar2.componemer.GameStartREADYGO;
import com.raldador.tar2.componemer.LittleMapPanel;
import com.raldador.tar2.componemer.OverTakeTips;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

import java.util.ArrayList;

public class GameViewUI {
	
	/**
	 * Each feature flag is a distinct single bit from 0 to 11. The constructor ORs them into state
	 * and hasFlag tests them.
	 */
	public static final int FLAG_ITEM_BUTTON = 1 << 6;
	public static final int FLAG_COUNT_DOWN_CENTER = 1 << 5;	//中间
	public static final int FLAG_COUNT_DOWN_BOTTOM = 1 << 4;    //右下角倒计时

	public static final int FLAG_COUNT_DOWN_LEFT = 1 << 3;		//左上方倒计时时间
	public static final int FLAG_GOLD_COUNT = 1 << 2;           //右下角金币数
	public static final int FLAG_RANK_COUNT = 1 << 0;           //名次
	public static final int FLAG_CYCLE_COUNT = 1 << 1;          //当前圈数

	public static final int FLAG_DRIFT_UI = 1 << 9;
	public static final int FLAG_MISSION_TIPS = 1 << 7;
	public static final int FLAG_DRIFT_TIPS = 1 << 8;

	public static final int FLAG_DESTROY_UI = 1 << 11;    //破坏
	public static final int FLAG_BACKCAR_DISTANCE = 1 << 10;

	/**
	 * Game view shared with the minimap and flip tips; showPerfectDrift also uses it to count
	 * perfect drifts.
	 */
	private JPCTGameView3D game;

	/**
	 * Components in drawables are drawn only while gameUIvisit is true. Components in animators
	 * get update(dt) every frame. Components in mustDrawables are drawn on every render. A
	 * component is usually in two lists, but shieldPanel is only in drawables, so it is drawn and
	 * never updated.
	 */
	private ArrayList<SAnimComponent> drawables;
	private ArrayList<SAnimComponent> animators;           //动画
	private ArrayList<SAnimComponent> mustDrawables;       //必须绘制
	
	/**
	 * Buttons are drawn before drawables and searched in list order by mapTouchToButton. The first
	 * button that returns a positive id takes the touch, so the order of additions sets touch
	 * priority.
	 */
	private ArrayList<SAnimButton> buttonlist;             //按钮集合

	private SAnimPanel speedPanel;
	private SAnimPanel infoPanel;		//物品，任务
	private SAnimPanel progressPanel;
	private SAnimSprite spGoldTime;             
	private SAnimLabel textTime;               //剩余要求的时间
	private SAnimSprite spGoldCoin;             //金币图片
	private SAnimLabel textGold;               //已经得到的金币

	private SAnimSprite spPerfectDrift;        //完美漂移
    private SAnimSprite  spInfoMission;
    private SAnimLabel lblInfoMission;
    
	private SAnimLabel lblInfoMission1;
    
	// race notify
	private SAnimSprite spMainHead;
	private SAnimSprite spRaceNotify;
	private SAnimSprite spViceHead;
	private SAnimSprite spRaceNotify1;
	private Action2dSequence seq_1;
	/**
	 * A value of -1 means no hide is pending. showHideDriftNotify(false) sets it to 1.0, and
	 * update subtracts dt and hides the drift notify and award once it drops below zero.
	 */
	private float driftNotifyDelayTick = -1.0f;

	private SAnimPanel destroyPanel;        //破坏
	private SAnimSprite destroyBg;          //破坏背景图片
	private SAnimLabel destroyNumNow;		//当前破坏数
	private SAnimLabel destroyNumTotal;		//目标破坏数
	
	private DriftPowerLine driftPowerLine;
	private LittleMapPanel little_map;    //地图

	private SAnimLabel lblCurSpeed;                    //中间字
	private SAnimButton spBtnPause;                     //暂停
	private SAnimButton spBtnCamera;                    //切换视角

	private SAnimSprite spRoundAnimSprite;             //第几圈
	private SAnimLabel spRoundTextAnimLabel;          //多少圈
	private SAnimLabel spRoundTextAnimLabel1;
	private SAnimLabel lblInfoTime;                   //比赛时间

	private SAnimPanel actionPanelDown;
	private SAnimButton spBtnLeft;                     //转向按钮
	private SAnimButton spBtnRight;

	private SAnimSprite spDriftTeachL;                //漂移箭头指引
	private SAnimSprite spDriftTeachR;
	/**
	 * top_line and bottom_line bound the vertical bounce of both drift-teach arrows. jumpSpeed is
	 * set so that one full pass between them takes 0.2 units of dt.
	 */
	private int top_line = 0;
	private int bottom_line = 0;
	private float jumpSpeed = 0.0f;
	/**
	 * One direction value is shared by both arrows, so whichever arrow reaches a bound first flips
	 * the direction for both.
	 */
	private float jumpDirection = -1;
	/**
	 * Used both as the minimum scaled drift time for the banner and as the delay before update
	 * hides it again.
	 */
	public static final long PERFECT_DRIFT_TIME = 2;
	public static final long PERFECT_SHIELD_TIME = 2;
	
	private SAnimButton spBtnGas;                 //加速道具使用
	private SAnimSprite gasAnimSprite;            //道具使用灰色遮罩
	private SAnimLabel lblItemGasCount;         //道具个数
	
	private SAnimButton spBtnMissile;            //定位导弹
	private SAnimSprite misslesAnimSprite;       //定位导弹 灰色遮罩
	private SAnimLabel lblItemMissileCount;      //定位导弹数量

	private SAnimPanel shieldPanel;              //护盾
	private SAnimButton spShieldBtn;             //护盾
	private SAnimLabel shieldLabel;              //护盾数量
	
	

	/**
	 * Cooldown lengths in the same units as the timestamps given to startMissleCD and startGasCD.
	 * refreshRaceInfo feeds in laptime, which it also multiplies by 0.001 for display, so these
	 * are milliseconds of race time.
	 */
	public static final long missleCD = 3000;
	public static final long gasCD = 7000;
	
	
	/**
	 * Minimum gap in wall-clock milliseconds between two random jitters of the speed readout.
	 */
	public static final long SPEED_UPDATE_DELAY = 100;
	
	/**
	 * Feature bitmask written only in the constructor and read through hasFlag.
	 */
	private int state = 0;                        //界面显示标志

	private TickCountDown tick_center;             //中间倒计时
	private GoldRaceCountDown gold_countDown;      //金币倒计时

	private GameStartREADYGO gamestart_readygo;    //游戏开始（三二一）

	private KnockoutTips knockout_tips;
	
	/**
	 * A value of -1 means no cooldown is running. The update methods act only on values above
	 * zero, so a start time of 0 never shows a cooldown.
	 */
	public long missleStartTime = -1;              //导弹开始时间
	public long gasStartTime = -1;                 //加速开始时间
	
	// 飞车翻转提示
	private FlyRotateTips flyrotate_tips = null;
	
	// 赛车界面
	private GameStateView parent = null;
	
	private AppraiseManager appraiseManager = null;
	
	/**
	 * Rank from the previous refresh. A smaller rank on the next refresh counts as an overtake.
	 */
	private int now_rank = 0;      //当前名次
	/**
	 * overtake_count keeps growing while overtakes come within overtake_time of each other.
	 * overtake_show_time stops the tips display when it runs out. Both timers are counted down in
	 * update.
	 */
	private int overtake_count = 0;
	private OverTakeTips overtake_tips = null;
	private float overtake_time = 0;
	private float overtake_show_time = 0;
	
	private LevelInfo level = null;
	
	/**
	 * When false, render skips the buttons and drawables but still draws mustDrawables, such as
	 * the ready-go countdown.
	 */
	private boolean gameUIvisit = true;
	/**
	 * When false, showHideDriftNotify will not start the drift notify, but it still schedules
	 * hides and still handles awards.
	 */
	boolean hasDriftCountPanel = true;

	public GameViewUI(LevelInfo info, int curRank, int maxRound, GameStateView gsv, JPCTGameView3D v) {
		level = info;
		parent = gsv;
		game=v;
		// For example, level_type 3 sets only DRIFT_UI, COUNT_DOWN_CENTER and COUNT_DOWN_BOTTOM.
		// Any type not listed leaves state at 0, so every flag-driven element below starts hidden.
		switch(info.level_type){
		case 1:
			state |= FLAG_BACKCAR_DISTANCE | FLAG_DRIFT_TIPS | FLAG_MISSION_TIPS | FLAG_ITEM_BUTTON | FLAG_COUNT_DOWN_LEFT | FLAG_CYCLE_COUNT | FLAG_RANK_COUNT;
			break;
		case 2:
			state |= FLAG_DRIFT_TIPS | FLAG_ITEM_BUTTON | FLAG_COUNT_DOWN_CENTER | FLAG_COUNT_DOWN_BOTTOM | FLAG_RANK_COUNT;
			break;
		case 3:
			state |= FLAG_DRIFT_UI | FLAG_COUNT_DOWN_CENTER | FLAG_COUNT_DOWN_BOTTOM;
			break;
		case 4:
			state |= FLAG_DESTROY_UI | FLAG_DRIFT_TIPS | FLAG_ITEM_BUTTON | FLAG_COUNT_DOWN_CENTER | FLAG_COUNT_DOWN_BOTTOM;
			break;
		case 5:
			state |= FLAG_DRIFT_TIPS | FLAG_COUNT_DOWN_CENTER | FLAG_COUNT_DOWN_BOTTOM | FLAG_GOLD_COUNT;
			break;
		default:
			break;
		}
		
		float vw = ScreenManager.sharedScreenManager().getWidth();
		// Both atlases are fetched here, and the sprites below take their images from them.
		// cleanUp removes both again.
		Texture tex = TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);

		drawables = new ArrayList<SAnimComponent>();
		animators = new ArrayList<SAnimComponent>();
		mustDrawables = new ArrayList<SAnimComponent>();
		buttonlist = new ArrayList<SAnimButton>();

		speedPanel = new SAnimPanel(0, 0);
		drawables.add(speedPanel);
		animators.add(speedPanel);
		
		infoPanel = new SAnimPanel(0, 0);
		drawables.add(infoPanel);
		animators.add(infoPanel);
		
		progressPanel = new SAnimPanel(0, 0);
		drawables.add(progressPanel);
		animators.add(progressPanel);

		// Maps character codes 48 to 58 to glyph images, which covers the digits and ':'; the
		// "00:00:00" time labels need the colon. The advance equals the glyph width, so spacing is
		// proportional.
		SparseArray<BlitData> blit_2 = new SparseArray<BlitData>();
		for (int i = 0; i < 11; i++) {
			BlitData blit = BlitDataCache.get("game_lan" + i + "_text.png");
			blit.xadvance = blit.sourceWidth;
			blit_2.append(i + 48, blit);
		}
		
	

		spGoldTime = new SAnimSprite("game_daojishi.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spGoldTime.setPos(675, 25);
		spGoldTime.setVisible(false);
		infoPanel.addChild(spGoldTime);              //倒计时背景

		// The position is read from spGoldTime when the label is built, so moving the background
		// later does not move the text.
		textTime = new SAnimLabel("00:00:00", spGoldTime.getPosX() - 36,
				spGoldTime.getPosY() + 37, 201, tex, blit_2, 55);
		textTime.setDeltaY(-1);// 高度
		textTime.setVisible(false);
		infoPanel.addChild(textTime);                //倒计时文本

		spGoldCoin = new SAnimSprite("infor_jinbi.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);    //金币背景
		spGoldCoin.setPos(90, 10);
		spGoldCoin.setVisible(false);
		infoPanel.addChild(spGoldCoin);

		// Gold digits use a fixed 20-pixel advance. countblit below loads the same glyph names
		// with a 35-pixel advance for the rank and destroy labels.
		SparseArray<BlitData> goldCountBlit = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData blit = BlitDataCache.get("game_huang" + i + "_text.png");
			blit.xadvance = 20;
			goldCountBlit.append(i + 48, blit);
		}
		textGold = new SAnimLabel("0", spGoldCoin.getPosX(),
				spGoldCoin.getPosY() + spGoldCoin.getSrcHeight(), 201, tex,
				goldCountBlit, 100);
		textGold.setScale(0.65f);
		textGold.setVisible(false);
		infoPanel.addChild(textGold);

		spPerfectDrift = new SAnimSprite("bisai_wanmeipiaoyi_text.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spPerfectDrift.setPos(1000, 90);
		spPerfectDrift.setVisible(false);
		drawables.add(spPerfectDrift);
		animators.add(spPerfectDrift);
		

		SparseArray<BlitData> countblit = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData blit = BlitDataCache.get("game_huang" + i + "_text.png");
			blit.xadvance = 35;
			countblit.append(i + 48, blit);
		}
	
		
		
		spInfoMission = new SAnimSprite("game_pos_text.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spInfoMission.setPos(140, 16);
        infoPanel.addChild(spInfoMission);
        
		// Both rank labels start at curRank. Later, refreshRaceInfo puts myCar.getRank() here and
		// the adjusted match rank into lblInfoMission1.
		lblInfoMission = new SAnimLabel(curRank+"", spInfoMission.getPosX()
				- 35, spInfoMission.getPosY() + 8, 201, tex, countblit, 100);
		infoPanel.addChild(lblInfoMission);  
		now_rank = curRank;
		
		lblInfoMission1 = new SAnimLabel(curRank+"", spInfoMission.getPosX()
				+ 24, spInfoMission.getPosY() + 26, 201, tex, countblit, 60);
		infoPanel.addChild(lblInfoMission1);
        
        //destroy panel
		destroyPanel = new SAnimPanel(0, 0);
		drawables.add(destroyPanel);
		animators.add(destroyPanel);
		destroyPanel.setVisible(false);
		
		destroyBg =   new SAnimSprite("gamepohuai_text.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		destroyBg.setPos(97,  12);
		destroyPanel.addChild(destroyBg);
		
		// The destroy count starts at zero, and the target shown next to it is the level's
		// star_level_3 value.
		int destroyData = 0;
		
		destroyNumNow = new SAnimLabel(destroyData+"", destroyBg.getPosX()+9, destroyBg.getPosY()+30, 201, tex,
				countblit, 70);
		destroyNumNow.setScale(1.05f);
		destroyPanel.addChild(destroyNumNow);  
		
		destroyNumTotal = new SAnimLabel(level.star_level_3+"", destroyBg.getPosX()+67, destroyBg.getPosY()+42, 201, tex,
				countblit, 60);
		destroyPanel.addChild(destroyNumTotal);  


		driftPowerLine = new DriftPowerLine();
		driftPowerLine.setPos(427, 0);
		
		speedPanel.addChild(driftPowerLine);

		// The star row is built only when the current level index is below the number of
		// configured maps and the come-from flag is neither 1 nor 3. Otherwise the three arrays
		// keep their null entries, and setStar must not be called.
		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps
				.size()
				&& (UserData.instance().getComeFromFlag() != 1 && UserData
						.instance().getComeFromFlag() != 3)) {
			// The star arrays are declared further down, but Java runs field initializers before
			// the constructor body, so they already exist here.
			for (int i = 0; i < spBtnStarBg.length; i++) {
				spBtnStarBg[i] = new SAnimButton("game_xingxing_bg.png",
						"game_xingxing_bg.png",
						ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);

				// Star x is (width + 10) * i + 366. With a width of 40 this gives 366, 416 and
				// 466. Each touch range starts 30 pixels further left, is 40 pixels wider and is
				// 116 pixels tall.
				spBtnStarBg[i].setPos((spBtnStarBg[i].getWidth() + 10) * i
						+ 366, 64);
				spBtnStarBg[i].setTouchRange(336
						+ (spBtnStarBg[i].getWidth() + 10) * i, 48,
						spBtnStarBg[i].getWidth() + 40, 116);
				// Stars report id 4, the same id as the pause button, so touching a star acts like
				// pause to the caller.
				spBtnStarBg[i].setID(4);
				buttonlist.add(spBtnStarBg[i]);

				spStar[i] = new SAnimSprite("select_star0_bg.png",
						ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
				spStar[i].setPos(spBtnStarBg[i].getPosX(), spBtnStarBg[i]
						.getPosY());
				// Stars already earned show at once. For a saved star count of 2, stars 0 and 1
				// are visible and star 2 is not.
				spStar[i].setVisible(i < UserData.instance().getLevelStar(
						level.level_id));

				drawables.add(spStar[i]);
				animators.add(spStar[i]);

				spStarLight[i] = new SAnimSprite("game_xingxing_tex.png",
						ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
				spStarLight[i].setPos(spBtnStarBg[i].getPosX() - 15,
						spBtnStarBg[i].getPosY() - 15);
				// The light stays transparent until setStar runs its scale sequence on it.
				spStarLight[i].setAlpha(0);

				drawables.add(spStarLight[i]);
				animators.add(spStarLight[i]);
			}
		}

	
		little_map = new LittleMapPanel(game);    //小地图
		little_map.setPos(10, 150);
		speedPanel.addChild(little_map);
		
		SAnimSprite tspeed = new SAnimSprite("game_kmh_text.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		// The speed digits and unit are placed around the screen centre. For a width of 854, the
		// digits start at 377 and the unit text at 447.
		tspeed.setPos(((int) vw >> 1) + 20, 13);
		speedPanel.addChild(tspeed);

		SparseArray<BlitData> speedblit = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData blit = BlitDataCache.get("game_tongyi" + i + "_text.png");
			blit.xadvance = 22;
			speedblit.append(i + 48, blit);
		}
		// Starts as "000" to match the three-digit format that updateSpeedUI writes.
		lblCurSpeed = new SAnimLabel("000", ((int) vw >> 1) - 50, 13, 201, tex,
				speedblit, 80);

		speedPanel.addChild(lblCurSpeed);

		spBtnPause = new SAnimButton("game_zanting_n_btn.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spBtnPause.setPos(20, 10);
		spBtnPause.setTouchRange(15, 5, 80, 60);
		spBtnPause.setID(4);
		buttonlist.add(spBtnPause);

		spBtnCamera = new SAnimButton("game_shijiao_n_btn.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);

		// Button ids returned by mapTouchToButton are: 1 left, 2 right, 3 camera, 4 pause and
		// stars, 5 missile, 6 gas, 7 shield.
		spBtnCamera.setID(3);
		spBtnCamera.setPos(785, 10);
		buttonlist.add(spBtnCamera);

		// RaceInfo
		spRoundAnimSprite = new SAnimSprite("bisai_laptime_text.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spRoundAnimSprite.setPos(690, 10);
		speedPanel.addChild(spRoundAnimSprite);

		spRoundTextAnimLabel = new SAnimLabel("1",
				spRoundAnimSprite.getPosX() - 38,
				spRoundAnimSprite.getPosY() + 15, 201, tex, blit_2, 100);

		spRoundTextAnimLabel1 = new SAnimLabel(maxRound+"",
				spRoundTextAnimLabel.getPosX() + 67,
				spRoundTextAnimLabel.getPosY() + 10, 201, tex, blit_2, 61);

		speedPanel.addChild(spRoundTextAnimLabel);
		speedPanel.addChild(spRoundTextAnimLabel1);
	
		
		lblInfoTime = new SAnimLabel("00:00:00",
				spRoundAnimSprite.getPosX() - 37,
				spRoundAnimSprite.getPosY() + 70, 201, tex, blit_2, 50);
		
		lblInfoTime.setDeltaY(-1);
		infoPanel.addChild(lblInfoTime);

		actionPanelDown = new SAnimPanel(0, 0);
		drawables.add(actionPanelDown);
		animators.add(actionPanelDown);
		// action
		spBtnLeft = new SAnimButton("game_zhuanwan_n_btn.png",
				"game_zhuanwan_p_btn.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spBtnLeft.setID(1);
		// 480 serves as the screen height for bottom-aligned buttons. The negative x scale mirrors
		// the shared turn image, so the same art serves as the left button.
		spBtnLeft.setPos(0, 480 - spBtnLeft.getHeight());
		spBtnLeft.setScaleX(-1);
		buttonlist.add(spBtnLeft);

		spBtnRight = new SAnimButton("game_zhuanwan_n_btn.png",
				"game_zhuanwan_p_btn.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spBtnRight.setID(2);

		spBtnRight.setPos((int) vw - spBtnRight.getWidth(), 480
				- spBtnRight.getHeight());
		buttonlist.add(spBtnRight);

		
		spDriftTeachL = new SAnimSprite("teach_ingame_22.png",
				ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
		spDriftTeachL.setPos(152, (int) ScreenManager.sharedScreenManager()
				.getHeight()
				- 201);
		spDriftTeachL.setVisible(false);
		drawables.add(spDriftTeachL);
		animators.add(spDriftTeachL);

		spDriftTeachR = new SAnimSprite("teach_ingame_23.png",
				ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
		spDriftTeachR.setPos((int) ScreenManager.sharedScreenManager()
				.getRight()
				- spDriftTeachR.getSrcWidth()
				- 152, (int) ScreenManager.sharedScreenManager().getHeight()
				- 201);
		spDriftTeachR.setVisible(false);
		drawables.add(spDriftTeachR);
		animators.add(spDriftTeachR);

		// Both arrows start at screen height minus 201, so the bounce range is 15 pixels.
		// jumpSpeed then comes out as 15 / 0.2 = 75 pixels per dt unit.
		top_line = spDriftTeachL.getPosY() - 15;
		bottom_line = spDriftTeachR.getPosY();
		jumpSpeed = Math.abs(bottom_line - top_line) / 0.2f;

		spBtnGas = new SAnimButton("game_jiasu_n_btn.png",
				"game_jiasu_n_btn.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);

		// The gas button sits just to the right of the left turn button, 9 pixels above the bottom
		// edge.
		spBtnGas.setPos(spBtnLeft.getWidth() + 10, (480 - spBtnGas.getHeight() - 9));
		spBtnGas.setID(6);
		spBtnGas.setTouchEnable(false);
		buttonlist.add(spBtnGas);

		
		gasAnimSprite = new SAnimSprite("game_jiasu_n_btn.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		gasAnimSprite.setPos(spBtnGas.getPosX(), spBtnGas.getPosY());
		// A half-transparent grey copy of the button. updateGasCD shows it and clips its height to
		// the fraction of cooldown left.
		gasAnimSprite.setColor(128, 128, 128, 128);
		gasAnimSprite.setVisible(false);
		actionPanelDown.addChild(gasAnimSprite);
		
		// White digits with a 14-pixel advance for item counts. The shield label reuses the
		// missile glyph map.
		SparseArray<BlitData> blit = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData t = BlitDataCache.get("comm_baise1" + i + "_text.png");
			t.xadvance = 14;
			blit.append(i + 48, t);
		}
		lblItemGasCount = new SAnimLabel("0", spBtnGas.getPosX() + 76,
				spBtnGas.getPosY() + 10, 202, tex, blit, 100);
		
		lblItemGasCount.setColor(0x36, 0xff, 0, 0xff);
		actionPanelDown.addChild(lblItemGasCount);
		
		spBtnMissile = new SAnimButton("game_feidan_n_btn.png",
						"game_feidan_n_btn.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);

		spBtnMissile.setPos(spBtnRight.getPosX() - spBtnMissile.getWidth() - 18,
				(480 - spBtnMissile.getHeight() - 9));
		spBtnMissile.setID(5);
		spBtnMissile.setTouchEnable(false);
		buttonlist.add(spBtnMissile);
		
		misslesAnimSprite = new SAnimSprite("game_feidan_n_btn.png",
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		misslesAnimSprite.setPos(spBtnMissile.getPosX(), spBtnMissile.getPosY());
		misslesAnimSprite.setColor(128, 128, 128, 128);
		misslesAnimSprite.setVisible(false);
		actionPanelDown.addChild(misslesAnimSprite);
		
		SparseArray<BlitData> misslesblit = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData t = BlitDataCache.get("comm_baise1" + i + "_text.png");
			t.xadvance = 14;
			misslesblit.append(i + 48, t);
		}
		lblItemMissileCount = new SAnimLabel("0", spBtnMissile.getPosX() + 76,
												spBtnMissile.getPosY() + 10, 202, tex,
												misslesblit, 100);
		lblItemMissileCount.setColor(0x36, 0xff, 0, 0xff);
		actionPanelDown.addChild(lblItemMissileCount);
		
		// The shield panel is added only to drawables, so it is drawn but not updated. showShield
		// and closeShield switch it together with its button and label.
		shieldPanel = new ShieldPanel();
		shieldPanel.setVisible(false);
		drawables.add(shieldPanel);

		spShieldBtn = new SAnimButton("game_hudun_n_btn.png",
										"game_hudun_n_btn.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		spShieldBtn.setPos(555, 216);
		spShieldBtn.setID(7);
		buttonlist.add(spShieldBtn);
		spShieldBtn.setVisible(false);
		
		shieldLabel = new SAnimLabel("0", spShieldBtn.getPosX() + 76,
				spShieldBtn.getPosY() + 10, 202, tex,
				misslesblit, 100);
		shieldLabel.setColor(0x36, 0xff, 0, 0xff);
		shieldPanel.addChild(shieldLabel);
		shieldLabel.setVisible(false);
		
		// pick_item_tips is declared at the end of the class. Its null initializer runs before
		// this constructor body, so this assignment is not overwritten.
		pick_item_tips = new PickItemTips();
		drawables.add(pick_item_tips);
		animators.add(pick_item_tips);

		tick_center = new TickCountDown();
		tick_center.initWithDefaultCache();
		tick_center.setPos(359, 65);
		tick_center.setVisible(false);
		drawables.add(tick_center);
		animators.add(tick_center);
		
		gold_countDown = new GoldRaceCountDown();
		gold_countDown.setPos(357, 100);
		gold_countDown.setVisible(false);
		drawables.add(gold_countDown);
		animators.add(gold_countDown);

		// startcount

		gamestart_readygo = new GameStartREADYGO(427, 240);
		// Placed in mustDrawables so the start countdown is drawn even while gameUIvisit is false.
		mustDrawables.add(gamestart_readygo);
		animators.add(gamestart_readygo);
		

		// Knockout tips
		knockout_tips = new KnockoutTips();
		knockout_tips.setVisible(false);
		drawables.add(knockout_tips);
		animators.add(knockout_tips);
		
		
		flyrotate_tips = new FlyRotateTips(850, 180, game);  //飞车翻转
		flyrotate_tips.setVisible(false);
		drawables.add(flyrotate_tips);
		animators.add(flyrotate_tips);
		
		// The appraise manager exists only for level types 1, 2, 4 and 5. Every later use checks
		// it for null.
		if (level.level_type==1||
			level.level_type==4||
			level.level_type==2||
			level.level_type==5){
			appraiseManager = new AppraiseManager();
			drawables.add(appraiseManager);
			animators.add(appraiseManager);
		}

		overtake_tips = new OverTakeTips(850,180);
		overtake_tips.setVisible(false);
		drawables.add(overtake_tips);
		animators.add(overtake_tips);

		spInfoMission.setVisible(hasFlag(FLAG_RANK_COUNT));
		lblInfoMission.setVisible(hasFlag(FLAG_RANK_COUNT));
		lblInfoMission1.setVisible(hasFlag(FLAG_RANK_COUNT));
		destroyPanel.setVisible(hasFlag(FLAG_DESTROY_UI));
		lblInfoTime.setVisible(hasFlag(FLAG_COUNT_DOWN_LEFT));
		spRoundAnimSprite.setVisible(hasFlag(FLAG_CYCLE_COUNT));
		spRoundTextAnimLabel.setVisible(hasFlag(FLAG_CYCLE_COUNT));
		spRoundTextAnimLabel1.setVisible(hasFlag(FLAG_CYCLE_COUNT));
		// Item buttons appear only when FLAG_ITEM_BUTTON is set, the current level is below 2000,
		// and the matching teach step is done (2 for gas, 1 for missile). Touch is enabled by the
		// same tests.
		boolean flag = hasFlag(FLAG_ITEM_BUTTON)&&UserData.instance().getCurrentLevel() < 2000;
		spBtnGas.setVisible(flag && UserData.instance().isGameTeach(2));
		lblItemGasCount.setVisible(flag && UserData.instance().isGameTeach(2));
		spBtnMissile.setVisible(flag && UserData.instance().isGameTeach(1));
		lblItemMissileCount.setVisible(flag && UserData.instance().isGameTeach(1));
		spGoldTime.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		textTime.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		spGoldCoin.setVisible(hasFlag(FLAG_GOLD_COUNT));
		textGold.setVisible(hasFlag(FLAG_GOLD_COUNT));
		if (flag) {
			spBtnMissile.setTouchEnable(UserData.instance().isGameTeach(1));
			spBtnGas.setTouchEnable(UserData.instance().isGameTeach(2));
		}
	}
	
	public void setGameUIVisible(boolean visit){
		gameUIvisit = visit;
	}
	
	private void resetRaceInfo(LevelInfo level, int laptime) {

	}

	/**
	 * Each notify sprite is checked for null before it and its head sprite are hidden. Setting the
	 * tick to -1 also cancels any drift-notify hide still pending from update.
	 */
	private void resetRaceNotify() {
		if (spRaceNotify != null) {
			spRaceNotify.setVisible(false);
			spMainHead.setVisible(false);
		}

		if (spRaceNotify1 != null) {
			spRaceNotify1.setVisible(false);
			spViceHead.setVisible(false);
		}
		driftNotifyDelayTick = -1.0f;
	}

	private void resetTargetInfo(LevelInfo level) {

	}

	/**
	 * Example: start 10000 and current 11500 give a delta of 1500, below 3000, so the overlay is
	 * clipped to (3000 - 1500) / 3000 = 0.5. At 13000 the delta reaches 3000 and the start time
	 * resets to -1. This method never hides the overlay; itemShowHideNoCount does.
	 */
	public void updateMissleCD(long tcurrent) {
		if (missleStartTime > 0) {
			long tdelta = tcurrent - missleStartTime;
			if (tdelta >= missleCD) {
				missleStartTime = -1;
			} else {
				misslesAnimSprite.setVisible(true);
				float per = Utils.clamp(0, 1, (missleCD - tdelta) / (float) missleCD);
				misslesAnimSprite.setClipPercentageH(per);
			}
		}
	}

	/**
	 * Same scheme as the missile with a 7000 cooldown. A delta of 3500 leaves the overlay clipped
	 * to half.
	 */
	public void updateGasCD(long tcurrent) {
		if (gasStartTime > 0) {
			long tdelta = tcurrent - gasStartTime;
			if (tdelta >= gasCD) {
				gasStartTime = -1;
			} else {
				gasAnimSprite.setVisible(true);
				float per = Utils.clamp(0, 1, (gasCD - tdelta) / (float) gasCD);
				gasAnimSprite.setClipPercentageH(per);
			}
		}
	}

	public void startMissleCD(long missleStartTime) {
		this.missleStartTime = missleStartTime;
	}

	public void startGasCD(long gasStartTime) {
		this.gasStartTime = gasStartTime;
	}

	private long speedUIUpdateDelay = 0;
	/**
	 * The speed is scaled by 3600, rounded and floored at zero. A speed of 0.05 reads 180. The
	 * maxSpeed argument does not affect the result.
	 */
	private void updateSpeedUI(float speed, float maxSpeed) {
		final float speedScale = 3600;
		int realSpeed = Math.max(0, Math.round(speedScale * speed));

		long t = System.currentTimeMillis();
		// jitter the displayed speed slightly at a fixed interval
		if (t - speedUIUpdateDelay >= SPEED_UPDATE_DELAY) {
			// At most once per 100 ms the readout moves by up to 1% either way, with the int cast
			// truncating. 180 can become anything from 178 to 181. Between jitters the exact
			// rounded value is shown.
			realSpeed = (int) (realSpeed + realSpeed * Utils.randomInRange(-0.01f, 0.01f));
			if (realSpeed <= 0) {
				realSpeed = 0;
			}
			speedUIUpdateDelay = t;
		}

		// The "%03d" format zero-pads to three digits, so 7 shows "007". Values of 1000 or more
		// print four digits.
		lblCurSpeed.setText(String.format("%03d", realSpeed));
	}

	/**
	 * Drops parent, so the race-end methods must not be called after this.
	 */
	public void cleanUp() {
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
		parent = null;
	}
	

	public void setDriftCountPanelVisible(boolean val) {
		hasDriftCountPanel = val;
	}

	/**
	 * Flips visibility of drawables only; buttons and mustDrawables are not affected.
	 */
	public void changeVisiable() {
		for (SAnimComponent d : drawables) {
			d.setVisible(!d.visible);
		}
	}
	
	public void changeViewB(boolean show){
	
	}

	public void reset(LevelInfo level, int laptime) {
		resetRaceInfo(level, laptime);

		refreshPowerItems();
		showStartCountDown(-1);

		resetTargetInfo(level);
		resetRaceNotify();

	}
	
	/**
	 * The "> 0" test works because no flag uses the sign bit. With a multi-bit argument the result
	 * is true if any one bit is set.
	 */
	public boolean hasFlag(int flag) {
		return ((state & flag) > 0);
	}

	private void setDriftNotifyText(int value) {

	}

	private void setGoldCountText(int gold) {

	}

	/**
	 * Message 9 with arg 1 reports a loss. The win version sends arg 0 together with the level
	 * type.
	 */
	public void updateOnRaceEndFail() {
		parent.sendMessage(9, 1, 0, null);
	}
	
	public void updateOnRaceEndWin() {
		parent.sendMessage(9, 0, level.level_type, null);
	}

	/**
	 * Three countdowns run here: the perfect-drift banner, the drift notify, and the overtake
	 * windows. Each fires once when it crosses zero.
	 */
	public void update(float dt) {
		if (perfectDriftDelayTick >= 0) {
			perfectDriftDelayTick -= dt;
			if (perfectDriftDelayTick < 0) {
				// Setting the tick back to -1 keeps the hide from firing again on later frames.
				// showPerfectDrift(false) also moves the banner back to its start position.
				perfectDriftDelayTick = -1.0f;
				if (spPerfectDrift != null) {
					showPerfectDrift(false, 0.0f);
				}
			}
		}

		if (driftNotifyDelayTick >= 0) {
			driftNotifyDelayTick -= dt;
			if (driftNotifyDelayTick < 0) {
				driftNotifyDelayTick = -1.0f;
				Debug.logd("zneil", "driftNotifyDelayTick < 0");
				showHideDriftNotifyWithAnim(false);
				showHideDriftAward(false, -1, false);
			}
		}

		for (SAnimComponent a : animators) {
			a.update(dt);
		}
		spJump(spDriftTeachL, dt);
		spJump(spDriftTeachR, dt);
		
		// When the 4-unit window runs out, the overtake count resets, so the next overtake counts
		// as the first again.
		if (overtake_time>0){
			overtake_time -= dt;
			
			if (overtake_time <=0){
				overtake_count = 0;
			}
		}
		if(overtake_show_time>0){
			overtake_show_time -= dt;
			if (overtake_show_time <=0){
				overtake_tips.stopShowTime();
			}
		}
	}

	/**
	 * The arrows move even while hidden. The int cast makes the steps uneven: with jumpSpeed 75
	 * and dt 0.016 the step is 1.2, so y 279 goes to 280 going down but to 277 going up.
	 */
	private void spJump(SAnimSprite sp, float dt) {
		if (sp != null) {
			float jump_movement = jumpSpeed * dt;

			if (sp.getPosY() >= bottom_line) {
				jumpDirection = -1;
			} else if (sp.getPosY() <= top_line) {
				jumpDirection = 1;
			}
			float jump_y = (float) (sp.getPosY() + jump_movement * jumpDirection);
			sp.setPos(sp.getPosX(), (int) jump_y);
			
		}
	}

	/**
	 * Draw order sets layering. mustDrawables go under everything, then buttons, then drawables on
	 * top.
	 */
	public void render(FrameBuffer fb) {
		for (SAnimComponent must : mustDrawables) {
			must.draw(fb);
		}
		
	if(gameUIvisit){
			
		
		
		for (SAnimButton button : buttonlist) {
			button.draw(fb);
		}

		
	
		for (SAnimComponent d : drawables) {
			d.draw(fb);
		}
	}	
	}
	
	/**
	 * The speed argument, clamped to 0 to 600, is what formatTimeOther writes into textTime.
	 * laptime is turned from milliseconds to seconds, so 75000 shows as 75 seconds, capped at 600.
	 */
	public void refreshRaceInfo(LevelInfo level, long laptime,
			CarModelGame myCar, int matchRank, int gold, int laptimeTotal, int cycle, float speed,int destroyNum, JPCTGameView3D carList) {

		String d = UICV.formatTimeOther(Utils
				.clamp(0, 600, Math.max(0, speed))
				);
		
		textTime.setText(d);

		textGold.setText(gold+"");

		// Only in level type 2 does the centre countdown show its last-car tip, and only while the
		// last car is the player.
		if(level.level_type==2){
			if(carList.getLastCarIsPlayer()){
				tick_center.setLastTipsVisible(true);
			}else{
				tick_center.setLastTipsVisible(false);
			}
		}

		lblInfoTime.setText(UICV.formatTime(Utils.clamp(0, 600, laptime*0.001f)));

		updateMissleCD(laptime);
		updateGasCD(laptime);

		// A dead car is shown one place lower in the second rank label.
		int realMatchRank = matchRank;
		if (myCar.isDeath()) {
			realMatchRank += 1;
		}
		lblInfoMission.setText(myCar.getRank()+"");
		lblInfoMission1.setText(realMatchRank+"");

        // The round label shows getRound() + 1, capped at the round count. After three of three
        // rounds, min(4, 3) keeps it at "3".
        int currRound = Math.min(myCar.getRound() + 1, cycle);
		spRoundTextAnimLabel.setText(currRound + "");
		spRoundTextAnimLabel1.setText(cycle+"");
		
		// A drop in rank from 3 to 2 counts as an overtake. It increments the count, opens a
		// 4-unit window and a 2-unit display time. The tips are not updated while flip tips, the
		// appraise drive display or the perfect-drift banner is showing, but the count still
		// grows.
		if(myCar.getRank() < now_rank){
			overtake_count ++;
			overtake_time = 4;
			overtake_show_time = 2;
			if(!flyrotate_tips.getIsShow()){
				if((appraiseManager != null && appraiseManager.isDriveVisible()) || spPerfectDrift.isVisible()){
					
				}else{
					overtake_tips.setOverTakeNum(overtake_count);
				}
			}
		}
		now_rank = myCar.getRank();
		destroyNumNow.setText(destroyNum+"");
		// Counts of 10 to 99 keep scale 1.05 and shift 33 pixels left. Counts of 100 or more
		// shrink to 0.7 at the same spot. Counts below 10 leave the current scale and position
		// alone.
		if(destroyNum>=10&&destroyNum<100){
			destroyNumNow.setScale(1.05f);
			destroyNumNow.setPos(destroyBg.getPosX()+9-33, destroyBg.getPosY()+30);
		}else if(destroyNum>=100){
			destroyNumNow.setScale(0.7f);
			destroyNumNow.setPos(destroyBg.getPosX()+9-33, destroyBg.getPosY()+30);
		}
		
		setGoldCountText(gold);
		
		little_map.refreshPoint(myCar);
		
		float addspeed = 0;
		addspeed = myCar.speed;
		// Only 70% of the car's speed reaches the readout. For example, speed 0.1 becomes 0.07,
		// which shows as 252.
		updateSpeedUI(addspeed*0.7f, myCar.info.maxSpeed*1.20f*0.7f);
		
	}

	/**
	 * Item slot indexes are 1 for gas, 0 for missile and 2 for shield.
	 */
	public void refreshPowerItems( ) {
		UserData instance = UserData.instance();
		lblItemGasCount.setText(Integer.toString(instance.getItemCount(1)));  //加速道具
		lblItemMissileCount.setText(Integer.toString(instance.getItemCount(0)));  //定位导弹
		shieldLabel.setText(Integer.toString(instance.getItemCount(2)));  //护盾
	}

	/**
	 * Only action 119 is handled. Each notify sprite animates only if it is not null.
	 */
	public void showRaceNotify(int actionType, float time) {
		switch (actionType) {
		case 119:
			if (spRaceNotify != null) {
				showHideRaceNotifyWithAnim(true);
			}
			if (spRaceNotify1 != null) {
				showHideRaceNotifyWithAnim1(true);
			}
			break;
		}
	}

	/**
	 * Runs only when FLAG_DRIFT_TIPS is set. Showing cancels any pending hide, if the count panel
	 * is enabled. Hiding schedules a hide 1.0 dt unit later through update. An award of 0 or more
	 * shows the award; a negative award hides it.
	 */
	public void showHideDriftNotify(boolean show, float score, int award,
			boolean isPerfectDrift) {
		if (hasFlag(FLAG_DRIFT_TIPS)) {
			setDriftNotifyText(Math.round(score));
			if (show) {
				if (hasDriftCountPanel) {
					driftNotifyDelayTick = -1.0f;
					showHideDriftNotifyWithAnim(true);
				}
			} else {
				driftNotifyDelayTick = 1.0f;
			}

			if (award >= 0) {
				showHideDriftAward(true, award, isPerfectDrift);
			} else {
				showHideDriftAward(false, -1, false);
			}
		}
	}

	/**
	 * The notify background slides in from just off the left edge (x = -width) to its layout
	 * position in 0.3 units. On hide it slides back out in 0.2. The head sprite moves the same way
	 * over 0.3 both ways.
	 */
	private void showHideRaceNotifyWithAnim(boolean show) {
		BlitData bg = UI.getBlit(504);
		int tX = bg.destX;
		int tbX = -bg.sourceWidth;
		int tY = bg.destY;

		BlitData head = UI.getBlit(512);
		int headX = -head.sourceWidth;
		int headY = head.destY;

		spRaceNotify.setVisible(true);
		spMainHead.setVisible(true);

		if (show) {
			spRaceNotify.setPos(tbX, tY);
			Animator3D a = spRaceNotify.startAnimation(false);
			a.move(new SimpleVector(tbX, tY, 0), new SimpleVector(tX, tY,
					0), 0.3f, 1, 768);

			spMainHead.setPos(headX, headY);
			Animator3D aH = spMainHead.startAnimation(false);
			aH.move(new SimpleVector(headX, headY, 0), new SimpleVector(
					head.destX, head.destY, 0), 0.3f, 1, 768);

		} else {
			spRaceNotify.setPos(tX, tY);
			Animator3D a = spRaceNotify.startAnimation(true);
			a.move(new SimpleVector(tX, tY, 0), new SimpleVector(tbX,
					tY, 0), 0.2f, 0, 768);

			spMainHead.setPos(head.destX, head.destY);
			Animator3D aH = spMainHead.startAnimation(false);
			aH.move(new SimpleVector(head.destX, head.destY, 0),
					new SimpleVector(headX, headY, 0), 0.3f, 1, 768);
		}
	}

	private void showHideRaceNotifyWithAnim1(boolean show) {
		BlitData head = UI.getBlit(505);
		int headX = head.destX;
		int headY = head.destY;

		BlitData bhead = UI.getBlit(513);
		int bhX = bhead.destX;
		int bhY = bhead.destY;

		spRaceNotify1.setVisible(true);
		spViceHead.setVisible(true);
		
		// 854 is used as the off-screen right edge. Both sprites slide from x 854 to their layout
		// positions, and back on hide.
		int startWidth = 854;
		if (show) {
			spRaceNotify1.setPos(startWidth, headY);
			Animator3D a = spRaceNotify1.startAnimation(false);
			a.move(new SimpleVector(startWidth, headY, 0), new SimpleVector(headX, headY,
							0), 0.3f, 1, 768);

			spViceHead.setPos(startWidth, bhY);
			Animator3D aH = spViceHead.startAnimation(false);
			aH.move(new SimpleVector(startWidth, bhY, 0), new SimpleVector(
					bhX, bhY, 0), 0.3f, 1, 768);

		} else {
			spRaceNotify1.setPos(headX, headY);
			Animator3D a = spRaceNotify1.startAnimation(true);
			a.move(new SimpleVector(headX, headY, 0), new SimpleVector(startWidth,
							headY, 0), 0.2f, 0, 768);

			spViceHead.setPos(bhX, bhY);
			Animator3D aH = spViceHead.startAnimation(false);
			aH.move(new SimpleVector(bhX, bhY, 0), new SimpleVector(
					startWidth, bhY, 0), 0.3f, 1, 768);
		}
	}

	private void showHideDriftNotifyWithAnim(boolean show) {

	}

	private void showHideDriftAward(boolean show, int award, boolean isPerfect) {

	}

	/**
	 * These array fields are initialized before the constructor body runs. They stay filled with
	 * null unless the constructor's star branch fills them.
	 */
	private SAnimButton[] spBtnStarBg = new SAnimButton[3];
	private SAnimSprite[] spStar = new SAnimSprite[3];
	private SAnimSprite[] spStarLight = new SAnimSprite[3];

	public void showPerfectShield(boolean show) {

	}

	/**
	 * A value of -1 means no hide is pending. showPerfectDrift(true) sets it to 2, and update
	 * hides the banner when it crosses zero.
	 */
	private float perfectDriftDelayTick = -1.0f;

	public void showPerfectDrift(boolean show, float driftTime) {
		// Nothing happens while the appraise drive display or the flip tips are showing. The drift
		// time is divided by 55 and compared with 2: 110 gives 2.0 and shows the banner, 100 gives
		// about 1.82 and keeps it hidden.
		if ((appraiseManager == null || !appraiseManager.isDriveVisible()) && !flyrotate_tips.getIsShow()) {
			boolean initVisible = false;
			float driftTimeF = (driftTime / 55.0f);
	
			//完美漂移
			if (show) {
				if (driftTimeF >= PERFECT_DRIFT_TIME) {
					initVisible = true;
				}
			}
	
			spPerfectDrift.setVisible(initVisible);	
			
			// A visible banner takes priority over the overtake tips, which are stopped.
			if (initVisible){
				overtake_tips.stopShowTime();
			}
	
			// When show is true, the task and daily counters go up whether or not the banner
			// became visible. The daily count is skipped when the come-from flag is 3.
			if (show) {
				perfectDriftDelayTick = PERFECT_DRIFT_TIME;
				Animator3D a = spPerfectDrift.startAnimation(false);
				if (a != null) {
					a.move(new SimpleVector(1000, 160, 0), new SimpleVector(
							550, 180, 0), 0.3f, 5, 768);
				}
				
				Animator3D b = spPerfectDrift.startAnimation(false);
				if (b != null) {
					b.move(new SimpleVector(1000, 160, 0), new SimpleVector(
							550, 180, 0), 0.3f, 5, 768);
				}
				game.getTaskResult().perfectDrift++;
				if (UserData.instance().getComeFromFlag() != 3) {
					UserData.instance().addDailyTaskPerfectDriftNum(1);
				}
			} else {
				// When hiding, the banner's animation is restarted without a move and the banner
				// goes back to (1000, 90), its starting spot.
				spPerfectDrift.startAnimation(false);
				spPerfectDrift.setPos(1000, 90);
			}
		}
	}

	public boolean isShowDriftTeachR() {
		return spDriftTeachR.isVisible();
	}

	public boolean isShowDriftTeachL() {
		return spDriftTeachL.isVisible();
	}

	public void showDriftTeachR(boolean show) {
		spDriftTeachR.setVisible(show);
	}

	public void showDriftTeachL(boolean show) {
		spDriftTeachL.setVisible(show);
	}
	
	
	public void prepareEntryEffect() {

	}

	public void validateEntryEffect() {

	}

	public void startEntryEffect() {

	}

	public void clearButtonPressedEffect() {

	}

	public void showButtonPressedEffect(int type) {

	}

	public void hideItemMissile() {

	}

	public void hideItemLightning() {

	}

	/**
	 * Hides only the gas and missile count labels, not the buttons.
	 */
	public void hideItemCount() {
		lblItemGasCount.setVisible(false);
		lblItemMissileCount.setVisible(false);
	}
	
	public void addEnableGas() {
		spBtnGas.setVisible(true);
		lblItemGasCount.setVisible(true);
		spBtnGas.setTouchEnable(true);
	}

	public void addEnableMissile() {
		spBtnMissile.setVisible(true);
		lblItemMissileCount.setVisible(true);
		spBtnMissile.setTouchEnable(true);
	}

	/**
	 * Shows or hides both item buttons and both turn buttons together, and always hides both
	 * cooldown overlays.
	 */
	public void itemShowHideNoCount(boolean show) {
		spBtnGas.setVisible(show);
		spBtnMissile.setVisible(show);
		spBtnLeft.setVisible(show);
		spBtnRight.setVisible(show);
		gasAnimSprite.setVisible(false);
		misslesAnimSprite.setVisible(false);
	}

	public void guideActionButtons(int teachType) {

	}

	/**
	 * Maps pointer id to the button that pointer first touched, so one finger per button works
	 * under multitouch.
	 */
	SparseArray<SAnimButton> multi_touch_map = new SparseArray<SAnimButton>();

	// a pointer is bound to the button it first hits; later events go to that button until release
	public int mapTouchToButton(XMotionEvent ev) {
		int id = 0;
		// A new hit test runs when the pointer has no binding or the action is 0, so a fresh press
		// always searches again.
		if (multi_touch_map.get(ev.getID())==null || ev.getAction()==0) {
			for (int i = 0; i < buttonlist.size(); i++) {
				// Stops at the first button returning a positive id; later buttons never see the
				// event. A pointer that hits nothing stays unbound and 0 is returned.
				id = buttonlist.get(i).touchEvent(ev);
				if (id > 0){
					multi_touch_map.append(ev.getID(), buttonlist.get(i));
					break;
				}
			}
		}else{
			// A bound pointer keeps sending events to its button even after sliding off it, and
			// the call returns that button's id.
			SAnimButton sab = multi_touch_map.get(ev.getID());
			sab.touchEvent(ev);
			id = sab.getID();
			// Actions 1 and 3 end the binding, so the next event from that pointer goes back to
			// hit testing.
			if (ev.getAction()==1 || ev.getAction()==3)
				multi_touch_map.remove(ev.getID());
		}
		return id;
	}

	/**
	 * Control mode 2 hides both on-screen steering buttons. Every other mode shows them.
	 */
	public void onSettingControlModeChanged(int type) {
		if (type == 2) {
			spBtnLeft.setVisible(false);
			spBtnRight.setVisible(false);
		} else {
			spBtnLeft.setVisible(true);
			spBtnRight.setVisible(true);
		}
	}

	/**
	 * Shown only when the manager exists and flip tips are not showing. The appraise then replaces
	 * the perfect-drift banner and the overtake tips.
	 */
	public void startAppraise(int appraiseType) {
		if(appraiseManager != null && !flyrotate_tips.getIsShow()){
			appraiseManager.show(appraiseType);
			spPerfectDrift.setVisible(false);
			overtake_tips.stopShowTime();
		}
	}
	
	/**
	 * Besides returning the tips, this moves a visible appraise to its end position and hides the
	 * perfect-drift banner, so callers get those side effects too.
	 */
	public FlyRotateTips getFlyRotateTips(){
		if(appraiseManager != null && appraiseManager.isVisible()){
			appraiseManager.setEndPos();
		}
		spPerfectDrift.setVisible(false);
		return flyrotate_tips;
	}
	
	public OverTakeTips getOverTakeTips(){
		return overtake_tips;
	}

	public void startgameCountDown(int state, JPCTGameView3D game) {
		gamestart_readygo.showStart(state, game);
	}

	public void centerCountDown(float dt, JPCTGameView3D game) {

		tick_center.autoCountDown(dt, game);
	}

	/**
	 * Makes the gold countdown visible on every call and passes the frame time on to it.
	 */
	public void startGoldCountDown(float dt, JPCTGameView3D mGame) {
		if (gold_countDown != null) {
			gold_countDown.setVisible(true);
			gold_countDown.autoPlay(dt, mGame);
		}
	}
	
	public void showKnockoutTips(int value, boolean callFromTrigger){
		knockout_tips.showTips(value, callFromTrigger);
	}

	/**
	 * Does nothing when the panel is already visible, so repeated calls have no effect.
	 */
	public void showShield(){
		if(!shieldPanel.visible){
			shieldPanel.setVisible(true);
			spShieldBtn.setVisible(true);
			shieldLabel.setVisible(true);
		}
	}
	
	public void closeShield(){
			shieldPanel.setVisible(false);
			spShieldBtn.setVisible(false);
			shieldLabel.setVisible(false);
	}

	public void updateDistance(int distance, float dt) {
		if (!hasFlag(FLAG_BACKCAR_DISTANCE)) {
		}
	}

	/**
	 * Drift length is normalized by 210. The line shows while drifting or once the length reaches
	 * 210: a length of 105 while not drifting gives 0.5 and a hidden line, while 210 gives 1.0 and
	 * a visible one.
	 */
	public void updateDrift(boolean isDrift, float driftLength) {
		float dwe = driftLength / 210.0f;
		boolean showDriftLine = isDrift
				|| (driftLength - 210.0f) >= 0;
		driftPowerLine.setPowerLineShow(dwe, showDriftLine, isDrift);
	}

	public void updateDriftUI(float value, float max, boolean show) {

	}

	public void showStartCountDown(int time) {

	}

	public void hideMagnet() {
		if(pick_item_tips!=null)
		pick_item_tips.hideMagnet();
	}
	
	public void setStar(int type){
		// A type above 3 is ignored. Otherwise the first type stars are lit, and this relies on
		// the constructor having filled the star arrays.
		if (type > spStar.length){
			
		}else{
			for (int i=0; i<type; i++){
				// Only stars that were hidden animate and play the sound, so calling again with
				// the same type does nothing.
				if (!spStar[i].isVisible()) {
					spStar[i].setVisible(true);
					// The light scales from 0 to 1.3 in 0.3, back to 1 in 0.2, then down to 0 in
					// 0.5, a flash lasting 1.0 in total.
					Action2dSequence seqStar = Action2dSequence.create(
							Action2dScaleTo.create_2(0.0f, 1.3f, 0.3f),
							Action2dScaleTo.create_2(1.3f, 1f, 0.2f),
							Action2dScaleTo.create_2(1f, 0f, 0.5f));

					spStarLight[i].runAction(seqStar);
					SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
				}
			}
		}
	}
	
	public void showPickItem(int sid){
		if(pick_item_tips!=null)
		pick_item_tips.play(sid);
	}
	
	/**
	 * Declared here but assigned in the constructor. The null initializer runs first, so the
	 * constructor's value stays, and the null checks above guard uses of it.
	 */
	PickItemTips pick_item_tips = null;

	public void showHideTargetNotify(boolean show) {

	}
}
