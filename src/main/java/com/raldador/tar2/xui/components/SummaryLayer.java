/*
 * Builds and animates the post-race result screen from one GameTaskResult. init lays out the
 * background, the VIP button and the round, time, destroy-count, gold and experience panels, and
 * places the driver portraits. It then starts a delayed check that may show a gift or limited
 * offer; setOperation then adds the driver data panels and the navigation buttons, either directly
 * or from an offer's callback. Star icons appear only after the round panel stops moving, and a
 * driver unlocked here triggers freshRole to rebuild the portraits. Button clicks come back
 * through actionPerformed, which either changes the game state or sends a message to the parent
 * GameStateView.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseIn;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Rect;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.Select3DView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.tar2.componemer.GameTaskExplainLayer;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.LinkedList;
import java.util.Vector;

// 结算界面
public class SummaryLayer extends ComponentBase implements XActionListener,
		XMotionDelegate {

	/**
	 * Screen centre, read once in init. Throughout the class, centerY*2 is used as the bottom edge
	 * of the screen and centerX*2 as its right edge.
	 */
	private float centerX;
	private float centerY;

	/**
	 * Holds every clickable button created here. cycle and handleEvent forward to it, so a new
	 * button must be added to it as well as to the node tree.
	 */
	private XButtonGroup buttonGroup = null;
	//返回到游戏模式选择界面
	private XButton btn_back = null;
	//返回到擂台赛
	private XButton btn_back_combat = null;
	//返回到竞技场
	private XButton btn_back_arena = null;
	//下一关 继续闯关
	private XButton btn_go = null;
	/**
	 * Looping animation shown on btn_go. It is created in setOperation and advanced by cycle.
	 */
	private XAnimationSprite am_go = null;
	//再试一次
	private XButton btn_again = null;
	//购买车
	private XButton btn_carup = null;

	//VIP
	private XButton btn_vip = null;
	// 保存游戏结算参数
	private GameTaskResult result = null;

	// 轮次数据
	private XSprite roundBg = null;

	/**
	 * Red dot on the VIP button. It is visible once the current time reaches the stored VIP time
	 * count, and hideRemind recomputes it.
	 */
	XSprite remind_vip = null;
	

	// 尘土飞扬动画
	private XAnimationSprite shakeLightAm = null;

	//父容器
	private GameStateView gsv = null;

	//礼包管理
	private SummaryGiftManager giftManager = null;
	//剧情
	Vector<StoryInfo> story_list = new Vector<StoryInfo>();
	/**
	 * The story popup most recently created by the gift callback in addGift.
	 */
	StoryLayer storyLayer = null;
	
	//车手ID
	private int roleID = -1;
	//通关解锁车的车id
	private int carID = -1;
	
	XNode driverNode = null;
	/**
	 * Star animations in display order. playStar(i) indexes this list, so stars must be added
	 * before playStar is called for them.
	 */
	Vector<XAnimationSprite> am_stars = new Vector<XAnimationSprite>();
	/**
	 * Container for the task labels, stars and explain buttons. addStar initialises it and places
	 * it at (90,154).
	 */
	XNode node_star_task = new XNode();

	/**
	 * Once this is set, handleEvent hands every event to it and reports the event as consumed, so
	 * buttonGroup stops receiving input.
	 */
	XTeachLayer teachLayer = null;
	
	/**
	 * bg2 is the bottom panel and starts below the screen; bg is the main background, and the
	 * portraits and round panel are attached to it.
	 */
	private XSprite bg2=null;
	private XSprite bg=null;
	/**
	 * Driver portraits built by setFDriver. freshRole removes them, so they must exist before it
	 * runs.
	 */
	private XSprite d2=null;
	private XSprite d1=null;
	/**
	 * Driver data panels built by setOperation. They stay null until then, and freshRole uses that
	 * to tell whether setOperation has run.
	 */
	private XSprite data1=null;
	private XSprite data2=null;
	
	//星星控制
	private boolean StarTouchEnable=false;
	
	XButton allstarBtn=null;

	/**
	 * Level of the role most recently passed to getSuperStarDataSpr, read before its experience is
	 * added. Both slots share it, so it holds only the last call's value; isMainLevelUp and
	 * isSecLevelUp compare against it.
	 */
	private int curLevel1=0;
	/**
	 * Driver id per slot, where 0 is the main driver and 1 the second driver. init captures them
	 * before any unlock dialog can change the team, and getSuperStarDataSpr updates them after
	 * each call.
	 */
	private int[] role_id=new int[2];
	/**
	 * Per-slot guard so that a driver's experience is added only once, however many times the data
	 * panels are rebuilt.
	 */
	private boolean[] exp_added=new boolean[2];
	
	XSprite jindutiao=null;
	
	/**
	 * Experience and level-up animations for slots 0 and 1. getSuperStarDataSpr creates them,
	 * cycle advances them, and they stay null when not built.
	 */
	XAnimationSprite expAm1=null;
	XAnimationSprite expAm2=null;
	XAnimationSprite levelUpAm1=null;
	XAnimationSprite levelUpAm2=null;
	
	/**
	 * Set when a role unlocked on this screen becomes the second driver. getSuperStarDataSpr then
	 * gives slot 1's experience to the previous occupant instead.
	 */
	private boolean isNewSecondDriver=false;
	
	/**
	 * result and gsv must be stored before init, because init and the methods it calls read result
	 * throughout.
	 */
	public SummaryLayer(GameTaskResult result, GameStateView gsv) {
		this.result = result;
		this.gsv = gsv;

		init();
	}

	//未三星通关时提示三星通关可解锁的车辆
	private void failedPassCar() {

		// The level is range-checked against the map list; outside that range carID keeps its
		// earlier value, which starts at -1.
		if (result.level >= 0 && result.level < GameConfig.instance().maps.size()) {
			carID = GameConfig.instance().getLevelInfo(result.level).carID;
		}
		
		// Nothing is shown when the level has no reward car or already has three stars.
		if(carID==-1||UserData.instance().getLevelStar(result.level)==3){
			return ;
		}

		if (GameConfig.instance().getCarInfo(carID).isUnlocked()) {
			return;
		}
		
 
 		//提示界面
		{
			// The banner sprite starts centred at -height/2, so its bottom edge sits at y=0 just
			// above the screen. Moving down by its height over 0.6 s brings its centre to
			// height/2. The trailing zero-distance move holds the sequence open for another 0.2 s.
			XNode node = new XNode();
			node.init();
			node.setPos(0, 0);
			addChild(node);
			
			//背景
			XSprite bg =new XSprite(ResDefine.SUMMARY.SUMMARY_TONGGUAN_BG);
			bg.setPos(centerX, -bg.getHeight()/2);
			node.addChild(bg);
			
			//文字
			XLabel label = new XLabel("",20);
			String role_name = GameConfig.instance().getCarInfo(carID).name;
			label.setPos(-120,-22);
			label.setString("三星通关后解锁车辆："+role_name);
			bg.addChild(label);
			
			//运行
			XMoveBy mm1 = new XMoveBy(0.6f,0,bg.getHeight());
			XEaseIn ease1 = new XEaseIn(mm1,3);
			XMoveBy mm2 = new XMoveBy(0.2f,0,0);
			node.runMotion(new XSequence(ease1,mm2));
		}
	}
	
	//未三星通关时提示三星通关可获得的明星
	private void failedPassRole() {
		// Same range check as in failedPassCar; otherwise roleID keeps its current value.
		if (result.level >= 0 && result.level < GameConfig.instance().maps.size()) {
			roleID = GameConfig.instance().getLevelInfo(
					result.level).roleID;
		}
		
		if(roleID==-1||UserData.instance().getLevelStar(result.level)==3){
			return ;
		}
		
		
		// getRole's result is used without a null check, so roleID must name an existing role
		// here.
		Role role = RoleManager.instance().getRole(roleID);
		if (role.isUnlocked()) {
			return;
		}
 
 		//提示界面
		{
			XNode node = new XNode();
			node.init();
			node.setPos(0, 0);
			addChild(node);
			
			XSprite bg =new XSprite(ResDefine.SUMMARY.SUMMARY_TONGGUAN_BG);
			bg.setPos(centerX, -bg.getHeight()/2);
			node.addChild(bg);
			
			//文字
			XLabel label = new XLabel("",20);
			String role_name = RoleManager.instance().getRole(roleID).getName();
			label.setPos(-120,-22);
			label.setString("三星通关后获得明星："+role_name);
			bg.addChild(label);
			
			XMoveBy mm1 = new XMoveBy(0.6f,0,bg.getHeight());
			XEaseIn ease1 = new XEaseIn(mm1,3);
			XMoveBy mm2 = new XMoveBy(0.2f,0,0);
			node.runMotion(new XSequence(ease1,mm2));
		}
	}
	
	
	/**
	 * Called after a new driver is unlocked. It drops the old portraits and data panels and
	 * rebuilds them without entrance animation. d1 and d2 must already exist, so setFDriver must
	 * have run. If setOperation has not run yet, only the portraits are rebuilt.
	 */
	private void freshRole(){
		
		d1.removeFromParent();
		d2.removeFromParent();
		
		// When setOperation has not run, only portraits are rebuilt, and setFDriver plays their
		// entrance motion again.
		if(data1==null||data2==null){
			setFDriver();
			return;
		}
		
		data1.removeFromParent();
		data2.removeFromParent();
		
		// setFDriver2 puts the portraits at their final x (127 and 307) with no motion and builds
		// new data panels. It keeps these sprites in locals, so d1, d2, data1 and data2 still
		// refer to the removed sprites. Experience is not added again because exp_added is already
		// set for both slots.
		setFDriver2();
	}
	private void hideRemind(){
		// Hides the dot while the current time is before the stored VIP time; it is called from
		// the VIP popup's callback after the reward is taken.
		remind_vip.setVisible(System.currentTimeMillis()<UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID)?false:true);
	}
	

	private boolean isMainLevelUp(){
			// True when a main driver exists, its level is above curLevel1 and it is not at max
			// level. For example, curLevel1 = 4 and a current level of 5 gives true.
			return (RoleManager.instance().getMainDriver()>=0)&&(RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).getLevel()>curLevel1)
					&&!RoleManager.instance().getRole(RoleManager.instance().getMainDriver()).isMaxLevel();	
	}
	
	private boolean isSecLevelUp(){

			// Same test as isMainLevelUp, but for the second driver and with the same shared
			// curLevel1.
			return (RoleManager.instance().getSecondDriver()>=0)&&(RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).getLevel()>curLevel1)
					&&!RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()).isMaxLevel();	
	}

	private void playStar(final int flash_id){
		// Star n waits 0.3*n seconds, then turns visible, plays its animation once and plays a
		// sound. Three stars therefore appear at 0, 0.3 and 0.6 s.
		XDelayTime dt = new XDelayTime(0.3f*flash_id);
		
		dt.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				
				XAnimationSprite star = am_stars.get(flash_id);
				star.setVisible(true);
				star.getAnimationElement().startAnimation(0, false);
				SoundManager.instance().playSound("tar2_sound/Game_papapa.ogg");
			}
			
		});
		
		am_stars.get(flash_id).runMotion(dt);
	}
	
	/**
	 * Dispatches on the event source. Most branches null-check their button first, because those
	 * buttons are created later or only under some conditions. btn_vip is created in init and
	 * always exists.
	 */
	public void actionPerformed(XActionEvent event) {
		if (btn_back!=null&&event.getSource() == btn_back) {
			// The first press records teach step 17, saves it and opens the 3D select view; every
			// later press goes to the home view.
			if((!UserData.instance().isGameTeach(17))){
				UserData.instance().setGameTeach(17);
				UserData.instance().save();
				
				RaceActivity.getInstance().changeGameState(new Select3DView());
			}else{
				//返回
				RaceActivity.getInstance().changeGameState(new HomeView());
			}
		} else if (btn_back_combat!=null&&event.getSource() == btn_back_combat) {
			//返回
			gsv.sendMessage(67108866, 0, 0, null);
		} else if (btn_back_arena!=null&&event.getSource() == btn_back_arena) {
			//返回
			gsv.sendMessage(67108870, 0, 0, null);
		} else if (btn_go!=null&&event.getSource() == btn_go) {
			// While teach step 12 is not done and the current level is within the main map list,
			// continuing goes home. Otherwise a current level of 2000 or more sends a message to
			// the parent, and any other level opens the 3D select view, marking teach step 19 for
			// mode 5.
			if((!UserData.instance().isGameTeach(12))&&
					(UserData.instance().getCurrentLevel()<GameConfig.instance().maps.size())){
				//如果继续闯关没打开说明还在教学阶段前进到主界面
				if(gsv!=null){
					RaceActivity.getInstance().changeGameState(new HomeView());
				}
			}else{
							
				if(UserData.instance().getCurrentLevel() >= 2000){
					if(gsv!=null){
						//回到擂台赛
						gsv.sendMessage(67108870, 0, 0, 0);
					}
				}else{
					//////////////弄去教学
					if(result.gameMode == 5){
						UserData.instance().setGameTeach(19);
					}
					
					RaceActivity.getInstance().changeGameState(new Select3DView());
				}
			}
		} else if (btn_carup!=null&&event.getSource() == btn_carup) {
			//购买车
			HomeView view = new HomeView();
			view.addNextMessage(16777217, -1, 0, null);
			RaceActivity.getInstance().changeGameState(view);
		} else if (btn_again!=null&&event.getSource() == btn_again) {
			//再试一次
			if(result.gameMode==5){
				//消耗一张门票再玩一次
				int num = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
				// A mode-5 replay costs one gold-mode ticket. The state change is requested first,
				// then the count is decremented and saved. With no tickets, a purchase tip is
				// shown instead.
				if(num>=1){
					UserData.instance().setComeFromFlag(1);
					RaceActivity.getInstance().changeGameState(new GameView());
					
					num--;
					UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, num);
					UserData.instance().save();
				}else{
					getXGS().addComponent(new GoldTicketTips(null));
				}
			}else{
				// Replays only when the inherited bHasChild flag is set. The current level is
				// reset to the result's level only when it is below 100.
				if (bHasChild) {
					// 重新设置当前关卡
					if((UserData.instance().getCurrentLevel()<100)&&(result.gameMode != 5)){
						
						UserData.instance().setCurrentLevel(result.level);
					}
					RaceActivity.getInstance().changeGameState(new GameView());		
				}
			}
		}else if(event.getSource()==btn_vip){
			// VIP users get the reward popup, whose callback refreshes the red dot; everyone else
			// gets the VIP purchase layer.
			if (UserData.instance().isVip()) {
				getXGS().addComponent(GetPopLayer.createVip(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent xactionevent) {
						hideRemind();
					}
				}));

			} else {
				getXGS().addComponent(new VipLayer(null));
			}
		}else if(event.getId()==100){
			getXGS().addComponent(new GameTaskExplainLayer(true,null));
		}
		
	}
	
	public XLabelAtlas addBlackLabelAtlas(){
		// Digit atlas shared by the panels; the initial "1000" is replaced by each caller through
		// setString.
		XLabelAtlas a = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_SHUZI_TEXT,
				 "1000", 11);
		return a;
	}
	public void addDesdroyTotal(){
		// Only mode 4 shows the destroy count. The panel uses y=192, the same row setTimeBlock
		// uses except in modes 5 and 2.
		if(result.gameMode!=4){
			return;
		}
		XSprite spr = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_BG);
		spr.setPos(spr.getWidth()/2, 192);
		addChild(spr);
		
		XSprite spr2 = new XSprite(ResDefine.SUMMARY.SUMMARY_POHUAI_TEXT);
		spr2.setPos(-spr.getWidth()/2+spr2.getWidth()/2+8,9);
		spr.addChild(spr2);
		
		XLabelAtlas atla = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_SHUZI_TEXT,
				 result.npcdestroyNum+"", 11);
		atla.setPos(-10,14);
		spr.addChild(atla);
		
		XSprite spr3 = new XSprite(ResDefine.SUMMARY.SUMMARY_TAI_TEXT);
		// The unit sprite starts where the number ends: its x is the atlas x plus the atlas width.
		spr3.setPos(atla.getPosX()+atla.getWidth(), atla.getPosY());
		spr.addChild(spr3);
		
		// 动画
		spr.setPos(spr.getWidth()/2 -150, 192);
		// The panel starts 150 pixels left of its rest x and fully transparent. After 0.3 s it
		// fades in while easing to x = width/2 over 0.6 s; the two sequences run in parallel on
		// the same sprite.
		spr.setAlpha(0);
		
		XDelayTime dt1 = new XDelayTime(0.3f);
		XFadeTo ft1 = new XFadeTo(0.6f, 1);
		spr.runMotion(new XSequence(dt1, ft1));
		
		XDelayTime dt2 = new XDelayTime(0.3f);
		XMoveTo mt1 = new XMoveTo(0.6f, spr.getWidth()/2,192);
		XEaseOut ease1 = new XEaseOut(mt1, 3);
		spr.runMotion(new XSequence(dt2, ease1));
		
	}
	public boolean addGift() {
		
		// Index of the gift to offer: 0, 1 and 2 map to the 10, 15 and 30 gifts, and -1 means
		// none. A true return tells the init callback not to call setOperation itself.
		int addGift = -1;

		//礼包检测逻辑
		boolean flag = ConfigUtils.TAR2_GIFT_FORCE;
		// The forced configuration path is taken only when TAR2_GIFT_FORCE is set, the run is
		// level 0 or has come-from flag 1, and the largest gift car is still locked. Every other
		// case uses the gift manager.
		if(!flag||(result.level!=0&&UserData.instance().getComeFromFlag()!=1)||
				GameConfig.instance().getCarInfo(giftManager.getMaxGiftCarID()).isUnlocked()){
			
			// The gift index advances only for a non-mode-5 run finishing first or better that
			// came from come-from flag 0.
			giftManager.addGiftIndex((result.gameMode!=5)&&(result.rank<=1)&&(UserData.instance().getComeFromFlag()==0));			
			addGift = giftManager.getAddGift(result.rank);
			
			//检测逻辑
			for(int i=0; i<3; i++){
				int gift_id = ResDefine.STORE.GIFT_10;
				switch (addGift) {
				case 0:
					gift_id = ResDefine.STORE.GIFT_10;
					break;
				case 1:
					gift_id = ResDefine.STORE.GIFT_15;
					break;
				case 2:	
					gift_id = ResDefine.STORE.GIFT_30;
					break;
				default:
					break;
				}
				
				if(!UserData.instance().isGiftBuyed(gift_id)||result.rank<=1){
					break;
				}
			}
			
			//检测用户是否拥有要弹出的礼包
			if(addGift==-1){
				return false;
			}

			Debug.logd("tar2_summ_gift", "level:"+result.level+" star:"+UserData.instance().getLevelStar(result.level));
			//三星且关卡没有更新，不弹礼包
			if((UserData.instance().getLevelStar(result.level)>=3)&&UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()){
				return false;
			}
		}else{
			
			// Config index: level 0 without come-from flag 1 uses NET_INDEX_NO0, come-from flag 1
			// uses NET_INDEX_NO1, and anything else uses 0. A negative index disables the gift.
			// The switch maps 0 to 2, 1 to 1, and 2 or any other value to 0, so NET_INDEX_NO1 = 1
			// offers the 15 gift.
			int config_index = 0;
			if((result.level == 0)&&(UserData.instance().getComeFromFlag() != 1)){
				config_index = ConfigUtils.NET_INDEX_NO0;
			}else if(UserData.instance().getComeFromFlag() == 1){
				config_index = ConfigUtils.NET_INDEX_NO1;
			}
			if(config_index<0){
				return false;
			}
			switch (config_index) {
			case 0:
				addGift=2;
				break;
			case 1:
				addGift=1;
				break;
			case 2:
				addGift=0;
				break;

			default:
				addGift=0;
				break;
			}
			Debug.loge("id", ""+addGift);
		}
		
		
		// Callback passed to the gift popups. It first makes sure setOperation has run, which a
		// null btn_back shows it has not. For non-negative ids it loads the gift story records;
		// ids 7, 6 and 5 then show story entries 8, 9 and 10, which on close go home with a
		// message carrying the matching gift car id.
		XActionListener al = new XActionListener() {

			@Override
			public void actionPerformed(XActionEvent xactionevent) {
				final SummaryGiftManager mgr = new SummaryGiftManager();
				Debug.loge("计费礼包的回掉", ""+xactionevent.getId());

				if(btn_back==null){
					setOperation();
				}
				if(xactionevent.getId() >=0){
					Debug.loge("aaaaaaaaaaaaaa %d",""+xactionevent.getId());
					XDReader reader = XDReader.create("data/gift_note_data.xd");
					for (int i = 0; i < reader.getRecordCount(); i++) {
						StoryInfo info = new StoryInfo(reader);
						story_list.add(info);					
					}
					
					if(xactionevent.getId() == 7 ){
						//10元礼包
						storyLayer = StoryLayer.create(story_list.get(8),new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent xactionevent) {
								//调留言
								HomeView view = new HomeView();
								view.addNextMessage(67108869, mgr.getGiftCarID(10), 0, null);
								RaceActivity.getInstance().changeGameState(view);	
							}
						});
						getXGS().addComponent(storyLayer);
					}else if(xactionevent.getId() == 6){
						//15元礼包
						storyLayer = StoryLayer.create(story_list.get(9),new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent xactionevent) {
								//调留言
								HomeView view = new HomeView();
								view.addNextMessage(67108869, mgr.getGiftCarID(15), 0, null);
								RaceActivity.getInstance().changeGameState(view);	
							}
						});
						getXGS().addComponent(storyLayer);
					}else if(xactionevent.getId() == 5 ){
						//30元礼包
						storyLayer = StoryLayer.create(story_list.get(10),new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent xactionevent) {
								//调留言
								HomeView view = new HomeView();
								view.addNextMessage(67108869, mgr.getGiftCarID(30), 0, null);
								RaceActivity.getInstance().changeGameState(view);	
							}
						});
						getXGS().addComponent(storyLayer);
					}
				}}};
				
				// This is the same level-4 limited-offer condition tested in init. When it holds,
				// no gift popup is added but the method still returns true, so init skips
				// setOperation and shows the limited offer instead.
				if((UserData.instance().getStagePlayCount(4)>4&&result.level==4 && !UserData.instance().isGiftBuyed(ResDefine.STORE.TIME_GIFT_LONGHUN)&&
						!UserData.instance().isCarUnlocked(9))){}else{
				if (addGift == 0) {
					
					// A gift already bought returns false, so the caller shows the buttons
					// directly.
					if (UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
						return false;
					}
					
					GiftCar10 gift = new GiftCar10(al);
					getXGS().addComponent(gift);
					
					// Gift manager ids 1, 2 and 3 pair with the 10, 15 and 30 gifts.
					gift.addGiftMgr(new GiftMananger(1,getXGS(),gift));
				} else if (addGift == 1) {
					
					if (UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
						return false;
					}
					
					GiftCar15 gift = new GiftCar15(al);
					getXGS().addComponent(gift);	

					gift.addGiftMgr(new GiftMananger(2,getXGS(),gift));
				} else if (addGift == 2) {
					
					if (UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
						return false;
					}					
					
					GiftCar30 gift = new GiftCar30(al);
					getXGS().addComponent(gift);
					gift.addGiftMgr(new GiftMananger(3,getXGS(),gift));
				}}
				return true;
	}

	public void addNewRecord() {
		// Called when the time panel finishes sliding, so it never runs in modes 5 and 2, where
		// setTimeBlock returns early.
		if (!result.newRecord) {
			return;
		}

		XSprite spr = new XSprite(ResDefine.SUMMARY.SUMMARY_XINJILU_TEXT);
		spr.setPos(347, 210);
		addChild(spr);

		// 动画
		spr.setScale(3);
		spr.setAlpha(0);

		XScaleTo st = new XScaleTo(0.4f, 1);
		spr.runMotion(new XEaseIn(st, 2));
		spr.runMotion(new XFadeTo(0.4f, 1));
	}

	/**
	 * Runs when the round panel stops moving. Main-campaign levels (current level below 1000, not
	 * mode 5) show per-task stars; all other runs show stars by rank.
	 */
	public void addStar() {

		node_star_task.init();
		addChild(node_star_task);
		node_star_task.setPos(90, 154);
		
		if ((UserData.instance().getCurrentLevel() < 1000) && (result.gameMode != 5)) {
			int level = result.level;
			int[] tasks = result.taskIndexs;
			// 显示关卡任务星级
			LinkedList<String> star_infor = new LinkedList<String>();
			int star_num = 0;
			// The target for a task is at index task type + 1 in level_task_info. For example,
			// task type 2 with a target of 95000 ms formats as 1 minute and 35 seconds, since
			// 95000/60000 = 1 and 35000/1000 = 35.
			LevelTaskInfo stage = GameConfig.instance().map_tasks.get(level);

			for (int i = 0; i < tasks.length; i++) {
				int task_max = stage.level_task_info.get(tasks[i] + 1);
				String str = "";
				switch (tasks[i]) {
				case 0:
					str = "跑完比赛全程";
					break;
				case 1:
					str = "获得第" + task_max + "名";
					break;
				case 2:
					str = "" + task_max / 60000 + "分"
							+ task_max % 60000 / 1000 + "秒内通关";
					break;
				case 3:
					str = "获得" + task_max + "个金币";
					break;
					
				case 4:
					str = "踩中" + task_max + "个加速板";
					break;
				case 5:
					str = "获得" + task_max + "个道具箱";
					break;
				case 6:
					str = "用导弹击毁" + task_max + "辆车";
					break;
				case 7:
					str = "抵挡" + task_max + "次导弹";
					break;
				case 8:
					str = "撞翻" + task_max + "辆赛车";
					break;
				case 9:
					str = task_max + "次水平螺旋";
					break;
				case 10:
					str = task_max + "次完美驾驶";
					break;
				case 11:
					str = task_max + "次完美漂移";
					break;
				case 12:
					str = task_max + "次划破苍穹";
					break;
				case 13:
					str = "使用" + task_max + "次热力狂飙";
					break;
				case 14:
					str = "完成要求撞击数";
					break;
				default:
					break;
				}

				// 添加星级
				if(UserData.instance().isLevelStarIndex(level, i)){
					star_infor.addFirst(str);
					star_num++;
				}else{
					star_infor.addLast(str);
				}
			}

			for(int i=0; i< star_infor.size(); i++){
				XLabel label = new XLabel(star_infor.get(i), 20,3);
				// Labels are spaced 157 pixels apart, and each star sits 67 pixels above its
				// label.
				label.setPos(i*157,0);
				label.setColor(0x929292);
				node_star_task.addChild(label);
				
				
				if(i<star_num){
					XAnimationSprite star = new XAnimationSprite(
							ResDefine.SUMMARY.AM_PAIXING,
							ResDefine.SUMMARY.PIC_PAIXING);
					star.setPos(i*157, -67);
					star.setVisible(false);
					am_stars.add(star);
					node_star_task.addChild(star);
					
					label.setColor(0xffffffff);
				}else{
					// Each unstarred task gets an explain button carrying command 100, which
					// actionPerformed answers with the task explanation layer.
					XButton explainBtn = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_SHUOMING);
					explainBtn.setActionListener(this);
					explainBtn.setPos(label.getPosX()+25,-explainBtn.getHeight()-label.getHeight()*0.5f);
					explainBtn.setCommand(100);
					buttonGroup.addButton(explainBtn);
					node_star_task.addChild(explainBtn);
				}
			}
			
			for(int i=0; i<am_stars.size(); i++){
				playStar(i);
			}
		} else {
			Debug.logd("tar2_sum_star", "rank:"+result.rank);
			// 按名次给星，最多3颗
			int rank = 4 - result.rank;
			if(rank<0){
				rank = 0;
			}else if(rank>3){
				rank = 3;
			}
			// At a current level of 2000 or more, anything short of three stars shows none; mode 5
			// always shows three.
			if((UserData.instance().getCurrentLevel() >= 2000) && (rank<3)){
				rank =0;
			}
						
			int star_num = (result.gameMode!=5)?rank:3;
			for (int i = 0; i < star_num; i++) {
				XAnimationSprite star = new XAnimationSprite(
						ResDefine.SUMMARY.AM_PAIXING,
						ResDefine.SUMMARY.PIC_PAIXING);
				star.setPos(i*157, -67);
				star.setVisible(false);
				am_stars.add(star);
				node_star_task.addChild(star);
			}
			
			for(int i=0; i< am_stars.size(); i++){
				playStar(i);
			}

		}
		
		

	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (buttonGroup != null) {
			buttonGroup.cycle();
		}

		// 轮次动画
		if (shakeLightAm != null) {
			shakeLightAm.cycle(dt);
		}

		
		if(expAm1!=null){
			expAm1.cycle(dt);
		}

		if(levelUpAm1!=null){
			levelUpAm1.cycle(dt);
		}		
		
		if(expAm2!=null){
			expAm2.cycle(dt);
		}
		
		if(levelUpAm2!=null){
			levelUpAm2.cycle(dt);
		}
		
		if(am_stars!=null&&!am_stars.isEmpty()){
			for(int i=0; i< am_stars.size(); i++){
				am_stars.get(i).cycle(dt);
			}		
		}

		if(am_go!=null){
			am_go.cycle(dt);
		}
	}

	public XSprite getSuperStar(int num) {
		// When getRole returns null, a placeholder picture is used instead of the role's portrait.
		Role role = RoleManager.instance().getRole(num);
		if(role==null)
			return new XSprite(ResDefine.HOMEVIEW.JIDI_STAR_NONE);
		
		XSprite spr = new XSprite(role.getRolePic());
		return spr;
	}
	
	/**
	 * Builds the data panel for slot index (0 main, 1 second): name, coin bonus, level, experience
	 * bar, and the experience and level-up animations. As a side effect it adds the run's
	 * experience once per slot and schedules the experience animations on this layer.
	 */
	public XSprite getSuperStarDataSpr(int roleid,int index){

		XSprite node = new XSprite();
		
		Role role=RoleManager.instance().getRole(roleid);
		
		if(role==null){
			String dairenming = ResDefine.HOMEVIEW.JIDI_DAIRENMING;
			XSprite spr = new XSprite(dairenming);
			spr.setPos(100, -69);
			spr.setScale(0.8f);
			node.addChild(spr);

			return node;
		}
		
		String rolename = role.getNamePic();
		XSprite spr = new XSprite(rolename);
		spr.setPos(100, -69);
		spr.setScale(1.0f);
		node.addChild(spr);
		
		//加成文本
		{
			
			// Captured before any experience is added, so isMainLevelUp and isSecLevelUp can
			// detect a level gained by this run.
			curLevel1=role.getLevel();
			
			// Experience goes to the driver remembered in role_id for this slot. A newly chosen
			// second driver gets none; the previous occupant gets it instead. Experience is added
			// only on the first call for each slot, so repeated calls from freshRole add none.
			if(!exp_added[index]){
				exp_added[index]=true;
				if((roleid==role_id[index]) 
						&& (!isNewSecondDriver || !role.isSecondDriver())){//非新选副车手
					role.addExp(result.superstar_exp);				
				}else if(role_id[index]>=0){
					
					RoleManager.instance().getRole(role_id[index]).addExp(result.superstar_exp);
				}
			}
			
			// Recorded after the experience step, so a later call for this slot compares against
			// the driver shown now.
			role_id[index]=roleid;
			
			
			
			
			
			float [] data = role.getSummaryAdditionValue();
			String decstr = ResDefine.SUMMARY.SUMMARY_JINBIJIACHENG_TEXT;
			XSprite spr1 = new XSprite(decstr);
			spr1.setPos(55, -20);
			node.addChild(spr1);
						
			//金币加成数值
			Debug.logd("tar2_summ_add", "data[1]:"+data[1]);
			String targstr = "";
			String str_head = "+";
			// Rounds to one decimal: 12.345 becomes round(123.45) = 123, then 12.3, shown as
			// "+12.3%".
			float num = Math.round((data[1])*10.0f)/10.0f;
			targstr = str_head+num+"%";
			XLabel lab_rolename2 = new XLabel(targstr,18);
			lab_rolename2.setColor(0x5AFF00);
			lab_rolename2.setPos(spr1.getPosX()+spr1.getWidth()/2+lab_rolename2.getWidth()/2-15, spr1.getPosY()-lab_rolename2.getHeight()*0.5f-5);
			node.addChild(lab_rolename2);
			
			//等级图片添加
			{
				String level_descstr = ResDefine.SUMMARY.SUMMARY_LV_TEXT;
				XSprite spr2 = new XSprite(level_descstr);
				spr2.setPos(spr2.getWidth()-15, spr2.getHeight()-6);
				node.addChild(spr2);
				
				XLabelAtlas levdstr =  new XLabelAtlas(48, "img/loading/loading_shuzi_jindu_black.png",
						 "11", 12);
				// The shown level is the role level plus one in two digits, so level 4 shows "05".
				levdstr.setString(String.format("%02d", Math.round(role.getLevel())+1));
				levdstr.setColor(0xffffffff);
				levdstr.setScale(0.8f);
				levdstr.setPos(spr2.getPosX()+spr2.getWidth()/2+levdstr.getWidth()/2+5, spr2.getPosY()-2);
				node.addChild(levdstr);
				
				// At max level, the number and the LV sprite are hidden and a max sprite takes
				// their place.
				if(role.isMaxLevel())
				{
					levdstr.setVisible(false);
					
					String max_next_level = ResDefine.DRIVERINFORVIEW.INFOR_MAX;
					XSprite spr3 = new XSprite(max_next_level);
					spr3.setPos(spr2.getPosX()+19, spr2.getPosY()-2);
					node.addChild(spr3);
					
					spr2.setVisible(false);
				}		
				
				//经验条
				{
					// Fill fraction is (next - need) / next. For example, next 200 and need 50
					// give 0.75, and max level forces 1.
					float exppercent = (float)(role.getNextExp()-role.needExp())/(float)role.getNextExp();	
					if(role.isMaxLevel())
					{
						exppercent=1;
					}		
					String exp_near_max = ResDefine.SUMMARY.SUMMARY_JINDUTIAO0_BG;
					XSprite expbg = new XSprite(exp_near_max);
					expbg.setPos(levdstr.getPosX()+levdstr.getWidth()/2+expbg.getWidth()/2+10, levdstr.getPosY());
					// Shown levels of 20 or more shift the bar 4.3 pixels right.
					if((Math.round(role.getLevel())+1)>=20)
					{
						expbg.setPosX(expbg.getPosX()+4.3f);
					}
					node.addChild(expbg);
							
					String exp_near_max1 = ResDefine.SUMMARY.SUMMARY_JINDUTIAO1_BG;
					XSprite expclip = new XSprite(exp_near_max1);
					// The clip keeps the left part of the fill image. For a width of 200 and a
					// fraction of 0.75, it spans x from -100 to 50.
					expclip.setClipRect(new Rect(-expclip.getWidth()/2,-expclip.getHeight()/2,
							(int)(exppercent*expclip.getWidth())+(-expclip.getWidth()/2),
							expclip.getHeight()/2));
					expbg.addChild(expclip);
					
					if(role.isMaxLevel())
					{	
						expbg.setPosX(expbg.getPosX()+3);
					}
					
					if(index==0)
					{
						// The level-up animation is built only if this slot levelled up, and it
						// removes itself when done. It is started from the experience animation's
						// finish callback, not here.
						if(isMainLevelUp())
						{
							levelUpAm1 = new XAnimationSprite(ResDefine.SUMMARY.LEVELUP_AM,
									ResDefine.SUMMARY.LEVELUP_PNG);
							levelUpAm1.setDelegate(new XAnimationSpriteDelegate(){

								@Override
								public void onAnimationFinish(
										XAnimationSprite anim) {
									anim.removeFromParent();
								}
								
							});
							levelUpAm1.setPos(30,-100);
							node.addChild(levelUpAm1,1);
						}
								
						expAm1 = new XAnimationSprite(ResDefine.SUMMARY.EXP_AM,
								ResDefine.SUMMARY.EXP_PNG);
						
						expAm1.setDelegate(new XAnimationSpriteDelegate(){

							@Override
							public void onAnimationFinish(
									XAnimationSprite anim) {
								if(levelUpAm1!=null)
								{
									levelUpAm1.getAnimationElement().startAnimation(0, false);
									SoundManager.instance().playSound("tar2_sound/Game_level.ogg");
								}
								

								anim.removeFromParent();
							}
							
						});
						
						// The experience animation sits 70 pixels left of the bar's centre, on the
						// bar's top edge.
						expAm1.setPos(expbg.getPosX()-70,expbg.getPosY()-expbg.getHeight()/2);
						node.addChild(expAm1,1);
						
					}else if(index==1)
					{
						if(isSecLevelUp())
						{
							levelUpAm2 = new XAnimationSprite(ResDefine.SUMMARY.LEVELUP_AM,
									ResDefine.SUMMARY.LEVELUP_PNG);
							levelUpAm2.setDelegate(new XAnimationSpriteDelegate(){

								@Override
								public void onAnimationFinish(
										XAnimationSprite anim) {
									anim.removeFromParent();
								}
								
							});
							levelUpAm2.setPos(30,-100);
							node.addChild(levelUpAm2,1);				
						}
						
						expAm2 = new XAnimationSprite(ResDefine.SUMMARY.EXP_AM,
								ResDefine.SUMMARY.EXP_PNG);
						
						expAm2.setDelegate(new XAnimationSpriteDelegate(){

							@Override
							public void onAnimationFinish(
									XAnimationSprite anim) {
								if(levelUpAm2!=null)
								{
									levelUpAm2.getAnimationElement().startAnimation(0, false);
									SoundManager.instance().playSound("tar2_sound/Game_level.ogg");
								}
								

								anim.removeFromParent();
							}
							
						});
						
						expAm2.setPos(expbg.getPosX()-70,expbg.getPosY()-expbg.getHeight()/2);
						node.addChild(expAm2,1);
					}
				}
			}
		}
		
		// Each call schedules its own 2 s delay on this layer. When the delay ends, every
		// experience animation that exists at that moment is started, so with both slots built
		// both timers fire.
		XDelayTime dt = new XDelayTime(2);
		dt.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				
				if(expAm1!=null)
					expAm1.getAnimationElement().startAnimation(0, false);
				
				if(expAm2!=null)
					expAm2.getAnimationElement().startAnimation(0, false);
			}});
		runMotion(dt);
		
		return node;
	}

	
	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {
			return true;
		}
		
		if(teachLayer != null){
			teachLayer.handleEvent(event);
			return true;
		}else if((buttonGroup!=null)&&buttonGroup.handleEvent(event)){
			return true;
		}
		return false;
	}

	@Override
	public void init() {
		// Order matters here. bg and bg2 must exist before the portraits and panels are added to
		// them, buttonGroup before any button, and successPassRole must set roleID before the
		// portrait check below.
		super.init();

		if((UserData.instance().getCurrentLevel()>=1000)&&(UserData.instance().getCurrentLevel()<2000)){
			UserData.instance().getComeFromFlag();
		}

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		// Read before any unlock callback can pick a new second driver, so slot 1 remembers the
		// previous occupant.
		role_id[0]=RoleManager.instance().getMainDriver();
		role_id[1]=RoleManager.instance().getSecondDriver();
		String bg = ResDefine.SUMMARY.SUMMARY_JIESUAN0_BG;
		this.bg = new XSprite(bg);
		this.bg.setPos(centerX, centerY);
		addChild(this.bg);
		
		// 按键集合
		buttonGroup = new XButtonGroup();
	
		// 动画
		shakeLightAm = new XAnimationSprite(ResDefine.SUMMARY.JIESUAN_AM,
				ResDefine.SUMMARY.SUMMARY_SAICHE_TEX);
		// Mirrors the animation horizontally and starts it at once, so it plays behind everything
		// else.
		shakeLightAm.setScaleX(-1);
		shakeLightAm.setPos(0, 0);
		this.bg.addChild(shakeLightAm);
		shakeLightAm.getAnimationElement().startAnimation(0);
		
		// 礼包系统
		giftManager = new SummaryGiftManager();
		giftManager.initAddGiftList();
		
		//vip
        btn_vip = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
        // Top-right corner, with a 3 pixel margin from the right edge.
        btn_vip.setPos(ScreenManager.sharedScreenManager().getRight() - btn_vip.getWidth() - 3, 0);
        btn_vip.setActionListener(this);
        buttonGroup.addButton(btn_vip);
        addChild(btn_vip);

        {
        	XSprite vip = new XSprite(ResDefine.HOMEVIEW.JIDI_VIP);
        	vip.setPos(btn_vip.getWidth()/2-2, btn_vip.getHeight()/2-5);
        	btn_vip.addChild(vip);
        	
        	remind_vip = new XSprite(ResDefine.HOMEVIEW.JIDI_HONGDIAN);
            remind_vip.setPos(btn_vip.getWidth() - 14, 10);
            remind_vip.setVisible(System.currentTimeMillis()<UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID)?false:true);
            //红点
            btn_vip.addChild(remind_vip);
        }

        
        
		bg2 = new XSprite(ResDefine.SUMMARY.SUMMARY_STAR2_BG);
		// Starts fully below the screen, at screen height plus half its height; setOperation
		// slides it up to the bottom edge.
		bg2.setPos(centerX, centerY*2+bg2.getHeight()/2);
		
		addChild(bg2,10);
		
		
		// A three-star result unlocks the level's role at once and may offer the reward car.
		if (UserData.instance().getLevelStar(result.level)>=3) {

			// 通关解锁超级明星
			successPassRole();
			successPassCar();
		}
		
		// Portraits are skipped only when the level's role exists and is still locked. After
		// successPassRole the role is already unlocked, so d1 and d2 exist when its callback calls
		// freshRole.
		if(roleID==-1||RoleManager.instance().getRole(roleID).isUnlocked()){
			setFDriver();
		}
		
		
		
		// Delay before the offers and buttons: 1.0 s with three stars, 1.3 s otherwise, or 2.0 s
		// and 2.8 s when a driver levelled up. A two-star run with a level-up waits 2.8 s.
		float delay_time = (UserData.instance().getLevelStar(result.level)>=3)?1.0f:1.3f;
		if(isMainLevelUp()||isSecLevelUp())
		{
			delay_time = (UserData.instance().getLevelStar(result.level)>=3)?2.0f:2.8f;
		}
		
		final XDelayTime dt = new XDelayTime(delay_time);
		runMotion(dt);

		dt.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				Debug.logd("tar2_summ_first", "star:"+UserData.instance().getLevelStar(result.level));
				// Under three stars, either a gift is offered or setOperation runs, unless the
				// level-4 limited-offer condition holds. The failure hints follow, and then the
				// limited offer, whose LimitGift callback calls setOperation.
				if(UserData.instance().getLevelStar(result.level)<3){
					if (!addGift()) {
						if((UserData.instance().getStagePlayCount(4)>4&&result.level==4 && !UserData.instance().isGiftBuyed(ResDefine.STORE.TIME_GIFT_LONGHUN)&&
								!UserData.instance().isCarUnlocked(9))){
							
						}else{
							setOperation();
						}
					}

					//失败引导车手
					failedPassRole();
					//失败引导车
					failedPassCar();
					
					if((UserData.instance().getStagePlayCount(4)>4&&result.level==4 && !UserData.instance().isGiftBuyed(ResDefine.STORE.TIME_GIFT_LONGHUN)&&
							!UserData.instance().isCarUnlocked(9))){
						
						//第5关玩过5次以上且未购买限时礼包：未试用过则弹试用，否则弹限时礼包
						if(!UserData.instance().isCarTryed(9)){
							getXGS().addComponent(new LimitTryLayer());	
				    	}else{
				    		getXGS().addComponent(new LimitGift(new XActionListener() {
								
								@Override
								public void actionPerformed(XActionEvent xactionevent) {
									setOperation();
								}
							}));
				    		
				    	}}
				}else{
					// With three stars, setOperation runs directly unless a gift popup takes over.
					if (!addGift()) {
						setOperation();
					}
				}
			}

		});

		
		// After 2 s, star touch is enabled.
		XDelayTime wait = new XDelayTime(2);
		wait.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				StarTouchEnable=true;

				
			}});
		runMotion(wait);
		
		// These panels are built in a fixed order. The round block triggers addStar when it
		// finishes, and the time block triggers addNewRecord.
		setRoundBlock();
		setTimeBlock();
		addDesdroyTotal();
		setDataBlock();
		setAddExp();
		Debug.logd("tar2_summ_first", "firstPass:"+result.is_first_pass);
	}
	

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	public void setAddExp(){
		// Experience panel at y = 272 + 70 = 342, one row below the gold panel.
		int y = 272;
		y +=70;
		XSprite spr = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_BG);
		spr.setPos(spr.getWidth()/2, y);
		addChild(spr);
		
		XSprite spr2 = new XSprite(ResDefine.SUMMARY.SUMMARY_JINGYAN);
		spr2.setPos(-spr.getWidth()/2+spr2.getWidth()/2+8,9);
		spr.addChild(spr2);
		
		XLabelAtlas atla = addBlackLabelAtlas();
		atla.setString(""+result.superstar_exp);
		atla.setPos(atla.getWidth()/2-20,13);
		spr.addChild(atla);
		
		// 动画
		spr.setPos(spr.getWidth()/2 -150, y);
		spr.setAlpha(0);
		
		XDelayTime dt1 = new XDelayTime(0.3f);
		XFadeTo ft1 = new XFadeTo(0.6f, 1);
		spr.runMotion(new XSequence(dt1, ft1));
		
		XDelayTime dt2 = new XDelayTime(0.3f);
		XMoveTo mt1 = new XMoveTo(0.6f, spr.getWidth()/2,y);
		XEaseOut ease1 = new XEaseOut(mt1, 3);
		spr.runMotion(new XSequence(dt2, ease1));
	}

	public void setDataBlock(){
		// Gold panel at y=272. Mode 5 adds an extra sprite 50 pixels above it.
		int y = 272;
		XSprite spr = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_BG);
		spr.setPos(spr.getWidth()/2, y);
		addChild(spr);
		
		XSprite spr2 = new XSprite(ResDefine.SUMMARY.SUMMARY_TGJL);
		spr2.setPos(-spr.getWidth()/2+spr2.getWidth()/2+8,9);
		spr.addChild(spr2);
		
		//限时赛的图
		if(result.gameMode == 5){
			XSprite time_spr = new XSprite(ResDefine.SUMMARY.SUMMARY_GOLD_BG);
			time_spr.setPos(0,-50);
			spr.addChild(time_spr);	
		}
		
		
		// 金币条
		XSprite jinbi_spr = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		jinbi_spr.setPos(-16,10);
		spr.addChild(jinbi_spr);

		XLabelAtlas atla = addBlackLabelAtlas();
		atla.setString(""+result.gold);
		atla.setPos(jinbi_spr.getPosX()+25+atla.getWidth()/2,13);
		spr.addChild(atla);
		
		// 动画
		spr.setPos(spr.getWidth()/2 -150, y);
		spr.setAlpha(0);
		
		XDelayTime dt1 = new XDelayTime(0.3f);
		XFadeTo ft1 = new XFadeTo(0.6f, 1);
		spr.runMotion(new XSequence(dt1, ft1));
		
		XDelayTime dt2 = new XDelayTime(0.3f);
		XMoveTo mt1 = new XMoveTo(0.6f, spr.getWidth()/2,y);
		XEaseOut ease1 = new XEaseOut(mt1, 3);
		spr.runMotion(new XSequence(dt2, ease1));
	
	}
	
	public void setFDriver(){
		// d2 starts far right, at x = width/2 + 692. d1 starts at d2's x - d1's width/2 + 212, so
		// both begin off to the right.
		d2 = getSuperStar(RoleManager.instance().getSecondDriver());
		d2.setPos(d2.getWidth()/2+427+65+200, 240-d2.getHeight()/2+20);
		bg.addChild(d2,9);
		
		d1 = getSuperStar(RoleManager.instance().getMainDriver());
		d1.setPos(d2.getPosX()-d1.getWidth()/2+12+200, 240-d1.getHeight()/2+40);
		// The main driver is mirrored when it is the last role index.
		if(RoleManager.instance().getMainDriver()==RoleManager.instance().getRoleCount()-1){
			d1.setScaleX(-1);
		}
		bg.addChild(d1,9);
		
		XDelayTime wait = new XDelayTime(0);
		//move in	
		{

			// d1 fades in and eases to x=127 over 0.6 s. Only when its move ends does d2 fade in
			// and ease to x=307 over 0.3 s.
			XFadeTo mt = new XFadeTo(0.6f, 1);
			XSequence sequen = new XSequence(wait, mt);

			d1.runMotion(sequen);
			
			XDelayTime wait2 = new XDelayTime(0);
			XMoveTo mt2 = new XMoveTo(0.6f, 127, d1.getPosY());
			XEaseOut ease = new XEaseOut(mt2, 3);
			XSequence sequen2 = new XSequence(wait2, ease);

			sequen2.setDelegate(new XMotionDelegate() {

				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {				
				
					XDelayTime wait = new XDelayTime(0);
					{
						XFadeTo mt = new XFadeTo(0.3f, 1);
						XSequence sequen = new XSequence(wait, mt);
						d2.runMotion(sequen);
						
						XDelayTime wait2 = new XDelayTime(0);
						XMoveTo mt2 = new XMoveTo(0.3f, 307, d2.getPosY());
						XEaseOut ease = new XEaseOut(mt2, 3);
						XSequence sequen2 = new XSequence(wait2, ease);
						d2.runMotion(sequen2);
					}}});
			d1.runMotion(sequen2);
		}
	}

	public void setFDriver2(){
		// Final positions with no motion, matching where setFDriver's motions end; the data panels
		// use the same offsets as setOperation.
		XSprite d2 = getSuperStar(RoleManager.instance().getSecondDriver());
		d2.setPos(307, 240-d2.getHeight()/2+20);
		bg.addChild(d2,9);
		
		XSprite d1 = getSuperStar(RoleManager.instance().getMainDriver());
		d1.setPos(127, 240-d1.getHeight()/2+40);
		if(RoleManager.instance().getMainDriver()==RoleManager.instance().getRoleCount()-1){
			d1.setScaleX(-1);
		}
		bg.addChild(d1,9);
		
		{
			XSprite dd1 = getSuperStarDataSpr(RoleManager.instance().getMainDriver(),0);
			dd1.setPos(10,0);
			bg2.addChild(dd1);
			
			XSprite dd2 = getSuperStarDataSpr(RoleManager.instance().getSecondDriver(),1);
			dd2.setPos(243, dd1.getPosY()-15);
			bg2.addChild(dd2);
		}

	}
	
	//普通打法			
	public void setFaildButtons(boolean is_fail){
		
		// Builds the car-upgrade button in its own node at the bottom-left. The node starts 200
		// pixels low and transparent, then rises into place.
		XNode trynode = new XNode();
		trynode.init();
		trynode.setPos(0, 0);
		addChild(trynode,11);
		
			btn_carup = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
			btn_carup.setPos(0, centerY*2-btn_carup.getHeight()-4);
			btn_carup.setActionListener(this);
			trynode.addChild(btn_carup);
			buttonGroup.addButton(btn_carup);

			// Touch area covers the whole button image.
			btn_carup.setTouchRange(0, 0, btn_carup.getWidth(),btn_carup.getHeight());
			XSprite yy = new XSprite(ResDefine.SUMMARY.SUMMARY_GAIZHUANGSAICHE_BTN);
			yy.setPos(btn_carup.getWidth()/2-3, btn_carup.getHeight()/2-1);
			btn_carup.addChild(yy);	
				

				// In mode 5 the button stays hidden until teach step 19 is recorded; continuing
				// from a mode-5 result records it.
				if((!UserData.instance().isGameTeach(19))&&(result.gameMode == 5)&&(btn_carup!=null)){
					btn_carup.setVisible(false);
				}
		
		trynode.setPos(0, 200);
		trynode.setAlpha(0);
		
		//move in
		{
			XDelayTime wait = new XDelayTime(0);
			XFadeTo mt = new XFadeTo(0.6f, 1);
			XSequence sequen = new XSequence(wait, mt);

			trynode.runMotion(sequen);
			
			XDelayTime wait2 = new XDelayTime(0);
			XMoveTo mt2 = new XMoveTo(0.6f, 0, 0);
			XEaseOut ease = new XEaseOut(mt2, 3);
			XSequence sequen2 = new XSequence(wait2, ease);
			sequen2.setDelegate(new XMotionDelegate(){

				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					
					// When the slide-in ends and teach step 12 is not done, a teach overlay is
					// attached to the car-upgrade button at z 30. From then on handleEvent routes
					// every event to it.
					if((!UserData.instance().isGameTeach(12))){
						//按钮 箭头 光晕 提示
						teachLayer = new XTeachLayer(0, btn_carup);
						
						AnimationElement element = new AnimationElement(ResDefine.GameTeachRes.AM_TEACH_DONGHUA4,
								new String[]{ResDefine.GameTeachRes.PNG_TEACH_DONGHUA4,
								ResDefine.GameTeachRes.PNG_ARROW});
						element.startAnimation(0);
						element.setPosX(-1);
						element.setPosY(btn_carup.getHeight()/2+3);
						teachLayer.addAnim(element);
						
						addChild(teachLayer,30);
					}
					
				}


			});
			trynode.runMotion(sequen2);
		}	
	}
	
	public void setOperation() {
	
		// Builds the data panels; getSuperStarDataSpr adds the run's experience the first time
		// each slot is built.
		data1 = getSuperStarDataSpr(RoleManager.instance().getMainDriver(),0);
		data1.setPos(10,0);
		bg2.addChild(data1);
		
		data2 = getSuperStarDataSpr(RoleManager.instance().getSecondDriver(),1);
		data2.setPos(243, data1.getPosY()-15);
		bg2.addChild(data2);
		
		boolean is_fail = true;

		setFaildButtons(is_fail);

		//运行
		{
			XDelayTime wait = new XDelayTime(0);
			XFadeTo mt = new XFadeTo(0.6f, 1);
			XSequence sequen = new XSequence(wait, mt);
			bg2.runMotion(sequen);
			
			XDelayTime wait2 = new XDelayTime(0);
			// Target y is the screen height minus half of bg2's height, which puts its bottom edge
			// on the bottom of the screen.
			XMoveTo mt2 = new XMoveTo(0.6f, bg2.getPosX(), centerY*2-bg2.getHeight()/2);
			XEaseOut ease = new XEaseOut(mt2, 3);
			XSequence sequen2 = new XSequence(wait2, ease);
			bg2.runMotion(sequen2);

		}
		
		
		//返回 按钮  

		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		btn_back.setActionListener(this);
		addChild(btn_back,11);
		buttonGroup.addButton(btn_back);
		// Starts just off the left edge and transparent, then slides to (7,7).
		btn_back.setPos(-btn_back.getWidth(),7);
		btn_back.setAlpha(0);
		
		//运动
		{
			XDelayTime wait = new XDelayTime(0);
			XFadeTo mt = new XFadeTo(0.6f, 1);
			XSequence sequen = new XSequence(wait, mt);
			btn_back.runMotion(sequen);
			
			XDelayTime wait2 = new XDelayTime(0);
			XMoveTo mt2 = new XMoveTo(0.6f, 7, 7);
			XEaseOut ease = new XEaseOut(mt2, 3);
			XSequence sequen2 = new XSequence(wait2, ease);
			btn_back.runMotion(sequen2);
		}
		
		// 开始游戏
		{
			// An image-less 208×90 button at the right edge. During teaching its z is 11, below
			// the teach overlay's 30; otherwise it is 9999.
			btn_go = XButton.createNoImgButton(
					(int) (ScreenManager.sharedScreenManager().getRight() - 216), -50,
					208, 90);
			btn_go.setActionListener(this);
			int isZ = 9999;
			if(!UserData.instance().isGameTeach(12)){
				isZ=11;
			}
			addChild(btn_go,isZ);
			buttonGroup.addButton(btn_go);

			am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA,
						ResDefine.HOMEVIEW.PNG_CHUFA);

			am_go.setPos(220,87);
			btn_go.addChild(am_go);
			am_go.getAnimationElement().startAnimation(0,true);
			
			XSprite btngo = new XSprite(ResDefine.SUMMARY.SUMMARY_ORANGE0_BTN);
			btngo.setPos(btn_go.getWidth()*0.5f+38, btn_go.getHeight()*0.5f-1);
			btn_go.addChild(btngo);
			
			//移动
			btn_go.setPos(btn_go.getPosX(), centerY*2);
			btn_go.setAlpha(0);
			
			XDelayTime wait = new XDelayTime(0);
			XFadeTo mt = new XFadeTo(0.6f, 1);
			XSequence sequen = new XSequence(wait, mt);
			btn_go.runMotion(sequen);
			
			XDelayTime wait2 = new XDelayTime(0);
			XMoveTo mt2 = new XMoveTo(0.6f, btn_go.getPosX(), centerY*2-btn_go.getHeight()+4);
			XEaseOut ease = new XEaseOut(mt2, 3);
			XSequence sequen2 = new XSequence(wait2, ease);
			btn_go.runMotion(sequen2);
			
			// Hidden on the last map, since there is no next level.
			if(result.level>=(GameConfig.instance().maps.size()-1)){		
				btn_go.setVisible(false);
			}

			// Retry is offered unless the level already has three stars in a main-campaign run. In
			// mode 5 it is offered only after teach step 19. A two-star normal run gets it.
			if(!((UserData.instance().getLevelStar(result.level) == 3) && ((result.gameMode != 5))
					&& (UserData.instance().getCurrentLevel()<GameConfig.instance().maps.size()))
					&& ((result.gameMode != 5)||(UserData.instance().isGameTeach(19)))){
				// By default retry sits 450 pixels left of go and slides from the bottom edge to
				// 63 pixels above it.
				float gox = btn_go.getPosX()-450;
				float goy = centerY*2;
				float nex = centerY*2-63;
				//是否有下一关
				if(!((UserData.instance().getLevelStar(result.level) >=1) && ((result.gameMode != 5))
						&& (UserData.instance().getCurrentLevel()<GameConfig.instance().maps.size()) && 
						((result.level>=(GameConfig.instance().maps.size()-1))||
								(UserData.instance().getLevelTotalStar()>=GameConfig.instance().getLevelInfo(result.level+1).unlock_condition)))){
					gox = centerX*2-208;
					
					Debug.logd("tar2_summary", "level:"+result.level+" rank:"+result.rank);
					if(UserData.instance().getCurrentLevel()>=2000 && result.rank==1){
						btn_go.setVisible(true);
					}else{
						btn_go.setVisible(false);
					}
				}
				
				// 再试一次
				btn_again = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DALAN);
				btn_again.setPos(gox, goy);
				btn_again.setActionListener(this);
				addChild(btn_again,isZ);
				buttonGroup.addButton(btn_again);

				
				XSprite zaishi = new XSprite(ResDefine.SUMMARY.SUMMARY_ZAISHIYICI_BTN);
				zaishi.setPos(btn_again.getWidth()/2+3, btn_again.getHeight()/2-3);
				btn_again.addChild(zaishi);
				
				btn_again.setAlpha(0);
				
				//move in
				{
					XDelayTime wait3 = new XDelayTime(0);
					XFadeTo mt3 = new XFadeTo(0.6f, 1);
					XSequence sequen3 = new XSequence(wait3, mt3);
					btn_again.runMotion(sequen3);
					
					XDelayTime wait4 = new XDelayTime(0);
					XMoveTo mt4 = new XMoveTo(0.6f, gox, nex);
					XEaseOut ease4 = new XEaseOut(mt4, 3);
					XSequence sequen4 = new XSequence(wait4, ease4);
					btn_again.runMotion(sequen4);
				}
				
				// In the combat range (1000 to 1999) with come-from flag 0, the back button is
				// swapped for one that returns to combat.
				if(UserData.instance().getComeFromFlag()==0&&(UserData.instance().getCurrentLevel()>=1000)&&(UserData.instance().getCurrentLevel()<2000)){
					btn_back.setVisible(false);
					
					btn_back_combat = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
					btn_back_combat.setActionListener(this);
					addChild(btn_back_combat,11);
					buttonGroup.addButton(btn_back_combat);
					btn_back_combat.setPos(-btn_back_combat.getWidth(),7);
					btn_back_combat.setAlpha(0);
					
					//运动
					{
						XDelayTime wait5 = new XDelayTime(0);
						XFadeTo mt5 = new XFadeTo(0.6f, 1);
						XSequence sequen5 = new XSequence(wait5, mt5);
						btn_back_combat.runMotion(sequen5);
						
						XDelayTime wait6 = new XDelayTime(0);
						XMoveTo mt6 = new XMoveTo(0.6f, 7, 7);
						XEaseOut ease6 = new XEaseOut(mt6, 3);
						XSequence sequen6 = new XSequence(wait6, ease6);
						btn_back_combat.runMotion(sequen6);
					}
				}
				
				// At level 2000 or more with come-from flag 0, a rank-1 result hides retry, and
				// the back button is swapped for one that returns to the arena.
				if(UserData.instance().getComeFromFlag()==0&&(UserData.instance().getCurrentLevel()>=2000)){
					if(result.rank==1){
						btn_again.setVisible(false);
					}
					btn_back.setVisible(false);
					
					btn_back_arena = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
					btn_back_arena.setActionListener(this);
					addChild(btn_back_arena,11);
					buttonGroup.addButton(btn_back_arena);
					btn_back_arena.setPos(-btn_back_arena.getWidth(),7);
					btn_back_arena.setAlpha(0);
					
					//运动
					{
						XDelayTime wait5 = new XDelayTime(0);
						XFadeTo mt5 = new XFadeTo(0.6f, 1);
						XSequence sequen5 = new XSequence(wait5, mt5);
						btn_back_arena.runMotion(sequen5);
						
						XDelayTime wait6 = new XDelayTime(0);
						XMoveTo mt6 = new XMoveTo(0.6f, 7, 7);
						XEaseOut ease6 = new XEaseOut(mt6, 3);
						XSequence sequen6 = new XSequence(wait6, ease6);
						btn_back_arena.runMotion(sequen6);
					}
				}
			}}}

	public void setRoundBlock() {
		roundBg = new XSprite(ResDefine.SUMMARY.SUMMARY_WINLOST_BG);
		// Starts 150 pixels left of its rest x and slides right by 150 while fading in over 0.5 s.
		// The easing's delegate calls addStar, so stars appear only after the panel settles.
		roundBg.setPos(roundBg.getWidth()/2-7-427-150, roundBg.getHeight()/2-45-240);
		bg.addChild(roundBg);
		
		//动画
		roundBg.setAlpha(0);
		XFadeTo ft = new XFadeTo(0.5f, 1);
		roundBg.runMotion(ft);
		
		XMoveTo mt = new XMoveTo(0.5f, roundBg.getPosX()+150, roundBg.getPosY());
		XEaseOut ease = new XEaseOut(mt, 3);
		ease.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				//排出星星动画
				addStar();
				
			}});
		
		roundBg.runMotion(ease);
	}

	public void setTimeBlock(){
		
		// Modes 5 and 2 show no time, so addNewRecord never runs for them.
		if((result.gameMode == 5)||(result.gameMode == 2)){
			return;
		}
		
		int y = 192;
		XSprite spr = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_BG);
		spr.setPos(spr.getWidth()/2, y);
		addChild(spr);
		
		XSprite spr2 = new XSprite(ResDefine.SUMMARY.SUMMARY_TIME_TEXT);
		spr2.setPos(-spr.getWidth()/2+spr2.getWidth()/2+8,9);
		spr.addChild(spr2);
		
		XSprite time_spr = new XSprite();
		time_spr.setPos(-43,3);
		spr.addChild(time_spr);
		
		int pass_time = result.passGameTime;
		//天梯赛
		if((UserData.instance().getCurrentLevel()>=1000)&&(UserData.instance().getCurrentLevel()<2000)){
			
			// In the combat range, the stored combat result indexed by current level mod 1000
			// replaces the race time; level 1003 reads index 3.
			pass_time = (int)UserData.instance().getCombatVsResult(UserData.instance().getCurrentLevel()%1000);
		}
		
		String time_str = UICV.formatTime(pass_time);
		XLabelAtlas atla = new XLabelAtlas(48, ResDefine.SUMMARY.COMM_SHUZI_TEXT,
				 time_str.substring(0, 2)+":"+time_str.substring(3, 5)+":"+time_str.substring(6, 8), 11);
		atla.setPos(atla.getWidth()/2+5,9);
		time_spr.addChild(atla);
		
		// 动画
		spr.setPos(spr.getWidth()/2 -150, y);
		spr.setAlpha(0);
		
		XDelayTime dt1 = new XDelayTime(0.3f);
		XFadeTo ft1 = new XFadeTo(0.6f, 1);
		spr.runMotion(new XSequence(dt1, ft1));
		
		XDelayTime dt2 = new XDelayTime(0.3f);
		XMoveTo mt1 = new XMoveTo(0.6f, spr.getWidth()/2,y);
		XEaseOut ease1 = new XEaseOut(mt1, 3);
		
		XSequence sequence = new XSequence(dt2, ease1);
		sequence.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) { 
				// 显示新纪录
				addNewRecord();
			}
			
		});
		
		spr.runMotion(sequence);
	}
	
	// 通关解锁车辆
	public void successPassCar() {
		// The popup appears only on a first pass, with the car still locked and not already marked
		// for early unlock. The mark is set in the delay callback, so a later pass does not show
		// it again.
		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()) {
			carID = GameConfig.instance().getLevelInfo(result.level).carID;
		}
		
		GameConfig config = GameConfig.instance();
		if(carID==-1||!result.is_first_pass||config.getCarInfo(carID).isUnlocked()||UserData.instance().isAdvanceUnlockCar(carID)){
			return ;
		}
		
		XDelayTime time = new XDelayTime(0.5f);
		time.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				getXGS().addComponent(
						GetPopLayer.createCar(carID));
				
				UserData.instance().setAdvanceUnlockCar(carID);
			}

		});

		runMotion(time);
	}
	
	//通关解锁超级巨星
	public void successPassRole() {

		// The role is unlocked at once and reported to the server, and the popup follows after 0.5
		// s. On close, a new role becomes the second driver if that slot is empty, which sets
		// isNewSecondDriver, and then freshRole rebuilds the portraits and panels.
		if (UserData.instance().getCurrentLevel() < GameConfig.instance().maps.size()) {
			roleID = GameConfig.instance().getLevelInfo(
					result.level).roleID;
		}
		
		RoleManager manager = RoleManager.instance();
		if(roleID!=-1)
		{
			Debug.loge("极速苏苏苏苏苏苏", result.is_first_pass+"");
			
			Role role = manager.getRole(roleID);
			if(role.isUnlocked()){  
				return;
			}
			role.unlock();
			Debug.logToServer(String.format("sign(%d,%d)",roleID,1),8);
			
			XDelayTime time = new XDelayTime(0.5f);
			time.setDelegate(new XMotionDelegate() {

				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					getXGS().addComponent(
							GetSuperLayer.createRole(roleID, new XActionListener() {
	
								@Override
								public void actionPerformed(XActionEvent event) {

									if(RoleManager.instance().getSecondDriver()<0){
										
										RoleManager.instance().getRole(roleID).selectAsSecond();
										isNewSecondDriver = true;
									}

									freshRole();
								}
							}));
				}

			});

			runMotion(time);
		}
		
	}
}
