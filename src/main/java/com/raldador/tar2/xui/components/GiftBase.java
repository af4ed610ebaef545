package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.view.ComponentBase;
import com.raldador.tools.ScreenManager;

/**
 * Base of the gift-pack popups (gift cars, VIP, champion pack). A subclass puts its picture (bg)
 * and buttons in the container, centred on the screen; a button with command 10 calls onClose, one
 * with command 11 calls onBuy. The pay result comes back here: a purchase tells the listener the
 * fee index and closes the popup; closing without buying tells it -1. A gift manager (the arrows to
 * the other packs) is shown over the popup and offered the touches the popup's buttons leave.
 */
public class GiftBase extends ComponentBase implements XActionListener, RaldaDorPayCallback {

	protected XNode container = null;
	protected XSprite bg = null;

	private XActionListener listener = null;
	/**
	 * The buttons get each touch before the gift manager does.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	private GiftMananger gift_mgr = null;

	public GiftBase(XActionListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void init() {
		super.init();
		container = new XNode();
		container.init();
		container.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		// Above the dimmed backdrop the subclass adds to the popup itself.
		addChild(container, 1);
	}

	/** The popup's size is its picture's. */
	@Override
	public int getWidth() {
		// Before a subclass sets bg, this is the node's own size.
		return bg != null ? bg.getWidth() : super.getWidth();
	}

	@Override
	public int getHeight() {
		return bg != null ? bg.getHeight() : super.getHeight();
	}

	/** Puts a button in the container, with this popup as its listener. */
	public void addButton(XButton btn) {
		// Every button reports here, where commands 10 and 11 are mapped.
		btn.setActionListener(this);
		buttons.addButton(btn);
		container.addChild(btn);
	}

	/** Makes a buy button's picture pulse. */
	public void buttonMotion(XSprite sprite) {
		sprite.runMotion(new XRepeatForever(new XSequence(new XScaleTo(0.5f, 1.1f),
				new XScaleTo(0.5f, 1.0f))));
	}

	public void addGiftMgr(GiftMananger mgr) {
		gift_mgr = mgr;
		addChild(mgr, 2);
	}

	/** Pops the container in. */
	public void show() {
		// Grows from nothing to 1.1 in 0.2 s, then settles to 1 in 0.1 s.
		container.setScale(0);
		container.runMotion(new XSequence(new XScaleTo(0.2f, 1.1f), new XScaleTo(0.1f, 1.0f)));
	}

	/** Takes the popup (and its gift manager) off the screen. */
	public void close() {
		// Children leave with it, the gift manager included; ComponentBase also drops the screen
		// link.
		removeFromParent();
	}

	public void onBuy() {
	}

	/** The X was pressed: tells the listener nothing was bought. */
	public void onClose() {
		// Only tells the listener; it does not call close.
		if (listener != null) {
			listener.actionPerformed(new XActionEvent(-1));
		}
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		// Other command ids are ignored.
		if (event.getId() == 10) {
			onClose();
		} else if (event.getId() == 11) {
			onBuy();
		}
	}

	@Override
	public void onSuccess(int feeIndex) {
		if (listener != null) {
			// The listener hears the fee index before the popup is removed.
			listener.actionPerformed(new XActionEvent(feeIndex));
		}
		close();
	}

	/** A refused purchase leaves the popup open. */
	@Override
	public void onFaild(int feeIndex) {
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		// The button group's cycle takes no dt.
		buttons.cycle();
		if (gift_mgr != null) {
			gift_mgr.cycle(dt);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (!buttons.handleEvent(event) && gift_mgr != null) {
			gift_mgr.handleEvent(event);
		}
		// Modal: nothing under the popup gets the touch.
		return true;
	}
}
