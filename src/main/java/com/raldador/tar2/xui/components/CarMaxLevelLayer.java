/*
 * Shows a modal pop-up that offers to upgrade every part of a car to maximum level for a payment.
 * init builds a dimmed full-screen backdrop and a dialog that scales in from zero, and the buttons
 * stay disabled until the dialog's scale-in ends. A tap on the close button removes the layer. A
 * tap on the buy button starts a payment, and only its success callback upgrades the car, notifies
 * the caller's listener, logs the purchase and removes the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class CarMaxLevelLayer extends ComponentBase implements XActionListener {
	
	CarInfo car_info = null;
	/**
	 * Told of a completed purchase through actionPerformed with a null event, so it must not read
	 * the event.
	 */
	XActionListener listener = null;
	
	public CarMaxLevelLayer(CarInfo car_info, XActionListener listener){
		super();
		
		this.car_info = car_info;
		this.listener = listener;
		
		init();
	}
	
	XButtonGroup buttons = new XButtonGroup();
	
	XButton btn_close = null;
	XButton btn_buy = null;

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// the layer is modal and swallows every event
		if( super.handleEvent(event) )
			return true;
		// The button group gets an event only when the base class has not consumed it. Anything
		// left over is still swallowed.
		if( buttons != null && buttons.handleEvent(event))
			return true;

		return true;
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		
		if( buttons != null )
			buttons.cycle();
	}
	
	@Override
	public void init() {
		super.init();

		final XColorRect bg = new XColorRect(
				0, 0, 
				(int)ScreenManager.sharedScreenManager().getWidth(), 
				(int)ScreenManager.sharedScreenManager().getHeight(), 
				0xff000000);
		addChild(bg);
		
		bg.setAlpha(0.6f);
		
		XSprite tankuang_bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		tankuang_bg.setScale(0.75f);
		tankuang_bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), 
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(tankuang_bg);
		
		// An invisible container at the dialog's centre, sized like the dialog, so its children
		// are placed by offsets from the centre.
		XNode node = new XNode();
		node.init();
		node.setContentSize(tankuang_bg.getWidth(), tankuang_bg.getHeight());
		node.setPos(tankuang_bg.getPosX(), tankuang_bg.getPosY());
		addChild(node);

		
		XSprite sprite_yjmj = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_YJMJ);
		// Places the header image's top edge 11 pixels below the container's top edge.
		sprite_yjmj.setPos(0, - node.getHeight() * 0.5f + sprite_yjmj.getHeight() * 0.5f + 11 );
		node.addChild(sprite_yjmj);
		
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(node.getWidth() * 0.5f - btn_close.getWidth() - 16, 
				- node.getHeight() * 0.5f + 20);
		btn_close.setActionListener(this);
		btn_close.setScale(0.75f);
		btn_close.setTouchRangeScale(1.0f);
		buttons.addButton(btn_close);
		node.addChild(btn_close);
		
		XLabel tips_title = new XLabel("立即改装“" + car_info.name + "”全部部件至满级", 22, 4);
		tips_title.setPos(-tips_title.getWidth()*0.5f,-15);
		node.addChild(tips_title);


		XLabel tips_title2 = new XLabel("开启比赛巅峰状态",22, 4);
		tips_title2.setPos(tips_title.getPosX(),tips_title.getPosY() + tips_title2.getHeight());
		node.addChild(tips_title2);
		
		XLabel tips_money = new XLabel("(价格" + car_info.getMaxLevelPrice() + "元)", 17, 8);
		tips_money.setPos(node.getWidth() * 0.5f - 43,43);
		tips_money.setColor(0xfef396);
		node.addChild(tips_money);
		
		btn_buy = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_buy.setActionListener(this);
		btn_buy.setScale(0.85f);
		btn_buy.setPos(- btn_buy.getWidth() * 0.5f + 15, node.getHeight() * 0.5f - btn_buy.getHeight() - 14);
		buttons.addButton(btn_buy);
		node.addChild(btn_buy);
		
		XSprite buy_icon = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
		buy_icon.setPos(btn_buy.getWidth()/2-13, btn_buy.getHeight()/2- 3);
		btn_buy.addChild(buy_icon);
		
		// The buttons are off while the pop-up animates, so a tap cannot land on a half-scaled
		// dialog.
		buttons.setEnableOnAllButtons(false);
		
		// Overrides the earlier 0.75 scale. Both the backdrop image and the container start at
		// zero and are scaled up by motions, and only the container's motion turns the buttons
		// back on.
		tankuang_bg.setScale(0.0f);
		node.setScale(0.0f);
		tankuang_bg.runMotion(new XScaleTo(0.2f, 0.7f));
		
		XMotion finish_motion = new XScaleTo(0.2f, 1.0f);
		finish_motion.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				buttons.setEnableOnAllButtons(true);
			}
		});
		node.runMotion(finish_motion);
		
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource() == btn_close){
			removeFromParent();
		}else if(event.getSource() == btn_buy){
			// The payment uses item code 11. On failure nothing happens and the layer stays open,
			// so the user can try again or close it.
			RaldadorPay.getInstance().pay(11, new RaldaDorPayCallback() {
				
				@Override
				public void onSuccess(int payCode) {
					// The upgrade runs before the listener is told, so the listener already sees
					// the maxed car.
					car_info.upgradeToMax();
					if(listener != null){
						listener.actionPerformed(null);
					}
					Debug.logToServer(
							String.format(
									"mcar(%d)", car_info.id), 12);
					removeFromParent();
				}
				
				@Override
				public void onFaild(int code) {
				}
			}, getXGS());
		}
	}

}
