/*
 * Shows a dimmed, modal VIP gift panel inside the GiftBase container, with a close button and a
 * buy button that carries a looping glow animation. The constructor stores the listener and then
 * calls init, which builds the layout and shows it. cycle advances the glow unless
 * ConfigUtils.TAR2_MI is set. onBuy asks RaldadorPay for product 9 and passes this layer as the
 * callback. onClose runs the base handling before closing.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XAnimationSprite;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

public class VipLayer extends GiftBase {
	XButton btn_close = null;
	XButton btn_buy = null;

	XAnimationSprite am_buy = null;

	XActionListener listener = null;

	public VipLayer(XActionListener listener) {
		super(listener);
		this.listener = listener;
		init();
	}

	public void cycle(float dt) {
		super.cycle(dt);
		if (am_buy != null && !ConfigUtils.TAR2_MI) {
			am_buy.cycle(dt);
		}
	}

	public void init() {
		super.init();

		XLayerColor layer = new XLayerColor(0x7f000000);
		layer.setAlpha(0.5f);
		this.addChild(layer);

		XSprite bg = new XSprite(ResDefine.VIPVIEW.GIFT_VIP_BG);

		XSprite vip_sprite = new XSprite(ResDefine.VIPVIEW.GIFT_VIP_BG2);
		vip_sprite.setPos(0.5f, 43.5f);
		bg.addChild(vip_sprite);

		bg.setPos(0, -25);
		container.addChild(bg);

		XButton btn = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn.setPos(bg.getWidth() / 2 - 70, -bg.getHeight() / 2 + 40);
		// Command ids 10 and 11 tell the close button and the buy button apart.
		btn.setCommand(10);
		btn.setTouchRangeScale(1.6f);
		this.addButton(btn);

		btn_buy = XButton.createSpriteButton(new XSprite(
				ResDefine.VIPVIEW.GIFT_GOUMAI_BTN));
		// The buy button is right-aligned 8 units inside the background and placed vertically from
		// a 328-unit offset minus half the background height.
		btn_buy.setPos(bg.getWidth() / 2 - btn_buy.getWidth() / 2 - 8, 328 - bg.getHeight()
				/ 2 + btn_buy.getHeight() / 2 - 16);
		btn_buy.setCommand(11);
		// The touch area covers exactly the button sprite, centred on its position.
		btn_buy.setTouchRange(-btn_buy.getWidth() / 2, -btn_buy.getHeight() / 2,
				btn_buy.getWidth(), btn_buy.getHeight());
		this.addButton(btn_buy);

		am_buy = new XAnimationSprite(
				ResDefine.GIFTPACKAGE.GOUMAI_EFFECT_AM,
				ResDefine.GIFTPACKAGE.GOUMAI_EFFECT);
		am_buy.setScale(0.9f);
		am_buy.setPos(1, 31);
		btn_buy.addChild(am_buy);
		am_buy.getAnimationElement().startAnimation(0);
		show();
	}

	public void onBuy() {
		RaldadorPay.getInstance().pay(9, this, getXGS());
	}

	public void onClose() {
		super.onClose();
		close();
	}
}
