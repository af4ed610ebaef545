/*
 * Modal dialog that offers to unlock a car by payment. init builds a translucent full-screen mask
 * and a centred panel holding a title, service, close and unlock buttons, a figure and a text
 * image. The three buttons are registered in an XButtonGroup that cycle and handleEvent drive. The
 * unlock button starts payment 8 with this layer as callback. On success the car is recorded as
 * unlocked, the XGSUpgrade parent is refreshed and the dialog closes. handleEvent always returns
 * true, so touches never reach components added earlier.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.SetupLayer;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class CarUnlockLayer extends ComponentBase implements XActionListener,RaldaDorPayCallback {
	 
	XSprite bg = null;
	XButtonGroup buttons = new XButtonGroup();
	XSprite title = null;
	XButton btn_service = null;
	XButton btn_enter = null;
	XButton btn_close = null;

	XSprite ask_text = null;
	private int car_id = 0;

	XActionListener listener = null;
	protected XGSUpgrade parent;

	public CarUnlockLayer(int car_id, XActionListener listener,
			XGSUpgrade parent) {
		super();

		this.car_id = car_id;
		this.listener = listener;
		this.parent = parent;
		// init runs from the constructor, so the layer is fully built once construction returns.
		this.init();
	}

	@Override
	public void init() {
		super.init();

		float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();

		XColorRect mask = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				Color.BLACK);
		this.addChild(mask);
		// The mask darkens the screen at 0.75 alpha, and it is hidden entirely on low-end devices.
		mask.setAlpha(0.75f);

		if (Debug.LOW_DEVICES) {
			mask.setVisible(false);
		}

		bg = new XSprite(ResDefine.REMINDBUYGOLDVIEW.BG);
		bg.setPos(centerX, centerY);
		this.addChild(bg);

		title = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TITLE);
		// Children of bg are positioned relative to its centre. With a bg height of 400 and a
		// title height of 50, y = -200 + 50 - 10 = -160.
		title.setPos(0, -(bg.getHeight() / 2) + title.getHeight() - 10);
		bg.addChild(title);

		btn_service = XButton.createImgsButton(ResDefine.REMINDBUYGOLDVIEW.KEFU_BTN);

		// This places the button near the panel's top-left corner. With a panel width of 600 and a
		// button width of 80, x = -300 + 40 - 16 = -276.
		btn_service.setPos(
				-(bg.getWidth() * 0.5f)
						+ (btn_service.getWidth() * 0.5f - 16),
				-(bg.getHeight() * 0.5f)
						+ (btn_service.getHeight() * 0.5f - 4));

		// The touch area is enlarged 1.6 times beyond the image so the small corner button is
		// easier to hit.
		btn_service.setTouchRangeScale(1.6f);
		btn_service.setActionListener(this);
		buttons.addButton(btn_service);

		bg.addChild(btn_service);

		btn_close = XButton
				.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);

		// The close button sits near the top-right corner, inset by 1.45 of its own width.
		btn_close.setPos(
				(bg.getWidth() * 0.5f) - (btn_close.getWidth() * 1.45f),
				-(bg.getHeight() * 0.5f)
						+ (btn_close.getHeight() * 0.5f - 4));
		btn_close.setActionListener(this);

		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);

		bg.addChild(btn_close);

		XSprite red_ren = new XSprite(ResDefine.REMINDBUYGOLDVIEW.REN1);
		red_ren.setScale(1);
		red_ren.setAnchorPoint(0, 1);
		// With the anchor at (0, 1), the figure is placed left of the panel centre, and its y sits
		// 25 above the panel's lower edge.
		red_ren.setPos(-(red_ren.getWidth()) - 60,
				+(bg.getHeight() * 0.5f) - 25);

		bg.addChild(red_ren);

		ask_text = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_CHELIANGJIESUO_TXT);

		// The text's x follows the figure's position: half the figure's width, plus half the
		// text's width, plus 100.
		ask_text.setPos(
				(red_ren.getWidth() * 0.5f) + red_ren.getPosX()
						+ (ask_text.getWidth() * 0.5f) + 100, -10);

		bg.addChild(ask_text);

		btn_enter = XButton
				.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BTN);
		// The unlock button sits near the bottom-right, inset by 29 horizontally and by 1.5 of its
		// height plus 5 vertically.
		btn_enter.setPos((bg.getWidth() * 0.5f) - btn_enter.getWidth() - 29,
				(bg.getHeight() * 0.5f) - (btn_enter.getHeight() * 1.5f)- 5);
		btn_enter.setActionListener(this);
		buttons.addButton(btn_enter);

		bg.addChild(btn_enter);

	}

	private void close() {
		this.removeFromParent();
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_service) {
			Debug.logd("RACE_REMINDBUY", "btn_service");

			SetupLayer pay = new SetupLayer(ResDefine.STORE.TIME_GOLD_MODE_ID);

			// The store layer is added to the same game state, so it goes to the front of the
			// component list and receives events before this dialog.
			this.getXGS().addComponent(pay);

		} else if (e.getSource() == btn_enter) {
			Debug.logd("RACE_REMINDBUY", "btn_enter");

			
			// Payment item 8 is requested with this layer as the callback that receives onSuccess
			// or onFaild.
			RaldadorPay.getInstance().pay(8, this, this.getXGS());
			
		} else if (e.getSource() == btn_close) {
			Debug.logd("RACE_REMINDBUY", "btn_close");
			close();
		}
	}

	@Override
	public void cycle(float seconds) {
		super.cycle(seconds);
		if (buttons != null) {
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {

		} else if (buttons != null) {
			if (buttons.handleEvent(event)) {

			}
		}
		// True is returned whatever the children or buttons did, which makes the dialog swallow
		// every touch.
		return true;
	}

	@Override
	public void onSuccess(int code) {
		// The unlock is stored first so that parent.fresh shows the new state, and the dialog
		// closes before the unlock is logged with code 11.
		UserData.instance().setAdvanceUnlockCar(car_id);
		parent.fresh();
		close();
		Debug.logToServer(String.format("unlock(%d)", car_id),
				11);
	}

	/**
	 * On failure nothing changes and the dialog stays open.
	 */
	@Override
	public void onFaild(int code) {
	}

}
