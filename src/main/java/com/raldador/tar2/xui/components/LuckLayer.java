/*
 * Runs the lucky-draw screen: eight prize slots are filled from car, role and item lists read from
 * data files, and the player pays an escalating gold price per draw or a fixed 5000 to re-roll the
 * slots. The constructor calls init, which loads the lists, builds the UI, restores the saved slot
 * layout or re-rolls it (initAwardList), updates labels (fresh), creates the LuckBox from
 * award_list, marks slots already drawn, plays the entry animation and saves. actionPerformed
 * dispatches close, refresh, draw, buy-gold and prize-claim events, sharing award_list, award_id,
 * lottery_count and consume between them. Each change to the slots or draw count is written back
 * through savePool.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**************************************************************
                      幸运界面类				
 **************************************************************/							
public class LuckLayer extends ComponentBase implements XActionListener {
	
	
	/**
	 * Every button added here is enabled and disabled together, and handleEvent and cycle forward
	 * input and frames only through this group.
	 */
	XButtonGroup buttons = new XButtonGroup();
	
	XButton btn_close = null;	// 关闭按钮
	XSprite bg = null; // 背景
	
	/* 刷新 */
	XButton btn_fresh = null;                     //刷新按钮
	XLabelAtlas label_fresh_price = null;         //刷新所需的价格标签
	XSprite icon_fresh_gold = null;               //刷新按钮上的金币 
	XNode node_fresh_price = new XNode();         //刷新按钮上金币+数字
	
	/* 抽奖 */
	XButton btn_start = null;
	XLabelAtlas label_start_price = null;
	XSprite icon_start_gold = null;
	XSprite start_free = null;// 免费
	XNode node_start_price = new XNode();
	
	/* 购买金币按钮 */
	XButton btn_buy_gold = null;
	XLabelAtlas label_gold = null;
	
	LuckBox luck_box = null;                    //幸运奖品盒子，上存放大奖小奖
	/**
	 * Eight slots; each index is also the slot index passed to luck_box's isGetted and setGetted
	 * and stored as the location in savePool.
	 */
	AwardInfo award_list[] = new AwardInfo[8];  //奖品列表，综合车子，主角，道具
	ArrayList<AwardInfo> item_list = new ArrayList<AwardInfo>();        //道具列表
	ArrayList<AwardInfo> car_list = new ArrayList<AwardInfo>(); //车子列表
	ArrayList<AwardInfo> role_list = new ArrayList<AwardInfo>();//主角列表
	GetDialog conr = null;                    //开出奖品所得界面
	private int consume = 0;                          //已消耗金币
	private int lottery_count = 0;                    //抽奖第几次
	private boolean free_fresh = false;               //刷新免费标志
	/**
	 * Price of the draw numbered lottery_count; entry 0 is free, and with eight entries the count
	 * must stay below 8, which init and fresh enforce by resetting.
	 */
	private int[] lottery_price = {0, 5000, 7500, 12500,50000, 100000, 200000, 350000};     //抽奖价格
	/**
	 * Drawn flags restored per slot by initAwardList; init applies them to luck_box once it
	 * exists.
	 */
	private boolean[] pool_state = new boolean[8];    //当前是否已抽过库里的数据（防止误差）
	/**
	 * Slot chosen by the last draw; the id-1 branch of actionPerformed reads it later to build the
	 * prize dialog.
	 */
	private int award_id = -1;    //中奖选项
	GameStateView gsv=null;
	XActionListener listener = null;
	/**
	 * init runs from here, so the layer is built, restored and saved as soon as it is created.
	 */
	public LuckLayer(GameStateView gsv,XActionListener listener){
		this.gsv = gsv;
		this.listener = listener;
		this.init();
		
	}
	private void fresh(){
		// A stored draw count above 7 means all eight prices were used; the slots are re-rolled,
		// and freshAwardList resets LUCK_TIME to 0 before it is read below, which keeps
		// lottery_price[lottery_count] within range.
		if(UserData.instance().getCountValue(ResDefine.STORE.LUCK_TIME) > 7){
			freshAwardList();
			luck_box.freshAward(award_list);          
		}
		lottery_count = UserData.instance().getCountValue(ResDefine.STORE.LUCK_TIME);
		label_gold.setString("" + UserData.instance().getGold());
		// The first draw shows the free sprite instead of a price, and the content size is taken
		// from whichever is visible so the pair can be centred on the start button, then shifted 5
		// left.
		label_start_price.setVisible(lottery_count != 0);
		label_start_price.setString("" + lottery_price[lottery_count]);
		start_free.setVisible(lottery_count == 0 );
		if(lottery_count != 0){
			node_start_price.setContentSize(icon_start_gold.getWidth()+label_start_price.getWidth(),icon_start_gold.getHeight());
		}else{
			node_start_price.setContentSize(icon_start_gold.getWidth()+start_free.getWidth(),icon_start_gold.getHeight());
		}
		node_start_price.setPos(btn_start.getWidth() * .5f - node_start_price.getWidth() * .5f - 5, btn_start.getHeight() * .5f + 2);
	}
	/**
	 * Re-rolls all eight slots: at most one locked role, at most one locked car, and items in the
	 * rest, then restarts the draw count.
	 */
	private void freshAwardList() {
		int i,j;
		boolean has_role = true;
		boolean has_car = true;
		int k = 0;
		// has_role stays true only if every role in role_list is already unlocked; a role prize's
		// index is its item type minus 10, e.g. type 12 is role 2.
		for(k = 0; k < role_list.size(); k++){
			if(!RoleManager.instance().getRole(role_list.get(k).getItemType()-10).isUnlocked()){
				break;
			}
		}
		if(k != role_list.size()){
			has_role = false;
		}
		for(k = 0; k < car_list.size(); k++){
			// A car prize's index is minus its item type minus 2, e.g. type -3 is car 1.
			if(!GameConfig.instance().getCarInfo(-car_list.get(k).getItemType() - 2).isUnlocked()){
				break;
			}
		}
		if(k != car_list.size()){
			has_car = false;
		}
		for(j = 0; j < award_list.length; j++){
			award_list[j] = null;                            //去掉上一个排列
		}
		// Two slots are held back for a role and a car; each one that is skipped adds an item, so
		// items fill 6, 7 or 8 slots.
		int free_num = award_list.length - 2;                //随机道具个数
		
		if(!has_role){                                       //随机一个主角奖品
			// The array was just cleared, so any slot is free; the loop redraws until it picks a
			// locked role, which exists because has_role is false.
			int app = XTool.getNextRnd(0, award_list.length - 1);
			do{
				award_list[app] = role_list.get(XTool.getNextRnd(0, role_list.size() - 1));   
			}while(RoleManager.instance().getRole(award_list[app].getItemType()-10).isUnlocked());
		}else{
			free_num++;
		}
		if(!has_car){                                        //随机一个车子奖品
			int app = 0;
			do{
				// Retries random slots until an empty one is found.
				app = XTool.getNextRnd(0, award_list.length - 1);
			}while(award_list[app] != null);
			do {
				award_list[app] = car_list.get(XTool.getNextRnd(0, car_list.size() - 1));
			} while (GameConfig.instance().getCarInfo(- award_list[app].getItemType() - 2).isUnlocked());
		}else{
			free_num++;
		}
		for(i = 0; i < free_num; i++){
			int app = 0;
			do{
				app = XTool.getNextRnd(0, award_list.length - 1);
			}while(award_list[app] != null);
			// Items are drawn with replacement, so the same item can fill several slots.
			award_list[app] = item_list.get(XTool.getNextRnd(0, item_list.size() - 1));
		}
		
		// Next free re-roll is set to getNextDayTime plus four hours (4*60*60*1000 = 14,400,000
		// ms), and LUCK_TIME goes to 0 so the next draw is the free one.
		UserData.instance().setTimeCount(ResDefine.STORE.TIME_FREE_LUCK_ID, UserData.instance().getNextDayTime()+4*60*60*1000);
		UserData.instance().setCountValue(ResDefine.STORE.LUCK_TIME, 0);
	}
	/**
	 * Also stores the pick in award_id for the prize dialog.
	 */
	private int getAwardId(){
		consume = UserData.instance().getCountValue(ResDefine.STORE.LUCK_CONSUME);
		Debug.logd("tar2_luck_consum","consume:"+consume);
		do{
			// Redraws until the slot is not yet drawn and its getFreeChance is at most the gold
			// spent so far, e.g. a slot with free chance 50000 can only be won once consume
			// reaches 50000.
			award_id = XTool.getNextRnd(0, 7);
		}while(luck_box.isGetted(award_id) || award_list[award_id].getFreeChance() > consume);
		return award_id;
	}
	private void initAwardList(){
		// Until the free re-roll time is reached, the slots are rebuilt from the saved records
		// instead of re-rolled.
		if(!free_fresh){
			/** 非刷新阶段 */
			for(int k = 0; k < award_list.length; k++){
				// Saved types below -1 are cars, 10 and above are roles, the rest items; the saved
				// pool value is used as the index into the matching list.
				if(UserData.instance().getLuckType(k) < -1){
					/* 车 */
					if(GameConfig.instance().getCarInfo(
							- car_list.get(UserData.instance()
							.getLuckPool(k)).getItemType() - 2).isUnlocked()
							&& !UserData.instance().getLuckState(k)){
						// A car that is now unlocked but was not drawn from this slot is replaced
						// by the item at index 5 of item_list.
						award_list[UserData.instance().getLuckLocation(k)] = item_list.get(5);
					}else{
						award_list[UserData.instance().getLuckLocation(k)] = car_list.get(UserData.instance().getLuckPool(k));
					}
				}
				else if(UserData.instance().getLuckType(k) >= 10){
					/* 主角 */
					if(RoleManager.instance().getRole(role_list.get(UserData.instance().getLuckPool(k)).getItemType() - 10).isUnlocked()
							&& !UserData.instance().getLuckState(k)){
						// The same replacement applies to a role that is now unlocked but not
						// drawn here.
						award_list[UserData.instance().getLuckLocation(k)] = item_list.get(5);
					}else{
						award_list[UserData.instance().getLuckLocation(k)] = role_list.get(UserData.instance().getLuckPool(k));
					}
				}else{
					/* 道具 */
					award_list[UserData.instance().getLuckLocation(k)] = item_list.get(UserData.instance().getLuckPool(k));
				}
				// Each record's saved location puts it back in its own slot, whatever order the
				// records were written in.
				pool_state[UserData.instance().getLuckLocation(k)] = UserData.instance().getLuckState(k);
			}
		}else{
			/** 刷新阶段 */
			freshAwardList();
			// freshAwardList has just set LUCK_TIME to 0, so fresh here does not reach luck_box,
			// which init has not created yet.
			fresh();
		}
	}
	/***********************存储所有位置的数据及判断其是否抽过************************/
	private void savePool(){
		// Every slot must be filled. The three type ranges (-1 to 2, above 2, below -1) cover
		// every integer, so each slot is written exactly once and k ends at 8.
		int k = 0;
		for(int i = 0; i < award_list.length; i++){
			/* 类型 -1 到 2 */
			if(award_list[i].getItemType() >= -1 && award_list[i].getItemType() <= 2){
				int id = award_list[i].getId();
				// The id is stored as the pool value, and initAwardList reads it back as a list
				// index.
				UserData.instance().setLuckPool(k, id);
				UserData.instance().setLuckLocation(k, i);
				UserData.instance().setLuckState(k, luck_box.isGetted(i));
				UserData.instance().setLuckType(k, award_list[i].getItemType());
				k++;
			}
		}
		for(int i = 0; i < award_list.length; i++){
			/* 类型大于 2（含主角） */
			if(award_list[i].getItemType() > 2){
				int id = award_list[i].getId();
				UserData.instance().setLuckPool(k, id);
				UserData.instance().setLuckLocation(k, i);
				UserData.instance().setLuckState(k, luck_box.isGetted(i));
				UserData.instance().setLuckType(k, award_list[i].getItemType());
				k++;
			}
		}
		for(int i = 0; i < award_list.length; i++){
			/* 车 */
			if(award_list[i].getItemType() < -1){
				int id = award_list[i].getId();
				UserData.instance().setLuckPool(k, id);
				UserData.instance().setLuckLocation(k, i);
				UserData.instance().setLuckState(k, luck_box.isGetted(i));
				UserData.instance().setLuckType(k, award_list[i].getItemType());
				k++;
			}
		}
		// The three passes only set values; this single save writes them all.
		UserData.instance().save();
	}
	@Override
	public void actionPerformed(XActionEvent ae) {
		if (ae.getSource() == btn_close) {
			// The layout is saved first, then all buttons are disabled so nothing fires during the
			// exit animation.
			savePool();
			buttons.setEnableOnAllButtons(false);
			// Slides the gold button out by its own height plus 4, then bg rises to centre+70 and
			// drops to minus half its height. Only after that is the listener told (with a null
			// event) and the layer removed.
			XMotion m = new XMoveTo(0.2f, btn_buy_gold.getPosX(),
					-4-btn_buy_gold.getHeight());
			m.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					float x = ScreenManager.sharedScreenManager().getCenterX();
					float y1 = ScreenManager.sharedScreenManager().getCenterY()+70;
					float y2 = -bg.getHeight() * .5f; 
					XMotion m1 = new XMoveTo(0.2f, x, y1);
					XMotion m2 = new XMoveTo(0.2f, x, y2);
					XSequence xs = new XSequence(m1, m2);
					xs.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							if(listener != null){
								listener.actionPerformed(null);
							}
							LuckLayer.this.removeFromParent();
						}
					});
					bg.runMotion(xs);
				}
			});
			btn_buy_gold.runMotion(m);
		} else if (ae.getId() == 0) {
			/**刷新按钮*/
			if (UserData.instance().addGold(-5000)) {
				freshAwardList();
				fresh();
				
				// LuckBox was built from award_list, so it is told to redraw its slots from the
				// new contents.
				luck_box.freshAward(award_list);  
		
				UserData.instance().addLuckFreshCountTotal(1);
				UserData.instance().addLuckMoneyTotal(5000);
			} else {
				// The reminder gets the shortfall, 5000 minus current gold, and its callback
				// retries the same re-roll once gold may have been bought.
				getXGS().addComponent(
						new RemindBuyGoldLayer(new XActionListener(){ 
						@Override
						public void actionPerformed(XActionEvent event) {
							if(event.getId() >= 0){
								Debug.logToServer(String.format("gold(%d,%d,%d)",RaldadorPay.BUY_GOLD_COUNT[event.getId()-1],-1,6), 2);
							}
							if (UserData.instance().addGold(-5000)) {
								freshAwardList();
								fresh();
								
								luck_box.freshAward(award_list);  
		
								UserData.instance().addLuckFreshCountTotal(1);
								UserData.instance().addLuckMoneyTotal(5000);
							} 
						}
						
					}, 5000 - UserData.instance().getGold()));
			}
		} else if (ae.getSource() == btn_start) {
			/**开始抽奖*/
			int g = lottery_price[lottery_count];
			consume = UserData.instance().getCountValue(ResDefine.STORE.LUCK_CONSUME);
			if (UserData.instance().addGold(-g)) {
				// fresh runs before the count advances, so it updates the gold label; the price
				// label catches up when fresh runs again after the prize dialog closes.
				fresh();
				
				// consume is the running total of gold spent on draws, e.g. 0+5000+7500 = 12500
				// after three draws, and getAwardId compares slots against it.
				consume+=lottery_price[lottery_count];
				UserData.instance().setCountValue(ResDefine.STORE.LUCK_CONSUME, consume);
				lottery_count++;
				// The new count is stored before getAwardId runs.
				UserData.instance().setCountValue(ResDefine.STORE.LUCK_TIME,lottery_count);
				luck_box.startLottery(getAwardId());
				luck_box.getAward();
				savePool();

				
				// 计数
				UserData.instance().addLuckCountTotal(1);
				// lottery_count has already advanced, so index lottery_count-1 is the price just
				// paid.
				UserData.instance().addLuckMoneyTotal(lottery_price[lottery_count-1]);
				UserData.instance().addDailyTaskIndianaNum(1);
				Debug.logToServer(String.format("ran(%d,%d,%d,%d)",UserData.instance().getLuckCountTotal(),UserData.instance().getLuckFreshCountTotal(),lottery_price[lottery_count-1],UserData.instance().getLuckMoneyTotal()), 7);
				// Buttons stay disabled until the id-1 branch shows the prize dialog.
				buttons.setEnableOnAllButtons(false);
			} else {
				// The reminder gets the shortfall g minus current gold; its callback re-reads
				// lottery_price[lottery_count] and repeats the draw steps.
				getXGS().addComponent(
						new RemindBuyGoldLayer(new XActionListener() {

							@Override
							public void actionPerformed(XActionEvent event) {
								if(event.getId() >= 0){
									Debug.logToServer(String.format("gold(%d,%d,%d)",RaldadorPay.BUY_GOLD_COUNT[event.getId()-1],-1,3), 2);
								}
								
								if (UserData.instance().addGold(
										-lottery_price[lottery_count])) {
									fresh();
									
									consume+=lottery_price[lottery_count];
									UserData.instance().setCountValue(ResDefine.STORE.LUCK_CONSUME, consume);
									lottery_count++;
									UserData.instance().setCountValue(ResDefine.STORE.LUCK_TIME,lottery_count);
									luck_box.startLottery(getAwardId());
									luck_box.getAward();
									savePool();
									buttons.setEnableOnAllButtons(false);

									// 计数
									UserData.instance().addLuckCountTotal(1);
									UserData.instance().addLuckMoneyTotal(lottery_price[lottery_count-1]);
									Debug.logToServer(String.format("ran(%d,%d,%d,%d)",UserData.instance().getLuckCountTotal(),UserData.instance().getLuckFreshCountTotal(),lottery_price[lottery_count-1],UserData.instance().getLuckMoneyTotal()), 7);
								}
							}
						}, g - UserData.instance().getGold()));
			}
		} else if (ae.getSource() == btn_buy_gold) {
			/**打开金币购买界面按钮*/
			getXGS().addComponent(new BuyGoldLayer(new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent ae) {
					// Updates the gold label after the purchase screen reports back.
					fresh();
				}
			}));
		} else if (ae.getId() == 1) {
			/** 打开奖励界面进行领取*/
			XMotion m = new XDelayTime(0.4f);
			m.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					// When the dialog reports back, the won slot is marked drawn, labels are
					// updated, the layout is saved and the dialog is removed; conr is cleared so
					// handleEvent stops forwarding to it.
					conr = GetDialog.createAward(award_list[award_id],new XActionListener() {
						public void actionPerformed(XActionEvent event) {
							luck_box.setGetted(award_id);
							fresh();
							
							savePool();
							conr.removeFromParent();
							conr = null;
							}
						});
					addChild(conr);
					// Buttons are enabled again as soon as the dialog is added, ending the lock
					// set when the draw started.
					buttons.setEnableOnAllButtons(true);
				}
			});
			runMotion(m);
		} 
	}
	@Override
	public void cycle(float dlt) {
		// Advances the button group and the prize box each frame, once they exist.
		super.cycle(dlt);
		if(buttons != null){
			buttons.cycle();
		}
		if(luck_box != null){
			luck_box.cycle(dlt);
		}
	}
	public boolean handleEvent(XMotionEvent me) {
		// Events go to children first, then to an open prize dialog, then to the buttons.
		if (super.handleEvent(me)) {
			return true;
		}
		if (conr != null && conr.handleEvent(me)) {
			return true;
		}
		if (buttons != null&&buttons.handleEvent(me)) {
			return true;
		} 
		// Returns true in every case, so every event is reported as consumed.
		return true;
	}
	public void init() {
		super.init();
		consume = UserData.instance().getCountValue(ResDefine.STORE.LUCK_CONSUME);
		lottery_count = UserData.instance().getCountValue(ResDefine.STORE.LUCK_TIME);
		// Free re-roll is due once the current time reaches the stored TIME_FREE_LUCK_ID time.
		free_fresh = (System.currentTimeMillis() >= UserData.instance().getTimeCount(ResDefine.STORE.TIME_FREE_LUCK_ID));
		// After all eight draws the count returns to 0, is saved, and a re-roll is forced.
		if(lottery_count >= lottery_price.length){
			/** 已抽完所有次数 */
			lottery_count = 0;
			UserData.instance().setCountValue(ResDefine.STORE.LUCK_TIME, lottery_count);
			UserData.instance().save();
			free_fresh = true;
		}
		XDReader data = XDReader.create(ResDefine.LUCKVIEW.DATA_CAR_LUCK);
		// One AwardInfo per record; list position is the index that saved pool values refer to.
		for(int i = 0; i < data.getRecordCount(); i++){
			AwardInfo am = AwardInfo.luckyCreate(data);
			car_list.add(am);
		}
		XDReader data_item = XDReader.create(ResDefine.LUCKVIEW.DATA_ITEM_LUCK);
		for(int i = 0; i < data_item.getRecordCount(); i++){
			AwardInfo am = AwardInfo.luckyCreate(data_item);
			item_list.add(am);
		}
		XDReader data_role = XDReader.create(ResDefine.LUCKVIEW.DATA_ROLE_LUCK);
		for(int i = 0; i < data_role.getRecordCount(); i++){
			AwardInfo am = AwardInfo.luckyCreate(data_role);
			role_list.add(am);
		}
		
		// 显示一个底图
		XColorRect cl = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), 0xFF000000);
		// A full-screen black rectangle at 60% alpha, hidden on low-end devices.
		addChild(cl);
		cl.setAlpha(0.6f);
		if(Debug.LOW_DEVICES){
			cl.setVisible(false);
		}
		
		bg = new XSprite(ResDefine.LUCKVIEW.LUCK_BG3);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY()-10);
		addChild(bg);
		
		/* 背景图片*/
		XSprite xs = new XSprite(ResDefine.LUCKVIEW.LUCK_DUOBAO);
		xs.setPos(0, -bg.getHeight() * .5f + xs.getHeight()* .5f+10);
		bg.addChild(xs);
		
				
		/* 关闭按钮 */
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(bg.getWidth() * .5f-btn_close.getWidth()*2+48,
						-bg.getHeight() * .5f + 10);
		btn_close.setTouchRangeScale(1.5f);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
		
		/* 购买金币 */
		btn_buy_gold = XButton.createImgsButton(ResDefine.BUYGOLDVIEW.NOWGOLD);
		// The gold button starts offset by its own height and slides to y 0 at the end of the
		// entry animation.
		btn_buy_gold.setPos(ScreenManager.sharedScreenManager().getRight()-btn_buy_gold.getWidth(),-btn_buy_gold.getHeight()+3);
		btn_buy_gold.setActionListener(this);
		buttons.addButton(btn_buy_gold);
		addChild(btn_buy_gold);
		
		XSprite xs_jiahao = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JINBI);
		xs_jiahao.setPos(btn_buy_gold.getWidth()-xs_jiahao.getWidth()/2, 20);
		btn_buy_gold.addChild(xs_jiahao);
		XSprite xs_gold_bg =new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		xs_gold_bg.setPos(xs_gold_bg.getWidth()*0.5f+45,xs_gold_bg.getHeight()-4);
		btn_buy_gold.addChild(xs_gold_bg);
		label_gold = new XLabelAtlas(48, ResDefine.SUMMARY.SUMMARY_SHUZI_BIG, ""+UserData.instance().getGold(), 10);
		label_gold.setScale(0.6f);
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(xs_gold_bg.getPosX()+xs_gold_bg.getWidth()*0.5f+1, xs_gold_bg.getPosY() + 3);
		btn_buy_gold.addChild(label_gold);
		
		/* 人物形象 */
		XSprite xs_star = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_REN[0]);
		xs_star.setScale(0.8f);
		xs_star.setAnchorPoint(0.5f, 1);
		xs_star.setPos(-xs_star.getWidth() + 53, bg.getHeight()*.5f-17);
		bg.addChild(xs_star);
		/* 规则 */
		XSprite xs_role = new XSprite(ResDefine.LUCKVIEW.LUCK_GUIZE);
		xs_role.setPos(bg.getWidth() * .5f - xs_role.getWidth() * .5f-21, -30);
		bg.addChild(xs_role);
		/* 开始抽奖按钮 */
		btn_start = XButton.createImgsButton(ResDefine.LUCKVIEW.LUCK_KAISHI_BTN);
		btn_start.setActionListener(this);
		btn_start.setPos(xs_role.getPosX() - btn_start.getWidth() * .5f-5, xs_role.getPosY() + xs_role.getHeight() * .5f+20);
		buttons.addButton(btn_start);
		bg.addChild(btn_start);
		
		node_start_price.init();
		icon_start_gold = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		icon_start_gold.setScale(0.75f);
		icon_start_gold.setAnchorPoint(0, 0);
		node_start_price.addChild(icon_start_gold);
		// lottery_count is below 8 here because of the reset above.
		label_start_price = new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, "" + lottery_price[lottery_count], 11);
		label_start_price.setAnchorPoint(0, 0);
		label_start_price.setVisible(lottery_count != 0);
		label_start_price.setPos(icon_start_gold.getWidth()+4,3);
		node_start_price.addChild(label_start_price);
		/* 第一次抽是免费的 */
		start_free = new XSprite(ResDefine.LUCKVIEW.LUCK_MIANFEI);
		start_free.setAnchorPoint(0, 0);
		start_free.setVisible(lottery_count == 0);
		start_free.setPos(icon_start_gold.getWidth(),-2);
		node_start_price.addChild(start_free);
		// Same centring rule as in fresh: width comes from the icon plus whichever of price or
		// free sprite is shown.
		if(lottery_count != 0){
			node_start_price.setContentSize(icon_start_gold.getWidth()+label_start_price.getWidth(),icon_start_gold.getHeight());
		}else{
			node_start_price.setContentSize(icon_start_gold.getWidth()+start_free.getWidth(),icon_start_gold.getHeight());
		}
		node_start_price.setPos(btn_start.getWidth() * .5f - node_start_price.getWidth() * .5f - 5, btn_start.getHeight() * .5f + 2);
		btn_start.addChild(node_start_price);
		
		// The slots are filled and labels set before LuckBox is created, because LuckBox is built
		// from award_list.
		initAwardList();
		
		fresh();
		
		luck_box = new LuckBox(award_list, this);
		luck_box.setPos(-13, 28);
		bg.addChild(luck_box);
		// Saved drawn flags can only be applied now that luck_box exists.
		for(int k = 0; k < pool_state.length; k++){
			if(pool_state[k]){
				luck_box.setGetted(k);
			}
		}
		
		btn_fresh = XButton.createImgsButton(ResDefine.LUCKVIEW.LUCK_SHUAXIN_BTN);
		btn_fresh.setActionListener(this);
		// Command 0 is what the refresh branch of actionPerformed matches.
		btn_fresh.setCommand(0);
		btn_fresh.setPos(-btn_fresh.getWidth() * .5f+2, -btn_fresh.getHeight() * .5f-5);
		buttons.addButton(btn_fresh);
		luck_box.addChild(btn_fresh);
		
		node_fresh_price.init();
		icon_fresh_gold = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		icon_fresh_gold.setPos(-2,7);
		icon_fresh_gold.setScale(0.65f);
		icon_fresh_gold.setAnchorPoint(0, 0);
		node_fresh_price.addChild(icon_fresh_gold);
		
		label_fresh_price = new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, "5000", 11);
		label_fresh_price.setAnchorPoint(0, 0);
		label_fresh_price.setPos(20,10);
		label_fresh_price.setScale(0.9f);
		node_fresh_price.addChild(label_fresh_price);
		// Content size from icon plus label lets the price group be centred on the refresh button.
		node_fresh_price.setContentSize(icon_fresh_gold.getWidth()+label_fresh_price.getWidth(),icon_fresh_gold.getHeight());
		node_fresh_price.setPos(btn_fresh.getWidth() * .5f - node_fresh_price.getWidth() * .5f-5, btn_fresh.getHeight() * .5f-6);
		btn_fresh.addChild(node_fresh_price);
		
		/** 做个动画 */
		buttons.setEnableOnAllButtons(false);
		float x = ScreenManager.sharedScreenManager().getCenterX();
		float y1 = ScreenManager.sharedScreenManager().getCenterY()+70;
		float y2 = ScreenManager.sharedScreenManager().getCenterY()+20; 
		XMotion m1 = new XMoveTo(0.2f, x, y1);
		XMotion m2 = new XMoveTo(0.2f, x, y2);
		XSequence xs2 = new XSequence(m1, m2);
		xs2.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				for(int k = 0; k < buttons.getButtonCount(); k++){
					// Touch ranges are set up once the layout has reached its final place.
					buttons.getButtonAtIdx(k).setUpTouchRage();
				}
				XMotion m = new XMoveTo(0.2f, btn_buy_gold.getPosX(), 0);
				m.setDelegate(new XMotionDelegate() {
					
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						// Buttons are enabled only after the gold button has slid in, and game
						// teach step 9 is recorded.
						buttons.setEnableOnAllButtons(true);
						UserData.instance().setGameTeach(9);
					}
				});
				btn_buy_gold.runMotion(m);
			}
		});
		bg.runMotion(xs2);
		
		// Saves the layout straight away, including slots that were just re-rolled.
		savePool();
		
	}
}
