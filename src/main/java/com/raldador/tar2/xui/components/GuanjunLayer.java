/*
 * Shows a popup gift panel: a dimmed backdrop, a background image, a close button and an animated
 * buy button, all built in init with GiftBase helpers. The close button sends command 10 and the
 * buy button command 11. onBuy has an empty body here, and onClose runs the base handling and then
 * close.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

public class GuanjunLayer extends GiftBase {

	XButton btn_close = null;
	XButton btn_buy = null;
	XActionListener listener = null;

	public GuanjunLayer(XActionListener alistener) {
		super(alistener);
		listener = alistener;
		init();
	}

	@Override
	public void init() {
		super.init();

		// The half-transparent dark layer is added to this node itself, not to container, so it
		// sits behind the panel.
		XLayerColor bg = new XLayerColor(0x7f000000);
		bg.setAlpha(0.5f);
		addChild(bg);

		XSprite btn_bg = new XSprite("img/combat_select/gift_zhengba_bg.png");
		container.addChild(btn_bg);

		XButton btn_close = XButton.createImgsButton(ResDefine.VIPVIEW.GIFT_X_BTN);
		// Placed near the top-right corner of the background, measured from its center, with a
		// touch area enlarged 1.6 times.
		btn_close.setPos(btn_bg.getWidth() / 2 - 60,
				-btn_bg.getHeight() / 2 + 32);
		btn_close.setCommand(10);
		btn_close.setTouchRangeScale(1.6f);

		addButton(btn_close);

		
		XSprite tmpsprt = new XSprite(ResDefine.VIPVIEW.GIFT_GOUMAI_BTN);
		btn_buy = XButton.createSpriteButton(tmpsprt);
		// 402 and 328 are offsets from the background's top-left corner. Subtracting half the
		// background size converts them to center-based coordinates, and adding half the button
		// size places the button's top-left corner there.
		btn_buy.setPos(
				402-btn_bg.getWidth()/2+btn_buy.getWidth()/2,
				328-btn_bg.getHeight()/2+btn_buy.getHeight()/2);
		btn_buy.setCommand(11);
		// The touch area matches the button bounds exactly, centered on its position.
		btn_buy.setTouchRange(-btn_buy.getWidth()/2, -btn_buy.getHeight()/2, btn_buy.getWidth(), btn_buy.getHeight());
		addButton(btn_buy);
		buttonMotion(tmpsprt);
		// Called only after every child and button has been added.
		show();

	}

	@Override
	public void onBuy() {
	}

	// 关闭
	@Override
	public void onClose() {
		super.onClose();
		close();
	}
}
