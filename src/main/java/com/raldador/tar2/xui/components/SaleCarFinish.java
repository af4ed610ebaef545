/*
 * Pop-up shown after a car is sold, with the car's sale price over a spinning glow and a single
 * confirm button. Confirming strips the car's upgrades, selects car 0, logs the sale, calls the
 * listener with a null event and removes the pop-up. handleEvent always returns true, so touches
 * never pass through while it is open.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * 卖车完成界面
 */
public class SaleCarFinish extends ComponentBase implements XActionListener {
	private XButtonGroup buttons = new XButtonGroup(); // 按钮.
	
	private XButton btn_get = null;	
	private XSprite bg	= null;
	private XSprite jinbi=null;
	private float bg_y=0;
	CarInfo car_info=null;
	
	XActionListener listener=null;
	/**
	 * 创建实例.
	 */
	public static SaleCarFinish createSale(CarInfo car_info,XActionListener listener) {
		SaleCarFinish sale=new SaleCarFinish();
		sale.car_info=car_info;
		sale.listener=listener;
		sale.init();
		return sale;
	}

	@Override
	public void init() {
		super.init();
		
		XColorRect bg=new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(bg);
		bg.setAlpha(0.3f);
		if(Debug.LOW_DEVICES){
			bg.setVisible(false);
		}
		
		this.bg = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_BG);
		this.bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(this.bg);
		// bg_y holds the panel height and is used to pin the title near the top edge and the
		// button near the bottom.
		bg_y=this.bg.getHeight();
		// The panel opens from zero alpha and zero vertical scale; the scale and fade motions
		// below run at the same time.
		this.bg.setAlpha(0);
		this.bg.setScaleY(0);
		
		XSprite tmp=new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GONGXI);
		tmp.setPos(0,-bg_y*0.5f+tmp.getHeight()*0.40f);
		this.bg.addChild(tmp);
		
		tmp=new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
		tmp.setPos(0, -30);
		this.bg.addChild(tmp);
		// Repeating the rotation forever keeps the glow turning for as long as the pop-up is
		// shown.
		tmp.runMotion(new XRepeatForever(new XRotateBy(0.15f,10)));
		
		btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
		btn_get.setPos(-btn_get.getWidth()*0.5f,bg_y*0.5f-btn_get.getHeight()*1.45f+5);
		btn_get.setActionListener(this);
		buttons.addButton(btn_get);
		this.bg.addChild(btn_get);
		
		XSprite text=new XSprite(ResDefine.GOLDCUPVIEW.HUODE_LINGQU_BTN);
		text.setPos(btn_get.getWidth()/2-2, btn_get.getHeight()/2-0);
		btn_get.addChild(text);
		
		// A touch range of 0 makes the button untappable until the fade-in finishes. The delegate
		// then restores range 1.0 and refreshes the touch area.
		btn_get.setTouchRangeScale(0);
		XMotion motion=new XScaleTo(0.2f,1.0f,1.0f);
		XMotion motion1=new XFadeTo(0.2f,1.0f);
		motion1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
				btn_get.setTouchRangeScale(1.0f);
				btn_get.setUpTouchRage();
			}
		});
		this.bg.runMotion(motion);
		this.bg.runMotion(motion1);
		
		
		
		jinbi=new XSprite(ResDefine.BUYGOLDVIEW.JINBI2);
		jinbi.setPos(0, -40);
		this.bg.addChild(jinbi);
		

		XLabelAtlas jinbi_label=new XLabelAtlas(48, "img/loading/loading_shuzi.png", ":"+car_info.getSalePrice(), 11);
		jinbi_label.setPos(0,jinbi_label.getHeight()*0.5f+30);
		this.bg.addChild(jinbi_label);
		
		SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if(e.getSource()==btn_get){
			car_info.eraseUpgrade();
			// Car 0 becomes the selected car in place of the sold one.
			UserData.instance().selectCar(0);	
			Debug.logToServer(String.format("ucar(%d)", car_info.id),5) ;
			if(listener!=null){
				// The listener receives null rather than an event, so it must not read an event
				// source.
				listener.actionPerformed(null);
			}
			removeFromParent();
		}
		
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null)
			buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event))
			;
		else if (buttons != null && buttons.handleEvent(event))
			;
		else {

		}
		return true;
	}
}
