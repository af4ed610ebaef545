/*
 * Builds and runs a modal reward or unlock popup, created only through the static factories. Each
 * factory sets ids, title path, listener and flags, then calls init for the shared frame, then one
 * variant initializer that adds its own art and button, and finally show to animate the frame in.
 * Every button goes into one group that cycle and handleEvent feed and that show keeps disabled
 * until the scale-in ends. actionPerformed acts on whichever button fired: it closes, pays to
 * unlock a car, opens the home view on a car or role, grants the VIP gold, or confirms.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class GetPopLayer extends ComponentBase implements XActionListener {
	private XSprite bg = null;
	private XSprite title =null;
	/**
	 * Holds every button of the popup, so show can switch them all on or off at once and cycle and
	 * handleEvent only need to forward to this group.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	XButton btn_close=null;
	/**
	 * Read by init only when b_title is true, so a factory must set it before calling init.
	 */
	private String title_path = null;
	/**
	 * Called with a null event on a successful unlock, on a VIP claim, and on close, but on close
	 * only when role_id is not negative.
	 */
	XActionListener listener=null;
	/**
	 * Holds -1 unless a role factory sets it; the initializers and the view button check it
	 * against the role count before using it.
	 */
	private int role_id = -1;
	private int car_id = -1;
	private XButton btn_check = null;
	private XButton btn_get = null;
	private XButton btn_unlock = null;
	private boolean b_title = true;
	private boolean b_sound = true;
	/**
	 * Set only by createRole; it lets the view button make the role the second driver when none is
	 * chosen yet.
	 */
	private boolean b_appoint = false;
	
	private XButton btn_sure =null;
	
	/**
	 * The order matters: fields first, because init reads title_path and the flags; init before
	 * the variant initializer, which needs bg and btn_close; show last, once all buttons are in
	 * the group it disables.
	 */
	public static GetPopLayer createCar(int car_id){
		GetPopLayer layer = new GetPopLayer();
		layer.car_id = car_id;
		layer.title_path = ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_BG;
		layer.init();
		layer.initCar();
		layer.show();
		return layer;
	}
	
	public static GetPopLayer createMatchRole(int role_id){
		GetPopLayer layer = new GetPopLayer();
		layer.role_id = role_id;
		// No title sprite is made here, so title stays null for this variant.
		layer.b_title = false;
		layer.b_sound = false;
		layer.init();
		layer.initMatchRole();
		layer.show();
		return layer;
	}

	public static GetPopLayer createRole(int role_id, XActionListener listener) {
		GetPopLayer layer = new GetPopLayer();
		layer.role_id = role_id;
		layer.listener = listener;
		layer.title_path = ResDefine.SUMMARY.TANKUANG_HUODEMINGXING_BG;
		layer.b_appoint = true;
		layer.init();
		layer.initRole();
		layer.show();
		return layer;
	}	
	
	
	public static GetPopLayer createSecretCar(){
		GetPopLayer layer = new GetPopLayer();
		layer.title_path = ResDefine.UPGRADEVIEW.CARPORT_2JI_TITLE;
		layer.b_sound = false;
		layer.init();
		layer.initSecretCar();
		layer.show();
		return layer;
	}
	
	public static GetPopLayer createUnlockCar(int car_id, XActionListener listener){
		GetPopLayer layer = new GetPopLayer();
		layer.title_path = ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TITLE;
		layer.car_id = car_id;
		layer.listener = listener;
		layer.b_sound = false;
		layer.init();
		layer.initUnlockCar();
		layer.show();
		return layer;
	}
	
	public static GetPopLayer createVip(XActionListener listener){
		GetPopLayer layer = new GetPopLayer();
		layer.listener = listener;
		layer.title_path = ResDefine.VIPVIEW.GIFT_VIPLINGQU_TEXT;
		layer.init();
		layer.initVip();
		layer.show();
		return layer;
	}
	
	private void initCar(){
		// Accepts 0 to size-1; with eight car types an id of 8 fails, and the popup then shows
		// only the frame and close button.
		if (car_id>=0 && car_id <= GameConfig.instance().carTypes.size()-1){
			XSprite txt = new XSprite(GameConfig.instance().getCarInfo(car_id).carName);
			txt.setAnchorPoint(0, 0);
			// Children are placed relative to the background's center, so with a top-left anchor
			// this puts the name 57 px right and 56 px down from the background's top-left corner.
			txt.setPos(-bg.getWidth()*0.5f+57, -bg.getHeight()*0.5f+56);
			bg.addChild(txt);
			
			XSprite icon = new XSprite(ResDefine.BEYONDVIEW.CHE[car_id]);
			bg.addChild(icon);
			
			btn_check = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
			btn_check.setActionListener(this);
			// Centers the button horizontally and sets its top 20 px above the background's bottom
			// edge; with a 400 px background and a 60 px button, y = 200 - 60 - 20 = 120.
			btn_check.setPos(-btn_check.getWidth()*0.5f, bg.getHeight()*0.5f-btn_check.getHeight()-20);
			buttons.addButton(btn_check);
			bg.addChild(btn_check);
			
			XSprite btn_text = new XSprite(ResDefine.SUMMARY.HUODE_CHAKAN);
			// Nests the label in the button so it moves with it, slightly left and up of the
			// button's center.
			btn_text.setPos(btn_check.getWidth()/2-5, btn_check.getHeight()/2-2);
			btn_check.addChild(btn_text);
		}
	}
	
	private void initMatchRole(){
		if (role_id >= 0 && role_id <= RoleManager.instance().getRoleCount()-1){
			XSprite pic = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
			pic.setAnchorPoint(0.5f, 0.0f);
			pic.setPos(0, -137);
			// With the anchor at the top center, the clip keeps the picture's full width but only
			// its top 180 px; the scale then shrinks that to 75%.
			pic.setClipRect(new Rect(-(int)(pic.getWidth()*0.5f), 0, (int)(pic.getWidth()*0.5f), 180));
			pic.setScale(0.75f);
			bg.addChild(pic);
			
			XSprite text = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MINGXING);
			text.setPos(0, 50);
			bg.addChild(text);
			
			btn_check = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
			btn_check.setActionListener(this);
			btn_check.setPos(-btn_check.getWidth()*0.5f, bg.getHeight()*0.5f-btn_check.getHeight()-20);
			buttons.addButton(btn_check);
			bg.addChild(btn_check);
			
			XSprite btn_text = new XSprite(ResDefine.SUMMARY.HUODE_CHAKAN);
			btn_text.setPos(btn_check.getWidth()/2-5, btn_check.getHeight()/2-2);
			btn_check.addChild(btn_text);
		}
	}
	
	private void initRole(){
		if (role_id >= 0 && role_id <= RoleManager.instance().getRoleCount()-1){
			XSprite pic = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
			pic.setAnchorPoint(0.5f, 0.0f);
			pic.setPos(0, -137);
			// Same layout as the match version but keeps 215 px and scales to 70%.
			pic.setClipRect(new Rect(-(int)(pic.getWidth()*0.5f), 0, (int)(pic.getWidth()*0.5f), 215));
			pic.setScale(0.7f);
			bg.addChild(pic);
			
			btn_check = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
			btn_check.setActionListener(this);
			btn_check.setPos(-btn_check.getWidth()*0.5f, bg.getHeight()*0.5f-btn_check.getHeight()-20);
			buttons.addButton(btn_check);
			bg.addChild(btn_check);
			
			XSprite btn_text = new XSprite(ResDefine.SUMMARY.HUODE_CHAKAN);
			btn_text.setPos(btn_check.getWidth()/2-5, btn_check.getHeight()/2-2);
			btn_check.addChild(btn_text);
		}
	}
	
	private void initSecretCar(){
		// Hiding the close button leaves the confirm button as the visible way to dismiss this
		// variant.
		btn_close.setVisible(false);
		
		XSprite text = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_2JI_TXT);
		text.setPos(-57, -77);
		bg.addChild(text);
		
		// Uses fixed car index 8 and role 7; car_id and role_id stay -1 here.
		XSprite icon = new XSprite(ResDefine.BEYONDVIEW.CHE[8]);
		icon.setPos(-60, 30);
		bg.addChild(icon);
		
		XSprite rider = new XSprite(RoleManager.instance().getRole(7).getRolePic());
		rider.setAnchorPoint(0.5f, 1.0f);
		rider.setScaleY(0.45f);
		// A negative X scale mirrors the rider horizontally at 45% size, hanging from its
		// bottom-center anchor.
		rider.setScaleX(-0.45f);
		rider.setPos(106, 90);
		bg.addChild(rider);
		
		btn_sure = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
		btn_sure.setActionListener(this);
		btn_sure.setPos(-btn_sure.getWidth()*0.5f, bg.getHeight()*0.5f-btn_sure.getHeight()-20);
		buttons.addButton(btn_sure);
		bg.addChild(btn_sure);
		
		XSprite btn_text = new XSprite(ResDefine.SUMMARY.HUODE_QUEREN);
		btn_text.setPos(btn_sure.getWidth()/2-5, btn_sure.getHeight()/2-2);
		btn_sure.addChild(btn_text);
	}
	
	private void initUnlockCar(){
		// Same range check as initCar; out of range, no unlock button is made, so no payment can
		// start.
		if (car_id>=0 && car_id <= GameConfig.instance().carTypes.size()-1){
			XSprite icon = new XSprite(ResDefine.BEYONDVIEW.CHE[car_id]);
			icon.setPos(0, -30);
			bg.addChild(icon);
			
			XSprite txt = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TXT);
			txt.setPos(0, 50);
			bg.addChild(txt);
			
			btn_unlock = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
			btn_unlock.setActionListener(this);
			btn_unlock.setPos(-btn_unlock.getWidth()*0.5f, bg.getHeight()*0.5f-btn_unlock.getHeight()-20);
			buttons.addButton(btn_unlock);
			bg.addChild(btn_unlock);
			
			XSprite btn_text = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
			btn_text.setPos(btn_unlock.getWidth()/2-1, btn_unlock.getHeight()/2-3);
			btn_unlock.addChild(btn_text);
		}
	}
	
	private void initVip(){
		// Moves the title from init's place, -h/2 + 0.4*th + 2, to -h/2 - 0.1*th + 7; with a 100
		// px title that is 45 px higher.
		title.setPos(0, -bg.getHeight()*0.5f-title.getHeight()*0.1f+7);
		//金币icon
		XSprite icon = new XSprite(ResDefine.VIPVIEW.GIFT_VIPLINGQU_JINBI);
		icon.setPos(0, -33);
		bg.addChild(icon);
		//领取文字
		XSprite text = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_20000);
		text.setPos(icon.getPosX(), icon.getPosY()+90);
		bg.addChild(text);
		// The claim button exists only once the current time reaches the stored next-claim time;
		// until then a darkened sprite and grey label sit in its place, outside the button group,
		// so nothing can be tapped.
		if (System.currentTimeMillis()>=UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID)){
			//领取
			btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
			btn_get.setActionListener(this);
			btn_get.setPos(-btn_get.getWidth()*0.5f, bg.getHeight()*0.5f-btn_get.getHeight()-22);
			buttons.addButton(btn_get);
			bg.addChild(btn_get);
			//领取文字
			XSprite btn_text = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_BTN);
			btn_text.setPos(btn_get.getWidth()/2, btn_get.getHeight()/2);
			btn_get.addChild(btn_text);
		}
		else{
			XSprite btn_bg = new XSprite(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUI);
			btn_bg.setPos(0, bg.getHeight()*0.5f-btn_bg.getHeight()*0.5f-20);
			btn_bg.darkMode(true);
			bg.addChild(btn_bg);
			
			XSprite btn_text = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_BTN);
			btn_text.setPos(0, bg.getHeight() * 0.5f - btn_text.getHeight()
					* 0.5f - 33);
			btn_text.darkMode(true);
			btn_text.setColor(Color.argb(0xFF, 0x7b, 0x7b, 0x7b));
			bg.addChild(btn_text);
		}
		
		// Plays the gain sound only when the claim is open; show reads b_sound later, in its
		// animation callback, so this update still takes effect.
		b_sound = b_sound && (System.currentTimeMillis()
				>= UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID));
	}
	
	private void show(){
		// Starting at scale 0 with all buttons disabled keeps taps from landing on the popup while
		// it grows.
		bg.setScale(0.0f);
		buttons.setEnableOnAllButtons(false);
		
		// Waits 0.1 s, then scales to full size over 0.2 s; only the scale's finish callback turns
		// the buttons back on, about 0.3 s after show.
		XDelayTime action2 = new XDelayTime(0.1f);
		action2.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion,XMotionNode node){
				XMotion action3 = new XScaleTo(0.2f, 1.0f);
				action3.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion,XMotionNode node){
						buttons.setEnableOnAllButtons(true);
					}
				});
				bg.runMotion(action3);
				if (b_sound){
					SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
				}
			}
		});
		bg.runMotion(action2);
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource() == btn_close)
		{
			// Only role popups with a listener, which in practice means createRole, notify on
			// close; a VIP popup closed this way does not call its listener.
			if (role_id>=0 && listener!=null){
				listener.actionPerformed(null);
			}
			removeFromParent();
		}
		else if(event.getSource() == btn_unlock){
			// Starts payment item 8; on success it marks the car unlocked, notifies the listener,
			// removes the popup and logs the unlock. On failure nothing happens and the popup
			// stays open.
			RaldadorPay.getInstance().pay(8, new RaldaDorPayCallback() {
				
				@Override
				public void onSuccess(int event) {
					UserData.instance().setAdvanceUnlockCar(car_id);
					if (listener!=null){
						listener.actionPerformed(null);
					}
					removeFromParent();
					String info = String.format("unlock(%d)", car_id);
					Debug.logToServer(info, 11);
				}
				
				@Override
				public void onFaild(int event) {
					
				}
			},this.getXGS());
		}
		else if(event.getSource() == btn_check){
			// The car and role branches are checked separately, but each factory sets at most one
			// of the two ids, so at most one branch switches to a new home view with its message
			// code.
			if (car_id>=0 && car_id < GameConfig.instance().carTypes.size()){
				HomeView view = new HomeView();
				view.addNextMessage(67108869,car_id,0,null);
				RaceActivity.getInstance().changeGameState(view);
			}
			if (role_id>=0 && role_id < RoleManager.instance().getRoleCount()){
				// Appoints the role only when no second driver exists (a value below zero) and the
				// popup came from createRole.
				if (RoleManager.instance().getSecondDriver()<0 && b_appoint){
					RoleManager.instance().getRole(role_id).selectAsSecond();
				}
				HomeView view = new HomeView();
				view.addNextMessage(67108871, role_id, 0, null);
				RaceActivity.getInstance().changeGameState(view);
			}
		}
		else if(event.getSource() == btn_get){
			// The gold is added and the next claim time is stored before saving, so both persist
			// together; only then is the listener told and the popup removed.
			UserData.instance().addGold(20000);
			// next VIP claim is allowed from the next day
			UserData.instance().setTimeCount(ResDefine.STORE.TIME_VIP_GET_ID, UserData.instance().getNextDayTime());
			UserData.instance().save();
			if (listener!=null){
				listener.actionPerformed(null);
			}
			removeFromParent();
		}
		else if(event.getSource() == btn_sure){
			removeFromParent();
		}
	}
	
	@Override
	public void cycle(float dt) {
		// Runs the base update first, then advances the buttons' own state each frame.
		super.cycle(dt);
		if (buttons!=null)
			buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Gives the base component and then the buttons a chance at the event, but returns true on
		// every path, so the popup reports each event as handled.
		if (super.handleEvent(event))
		{
			return true;
		}
		
		if (buttons!=null){
			if (buttons.handleEvent(event))
				return true;
		}
			
		return true;
	}
	
	@Override
	public void init() {
		super.init();
		// A full-screen black rectangle at 60% alpha dims whatever lies behind the popup.
		XColorRect bg0 = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
		addChild(bg0);
		bg0.setAlpha(0.6f);
		
		bg = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);
		
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		// Places the close button 21 px in from the background's top-right corner; the 1.5 touch
		// scale enlarges its hit area.
		btn_close.setPos(bg.getWidth()*0.5f-btn_close.getWidth()-21, -bg.getHeight()*0.5f+21);
		btn_close.setTouchRangeScale(1.5f);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
		
		if(b_title){
			title = new XSprite(title_path);
			title.setPos(0, -bg.getHeight()*0.5f+title.getHeight()*0.4f+2);
			bg.addChild(title);
		}
		
		XSprite bg_circle = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
		bg_circle.setPos(0, -30);
		bg.addChild(bg_circle);
		// Spins the glow 10 degrees every 0.15 s, about 67 degrees per second, for as long as the
		// popup lives.
		bg_circle.runMotion(new XRepeatForever(new XRotateBy(0.15f, 10.0f)));
	}
}
