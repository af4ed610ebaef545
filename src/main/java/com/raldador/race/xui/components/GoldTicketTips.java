/*
 * Shows a modal ticket purchase panel over a dimmed screen. It holds a countdown, a close button,
 * a buy button and a service button that opens a SetupLayer. The countdown is UserData's time
 * count 1 minus the current clock, recomputed every cycle and shown as HH:MM:SS. A successful
 * RaldadorPay payment shows a StoryLayer, stores the paid fee index and closes the panel through
 * the close-button path, which reports fee_index to the listener. The panel consumes every touch
 * that reaches it.
 */
package com.raldador.race.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.xui.components.SetupLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.UIHelper;
import com.raldador.tools.XDReader;

import java.util.Vector;

/**
 *
 * 充值金券购买
 *
 */

public class GoldTicketTips extends ComponentBase implements XActionListener{

	XNode bg = null;
	/**
	 * Holds all three buttons so that handleEvent can pass touches to them.
	 */
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null, btn_get = null, btn_service = null;
	/**
	 * Remaining milliseconds, recalculated in init and on every cycle.
	 */
	private long time = 0;
	private SetupLayer setup_layer = null;
	
	XLabelAtlas label_time = null;
	
	/**
	 * Receives an action event carrying fee_index when the panel closes.
	 */
	XActionListener listener = null;

	/**关闭按钮时候的index*/
	int fee_index = -1;
	
	/**
	 * init runs inside the constructor, so the panel is fully built before any caller adds it.
	 */
	public GoldTicketTips(XActionListener l) {
		listener = l;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if(e.getSource() == btn_close)


        {//on btn close
        	Debug.logd("RACE_GOLDTICKETTIPS", "btn_close");
        	if(listener != null) {
        		// The event carries -1 when the panel is closed without a successful purchase, or
        		// the paid index after onSuccess.
        		listener.actionPerformed(new XActionEvent(fee_index));
        	}
        	
 			removeFromParent();

        } else if(e.getSource() == btn_get){//btn to buy
        	Debug.logd("RACE_GOLDTICKETTIPS", "btn_get");
        	// The current game state is passed so the payment flow can attach its own UI to it.
        	RaldadorPay.getInstance().pay(0, new RaldaDorPayCallback() {
				
				@Override
				public void onSuccess(int fee_index) {
					// Every record of the gift note data file is read into the list, and only the
					// record at index 5 is shown. The file needs at least six records, or get
					// throws.
					Vector<StoryInfo> list = new Vector<StoryInfo>();
					XDReader reader = XDReader.create("data/gift_note_data.xd");
					int count = reader.getRecordCount();
					for (int i = 0; i < count; i++) {
						StoryInfo info = new StoryInfo(reader);
						list.add(info);
					}
					
					StoryLayer story_layer = StoryLayer.create(list.get(5),null);

					GoldTicketTips.this.getXGS().addComponent(story_layer);
					// fee_index is set before the simulated close click, so the listener receives
					// the paid index.
					GoldTicketTips.this.fee_index = fee_index;
					//on close
					GoldTicketTips.this.actionPerformed(new XActionEvent(btn_close));
				}
				
				@Override
				public void onFaild(int error_code) {
					GoldTicketTips.this.fee_index = -1;
				}
			}, getXGS());	
        	
	    } else if(e.getSource() == btn_service){//service
        	setup_layer = new SetupLayer(1);
        	getXGS().addComponent(setup_layer);
        }
	}
	
	@Override
	public void cycle(float delay) {
		super.cycle(delay);
		// Recomputing from the clock, rather than subtracting delay, keeps the countdown tied to
		// wall time.
		time = UserData.instance().getTimeCount(1) - System.currentTimeMillis();

		if(time <= 0) {
			UIHelper.freshGoldModeTicket();
		}
		Debug.logd("GOLD_TICKET_TIPS", "time(>0) = " + getTime());
		label_time.setString(getTime());
	}
	
	public String getTime() {
		Debug.logd("GOLD_TICKET_TIPS", "time = " + time);
		// Worked example: time = 3,725,000 ms gives hours 1, minutes 62 - 60 = 2, seconds 3725 -
		// 120 - 3600 = 5, so the result is "01:02:05".
		int hours = (int)(time / (60*60*1000));
		int minutes = (int)(time / (60*1000) - hours*60);
		int seconds = (int)(time / (1000) - minutes*60 - hours*60*60);
		return String.format("%02d:%02d:%02d", hours,minutes,seconds);
	}

	@Override
	public boolean handleEvent(XMotionEvent xme) {

        // The base component gets the first chance at each touch, then the buttons.
        if(super.handleEvent(xme))
        {
        	return true;
        }

        if(buttons != null && buttons.handleEvent(xme))
        {
        	return true;
        }

        //不再向下传递事件
		return true;
	}


	@Override
	public void init() {
		super.init();
		// The ticket is refreshed before the time count is read, so the first countdown uses the
		// refreshed value.
		UIHelper.freshGoldModeTicket();
		time = UserData.instance().getTimeCount(1) - System.currentTimeMillis(); 

		float fCenterX = ScreenManager.sharedScreenManager().getCenterX();
		float fCenterY = ScreenManager.sharedScreenManager().getCenterY();

		// A full-screen black rectangle at 75% alpha dims everything behind the panel. It is
		// hidden on low-end devices.
		XColorRect mask = new XColorRect(0,0,
				(int)ScreenManager.sharedScreenManager().getWidth(),
				(int)ScreenManager.sharedScreenManager().getHeight(),
				0xFF000000);
		addChild(mask);
		mask.setAlpha(0.75f);

		if(Debug.LOW_DEVICES){
			mask.setVisible(false);
		}
		
		XSprite sprite_bg = new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		sprite_bg.setAnchorPoint(0.5f, 0.5f);
		sprite_bg.setPos(0, 0);
		sprite_bg.setScale(0.85f);
		
		bg = new XNode();
		bg.init();
		// bg sits at the screen centre, so child positions are offsets from the centre, and half
		// the width or height reaches an edge.
		bg.setPos(fCenterX, fCenterY);
		bg.setContentSize(sprite_bg.getWidth(), sprite_bg.getHeight());
		addChild(bg);
		bg.addChild(sprite_bg);

		XSprite  menpiaoT_sprite = new XSprite(ResDefine.GOLDTICKET.MENPIAOBUZU_TEXT);
		menpiaoT_sprite.setAnchorPoint(0.5f, 0);
		menpiaoT_sprite.setPos(0, -(bg.getHeight()*0.5f)+menpiaoT_sprite.getHeight()*0.4f-7);
		bg.addChild(menpiaoT_sprite);
		
		
		btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setActionListener(this);
	    buttons.addButton(btn_close);
	    btn_close.setPos(bg.getWidth()*0.5f-btn_close.getWidth()*1.45f+13, -(bg.getHeight()*0.5f)+btn_close.getHeight()*0.5f-9);
	    // The touch area is enlarged by 1.6 times the drawn size of the close button.
	    btn_close.setTouchRangeScale( 1.6f );
	    bg.addChild(btn_close);

	    btn_service = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		btn_service.setPos(-bg.getWidth()*0.5f+btn_close.getWidth()-34, -(bg.getHeight()*0.5f)+btn_close.getHeight()*0.5f-3);
		btn_service.setActionListener(this);
		btn_service.setScale( 0.65f );
	    buttons.addButton(btn_service);
	    bg.addChild(btn_service);
	    
	    XSprite kefu_text = new XSprite(ResDefine.BUYGOLDVIEW.KEFU);
	    kefu_text.setPos(btn_service.getWidth()/2-32, btn_service.getHeight()/2-10);
	    btn_service.addChild(kefu_text);
	    
	    
	    XSprite sprite_Info_bg = new XSprite(ResDefine.GOLDTICKET.PIAOJIA_TEXT);
	    sprite_Info_bg.setAnchorPoint(0.5f, 0.5f);
	    sprite_Info_bg.setPos(25, -5);
	    bg.addChild(sprite_Info_bg);
	    
	    XSprite sprite_Info = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_REN[0]);
	    sprite_Info.setScale(0.5f);
	    sprite_Info.setPos(-170, 6);
	    bg.addChild(sprite_Info);
	    
	    Debug.logd("GOLD_TICKET_TIPS", "time_init = " + getTime());
	    // The label is built from getTime so it shows the countdown before the first cycle runs.
	    label_time = new XLabelAtlas(48, ResDefine.GOLDTICKET.TIME_TEXT, getTime(), 11);
	    label_time.setAnchorPoint(0.5f, 0.5f);
	    label_time.setPos(sprite_Info_bg.getWidth() - 110, label_time.getHeight()-72);
	    sprite_Info_bg.addChild(label_time);
	    
	    btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
	    btn_get.setPos(bg.getWidth()*0.5f-btn_get.getWidth()-25, bg.getHeight()*0.5f-btn_get.getHeight()*1.5f+10);
	    btn_get.setActionListener(this);
	    bg.addChild(btn_get);
	    buttons.addButton(btn_get);
	    
	    XSprite buyT_sprite = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
	    buyT_sprite.setPos(btn_get.getWidth()/2-2, btn_get.getHeight()/2 -1);
	    btn_get.addChild(buyT_sprite);
	}
}
