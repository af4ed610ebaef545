/*
 * Shows a modal popup when a role has reached its top level, offering a gift pack with the role's
 * picture and buy and close buttons. The panel pops in from scale 0, and the buttons stay disabled
 * until that animation ends. Close plays a shrink animation and then removes the layer. Buy starts
 * RaldadorPay item 4; on success it notifies the listener, logs the role id to the server and
 * removes the layer, while failure leaves the popup open.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * 告诉玩家最高级了
 */

public class GiftLevelMax extends ComponentBase implements XActionListener {
	/** 背景 */
	XSprite bg = null;

	/** 按钮组 */
	XButtonGroup buttons = new XButtonGroup();

	/** 关闭按钮 */
	XButton btn_close = null;

	/** 购买按钮 */
	XButton btn_buy = null;

	/** 需要买的角色id */
	private int role_id = 0;
	
	/**
	 * Called with a null event after a successful purchase; may be null.
	 */
	XActionListener listener=null;

	public GiftLevelMax(int role_id,XActionListener listener) {
		this.role_id = role_id;
		this.listener=listener;
		init();
	}

	public void init() {
		super.init();
		// 半透明黑色背景
		XColorRect black_bg = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(),
				-16777216);
		this.addChild(black_bg);
		black_bg.setAlpha(0.7f); // 设置alph通道使其有一定的透明度
		// 低端机
		if (Debug.LOW_DEVICES) {
			black_bg.setVisible(false);
		}
		// 背景sprite
		bg = new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		bg.setScale(0.85f);
		this.addChild(bg);

		// 大师礼包
		XSprite title = new XSprite(ResDefine.GIFTPACKAGE.MANJI_TITLE);
		title.setPos(0, -bg.getHeight() * 0.5f + title.getHeight() * 0.5f - 20);
		title.setScale(1.15f);
		bg.addChild(title);

		// 大师礼包内容
		XSprite content = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BG);
		content.setPos(105, -18);
		content.setScale(1.15f);
		bg.addChild(content);

		// 关闭按钮
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(bg.getWidth() / 2 - btn_close.getWidth() / 2 - 5, -158);
		btn_close.setScale(1.15f);
		btn_close.setTouchRange(-50, 25, 50, 50);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		// 角色头像
		XSprite roleSp = new XSprite(
				RoleManager.instance().getRole(role_id).getRolePic());
		roleSp.setAnchorPoint(0.5f, 1);
		// Anchored at bottom-centre on the panel's bottom edge, so the portrait rises from the
		// panel's base.
		roleSp.setPos(-225, bg.getHeight() * 0.5f);
		roleSp.setScale(0.69f);
		bg.addChild(roleSp);

		// 购买按钮
		btn_buy = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_buy.setPos(bg.getWidth() * 0.5f - btn_buy.getWidth() + 10,
				bg.getHeight() * 0.5f - btn_buy.getHeight() - 10);
		btn_buy.setScale(1.15f);
		btn_buy.setTouchRange(-20, -10, -150, 50);
		btn_buy.setActionListener(this);
		buttons.addButton(btn_buy);
		bg.addChild(btn_buy);

		// 购买按钮
		XSprite buy_sp = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
		buy_sp.setPos(btn_buy.getWidth() / 2 + 5, btn_buy.getHeight() / 2 + 1);
		buy_sp.setScale(1.15f);
		btn_buy.addChild(buy_sp);

		// Starts the panel at scale 0 with every button disabled, so no tap lands during the
		// pop-in.
		bg.setScale(0);
		buttons.setEnableOnAllButtons(false);
		// Scales from 0 up to 1.0 in 0.2 s, then back to 0.85 in 0.1 s, an overshoot that settles
		// at the panel's resting scale.
		XSequence seq = new XSequence(new XScaleTo(0.2f, 1.0f), new XScaleTo(
				0.1f, 0.85f));
		seq.setDelegate(new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				buttons.setEnableOnAllButtons(true);
			}
		});
		bg.runMotion(seq);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_close) {
			// Disables the buttons first so a second tap can't restart the close or trigger buy
			// during the shrink.
			buttons.setEnableOnAllButtons(false);
			XSequence seq = new XSequence(new XScaleTo(0.1f, 0.85f),
					new XScaleTo(0.2f, 0.0f));
			seq.setDelegate(new XMotionDelegate() {
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					// The layer is removed only after the shrink animation finishes.
					removeFromParent();
				}
			});
			bg.runMotion(seq);

		} else if (e.getSource() == btn_buy) {
			// Requests pay kit 4; the outcome comes back through the callback below, with the
			// current XGS passed along.
			RaldadorPay.getInstance().pay(4, new RaldaDorPayCallback() {
				@Override
				public void onSuccess(int paykit_id) {
					if (listener!=null) {
						listener.actionPerformed(null);
					}
					// Logs the role with code 13, e.g. role_id 3 sends "mrole(3)".
					Debug.logToServer(String.format("mrole(%d)", role_id),13);
					removeFromParent();
				}
				// A failed payment does nothing: the popup stays open with its buttons enabled.
				@Override
				public void onFaild(int paykit_id) {
				}
			}, getXGS());
		}
	}

	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null)
			buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event))
			return true;
		if (buttons != null && buttons.handleEvent(event))
			return true;
		// Every event is consumed, keeping touches from reaching anything behind the popup.
		return true;
	}
}
