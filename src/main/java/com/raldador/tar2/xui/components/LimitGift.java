/*
 * Shows a modal timed-offer popup whose countdown runs until a deadline read from UserData for the
 * TIME_GIFT_LONGHUN store entry. init builds the layout once and seeds time, then cycle recomputes
 * time each frame, refreshes the label and closes the popup once the deadline passes. Closing, a
 * successful purchase through RaldadorPay and expiry all remove the popup and notify the listener
 * given at construction: close forwards the click event, while purchase success and expiry send
 * null. handleEvent returns true for every touch, so nothing behind the popup gets input while it
 * is shown.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.UIHelper;

/********************************************************************************************/
   /********************限时礼包************************/
/********************************************************************************************/

public class LimitGift extends ComponentBase implements XActionListener {
	XNode bg = null;
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	XButton btn_get = null;
	/**
	 * Milliseconds left until the deadline; it can be zero or negative once the deadline passes,
	 * and getTime formats whatever value is here.
	 */
	private long time = 0;
	XLabel label_time = null;
	
	XActionListener listener = null;

	/**
	 * Set back to -1 when a payment fails.
	 */
	int fee_index = -1;

	public LimitGift(XActionListener l) {
		listener = l;
		init();
	}

	public void actionPerformed(XActionEvent ae) {
		if (ae.getSource() == btn_close) {
			removeFromParent();
			if (listener != null) {
				listener.actionPerformed(ae);
			}
		} else if (ae.getSource() == btn_get) {
			// The outcome is handled in the callback. On success the popup closes, the listener
			// gets a null event, the remaining time is logged and the gift is flagged through
			// setGiftBuyed.
			RaldadorPay.getInstance().pay(12, new RaldaDorPayCallback() {

				public void onSuccess(int index) {
					removeFromParent();
					if (listener != null) {
						listener.actionPerformed(null);
					}
					Debug.logToServer("bgift" + getTime(), 15);
					UserData.instance().setGiftBuyed(ResDefine.STORE.TIME_GIFT_LONGHUN);
				}

				public void onFaild(int index) {
					fee_index = -1;
				}
			}, getXGS());
		}
	}

	@Override
	public void cycle(float delt) {
		super.cycle(delt);
		
		// Deadline minus current wall-clock time, so the countdown follows real time rather than
		// summing delt. A deadline 90,000 ms ahead gives time 90000 and a label of 01:30.
		time = UserData.instance().getTimeCount(ResDefine.STORE.TIME_GIFT_LONGHUN)
				-  System.currentTimeMillis();
		// Expiry uses the same setGiftBuyed call as a successful purchase, then removes the popup
		// and notifies the listener with null.
		if (time <= 0) {
			UserData.instance().setGiftBuyed(ResDefine.STORE.TIME_GIFT_LONGHUN);
			removeFromParent();
			if (listener != null) {
				listener.actionPerformed(null);
			}
		}

		Debug.logd("GOLD_TICKET_TIPS", "time(>0) = " + getTime());

		label_time.setString(getTime());
	}

	/**
	 * 剩余时间，格式为 分:秒
	 */
	public String getTime() {
		Debug.logd("GOLD_TICKET_TIPS", "time = "+time);
		// Hours are worked out only to be subtracted, so the text shows minutes within the hour.
		// For 3,725,000 ms, hour is 1, minute is 62 - 60 = 2 and second is 3725 - 120 - 3600 = 5,
		// giving "02:05".
		int hour = (int) (time / 3600000);
		int minute = (int) (time / 60000 - hour * 60 );
		int second = (int) (time / 1000 - minute * 60 - hour * 60 * 60);
		return String.format("%02d:%02d", minute, second);
	}

	@Override
	public boolean handleEvent(XMotionEvent me) {
		// Touches go to the base component first, then to the two buttons; the result is ignored
		// and true is returned either way, which swallows every touch.
		if (super.handleEvent(me)) {

		} else if (buttons != null && buttons.handleEvent(me)) {

		} else {

		}
		return true;
	}

	public void init() {
		super.init();

		UIHelper.Longhun();
		// time must be set before label_time is created below, because the label's first text
		// comes from getTime.
		time = UserData.instance().getTimeCount(ResDefine.STORE.TIME_GIFT_LONGHUN) -  System.currentTimeMillis();

		/** 中间 */
		float x = ScreenManager.sharedScreenManager().getCenterX();
		float y = ScreenManager.sharedScreenManager().getCenterY();

		// Full-screen black backdrop at 75% opacity; on low-end devices it is still added but
		// hidden.
		XColorRect xr = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager()
				.getWidth(), (int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(xr);
		xr.setAlpha(0.75f);
		if (Debug.LOW_DEVICES) {
			xr.setVisible(false);
		}

		XSprite sp_bg = new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		sp_bg.setAnchorPoint(0.5f, 0.5f);
		sp_bg.setPos(0, 0);
		sp_bg.setScale(0.85f);

		bg = new XNode();
		bg.init();
		bg.setPos(x, y);
		// bg sits at screen centre and is sized to the scaled background sprite, so later child
		// positions are offsets from the popup centre and bg.getWidth()/getHeight() give the
		// popup's size.
		bg.setContentSize(sp_bg.getWidth(), sp_bg.getHeight());
		addChild(bg);

		bg.addChild(sp_bg);

		XSprite sp_tree = new XSprite(ResDefine.GIFTPACKAGE.JIFEI_LONGHUN);
		sp_tree.setAnchorPoint(0.5f, 0.0f);
		sp_tree.setPos(0, -(bg.getHeight() * 0.5f) + sp_tree.getHeight() * 0.4f - 18);
		bg.addChild(sp_tree);

		/** 关闭按钮 */
		btn_close = XButton.createImgsButton(ResDefine.GIFTPACKAGE.X_BTN);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() * 1.45f - 2, -(bg.getHeight() * 0.5f) + btn_close.getHeight() * 0.5f - 2);
		// Widens the close button's hit area to 1.6 times its size.
		btn_close.setTouchRangeScale(1.6f);
		bg.addChild(btn_close);

		/** 计费点名字 */
		XSprite spname = new XSprite(ResDefine.GIFTPACKAGE.JIFEI_02);
		spname.setAnchorPoint(0.5f, 0.5f);
		spname.setPos(55, -15);
		bg.addChild(spname);

		XSprite spche = new XSprite(ResDefine.BEYONDVIEW.CHE[9]);
		spche.setPos(45, 95);
		spche.setScaleX(-1);
		bg.addChild(spche);

		XSprite spren = new XSprite("img/first_driver/seleect_ren0.png");
		spren.setScale(0.65f);
		spren.setPos(-195 + 2, -10);
		bg.addChild(spren);

		label_time = new XLabel(getTime(), 28);
		label_time.setAnchorPoint(0.5f, 0.5f);
		label_time.setPos(spname.getWidth() - 210, label_time.getHeight() - 40);
		// The countdown label is a child of the name sprite, so its position is relative to that
		// sprite, not to bg.
		spname.addChild(label_time);

		/** 立即获取按钮 */
		btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_get.setPos(bg.getWidth() * 0.5f - btn_get.getWidth() - 14, bg.getHeight() * 0.5f - btn_get.getHeight() * 1.5f + 6);
		btn_get.setActionListener(this);
		bg.addChild(btn_get);
		buttons.addButton(btn_get);

		XSprite sp_btnquan = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
		sp_btnquan.setPos(btn_get.getWidth() / 2 - 2, btn_get.getHeight() / 2 - 1);
		btn_get.addChild(sp_btnquan);
	}

}
