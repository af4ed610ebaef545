/*
 * Shows a car gift-package popup. The constructor calls init, which builds a translucent backdrop,
 * the background and title sprites inside the base class's container, a close button with command
 * 10 and a buy button with command 11 that carries a looping effect animation. onBuy requests
 * payment code 6 with this popup as callback, and onClose closes it.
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

public class GiftCar15 extends GiftBase {

	XAnimationSprite am_buy = null;
	XButton btn_buy = null;

	public GiftCar15(XActionListener listener) {
		super(listener);

		init();
	}

	
	@Override
	public void cycle(float delta) {
		super.cycle(delta);
		
		// The effect animation is only stepped when ConfigUtils.TAR2_MI is false.
		if (am_buy != null && !ConfigUtils.TAR2_MI) {
			am_buy.cycle(delta);
		}
	}

	@Override
	public void init() {
		super.init();

		XLayerColor back = new XLayerColor(0x7f000000);
		back.setAlpha(0.75f);
		addChild(back);

		bg = new XSprite(ResDefine.GIFTPACKAGE.CHE_BG);
		container.addChild(bg);
		
		XSprite zi = new XSprite(ResDefine.GIFTPACKAGE.CHE15);
		zi.setPos(11,2.5f);
		bg.addChild(zi);

		XButton btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(bg.getWidth() / 2 - 81, -bg.getHeight() / 2 + 28);
		btn_close.setCommand(10);
		// Enlarges the close button's tap area to 1.6 times its size.
		btn_close.setTouchRangeScale(1.6f);
		addButton(btn_close);
		
		btn_buy = XButton.createSpriteButton(new XSprite(ResDefine.GIFTPACKAGE.GIFT_CAR_ZHIZUN_BTN));
		btn_buy.setPos(135 - getWidth() / 2 + btn_buy.getWidth() / 2 + 14
				, 295 - bg.getHeight() / 2 + btn_buy.getHeight() / 2 + 13);
		btn_buy.setCommand(11);
		// The touch box spans the button's full width and height, starting half a size up and
		// left, which centres it on the button's position.
		btn_buy.setTouchRange(
				-btn_buy.getWidth() / 2, 
				-btn_buy.getHeight() / 2, 
				btn_buy.getWidth(), 
				btn_buy.getHeight() );
		addButton(btn_buy);
		
		am_buy = new XAnimationSprite(
				ResDefine.GIFTPACKAGE.GOUMAI_EFFECT_AM, 
				ResDefine.GIFTPACKAGE.GOUMAI_EFFECT);
		am_buy.setScale(0.9f);
		// The effect is placed at (1, 31) within the buy button.
		am_buy.setPos(0.5f * 2, 31 * 1);
		btn_buy.addChild(am_buy);
		am_buy.getAnimationElement().startAnimation(0);	

		show();
	}
	
	public void setNumPos(int num)
	{
		
	}	
	

	@Override
	public void onBuy() {
		RaldadorPay.getInstance().pay(6, this, this.getXGS());
	}


	@Override
	public void onClose() {
		super.onClose();
		
		close();
	}

}
