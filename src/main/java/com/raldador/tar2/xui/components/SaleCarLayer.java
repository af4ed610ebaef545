/*
 * Shows a modal confirmation dialog for selling one car: a dimmed full-screen backdrop, a framed
 * panel with a title, a close button, the car's grade and name, its sale price next to a coin
 * icon, and confirm and cancel buttons. The constructor stores the car and listener and then calls
 * init, so both must be set before any layout runs. Every button is registered in one
 * XButtonGroup; cycle and handleEvent forward to that group, and its buttons stay disabled until
 * the pop-in scale animation ends. Confirming notifies the listener and then removes the dialog;
 * close and cancel only remove it.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class SaleCarLayer extends ComponentBase implements XActionListener{
	public SaleCarLayer(CarInfo car_info, XActionListener listener){
		this.car_info = car_info;
		this.listener = listener;
		init();
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource() == btn_close || event.getSource() == btn_cancel){
			removeFromParent();
		}else if(event.getSource() == btn_sure){
			if(listener != null){
				// The listener gets a null event, not the button's event, so it cannot read the
				// source; it is notified before the dialog detaches itself.
				listener.actionPerformed(null);
			}
			removeFromParent();
		}
	}

	@Override
	public void cycle(float delta) {
		super.cycle(delta);
		if(buttons != null){
			// The button group is not a child node, so it only advances when this cycle forwards
			// to it.
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if(super.handleEvent(event)){
			return true;
		}
		if(buttons != null){
			if(buttons.handleEvent(event)){
				return true;
			}
		}
		// Returns true whether or not anything handled the event, so the dialog consumes every
		// touch and nodes beneath it get no input while it is shown.
		return true;
	}
	
	@Override
	public void init(){
		super.init();
		
		// A full-screen black rectangle at alpha 0.6 dims the scene behind the dialog.
		XColorRect colorrect = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(colorrect);
		colorrect.setAlpha(0.6f);
		
		//背景框
		XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		bg.setScale(0.75f);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		//内容框
		XNode content = new XNode();
		content.init();
		content.setContentSize(bg.getWidth(), bg.getHeight());
		content.setPos(bg.getPosX(), bg.getPosY());
		addChild(content);
		
		//出售
		XSprite mail_title = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_CHUSHOU);
		// Content is centred on the background, so its top edge is at -height/2; adding half the
		// title height plus 11 puts the title's top 11 units below that edge.
		mail_title.setPos(0, -content.getHeight()*0.5f + mail_title.getHeight()*0.5f + 11);
		content.addChild(mail_title);
		
		//关闭按钮
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(content.getWidth()*0.5f - btn_close.getWidth() - 17, -content.getHeight()*0.5f + 20);
		btn_close.setActionListener(this);
		btn_close.setScale(0.75f);
		btn_close.setTouchRangeScale(1);
		// Each button goes into the group as well as into content, because event dispatch, cycling
		// and enabling all work through the group.
		buttons.addButton(btn_close);
		content.addChild(btn_close);
		
		//等级
		String carlv = null;
		// Grades 0 to 4 map to C, B, A, S and SSS; any other grade leaves carlv null, which
		// concatenation prints as the text null.
		switch (car_info.getCarGrade()) {
			case 0:
				carlv = "C";
				break;
			case 1:
				carlv = "B";
				break;
			case 2:
				carlv = "A";
				break;
			case 3:
				carlv = "S";
				break;
			case 4:
				carlv = "SSS";
				break;
		}
		XLabel down_text1 = new XLabel(carlv+"级“"+car_info.name+"”出售价格为", 22, 4);
		down_text1.setPos(-down_text1.getWidth()*0.5f, -25);
		content.addChild(down_text1);
		
		//金币图标
		XSprite my_money = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINBI);
		my_money.setAnchorPoint(0, 1);
		my_money.setScale(0.6f);
		content.addChild(my_money);
		//出售价格
		XLabelAtlas jindu_atlas = new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, car_info.getSalePrice()+"", 11);
		jindu_atlas.setAnchorPoint(0, 1);
		jindu_atlas.setScale(1.6f);
		jindu_atlas.setPos(my_money.getWidth()+11, - 2);
		my_money.addChild(jindu_atlas);
		// Positioned only after the price atlas is attached, so its width is known; with an icon
		// width of 40 and an atlas width of 60 the row starts at -(40+60+6)*0.5 = -53.
		my_money.setPos(-(my_money.getWidth() + jindu_atlas.getWidth()+6) * 0.5f, down_text1.getPosY() + my_money.getHeight() + 8);
		
		//是否出售
		XLabel down_text = new XLabel("确定出售？", 22, 3);
		down_text.setPos(0, down_text1.getPosY() + down_text.getHeight()*2);
		content.addChild(down_text);
		
		//确定按钮
		btn_sure = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG2);
		btn_sure.setActionListener(this);
		btn_sure.setPos(content.getWidth()*0.5f - btn_sure.getWidth()*0.9f-65, content.getHeight()*0.5f - btn_sure.getHeight() - 10);
		btn_sure.setScale(0.9f);
		buttons.addButton(btn_sure);
		content.addChild(btn_sure);
		
		XSprite btn_sure_font = new XSprite(ResDefine.GAMEPAUSEVIEW.ZT2JI_QUEDING);
		btn_sure_font.setPos(btn_sure.getWidth()/2-6, btn_sure.getHeight()/2+1);
		btn_sure.addChild(btn_sure_font);
		
		//取消
		btn_cancel = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU2);
		btn_cancel.setActionListener(this);
		// Cancel sits 65 units inside the left edge and shares the confirm button's Y, so both
		// buttons lie on one row.
		btn_cancel.setPos(-content.getWidth()*0.5f + 65, btn_sure.getPosY());
		btn_cancel.setScale(0.9f);
		buttons.addButton(btn_cancel);
		content.addChild(btn_cancel);
		
		XSprite btn_cancel_font = new XSprite("img/game_buyitem/tankuang_quxiao_btn.png");
		btn_cancel_font.setPos(btn_cancel.getWidth()/2-7, btn_cancel.getHeight()/2+1);
		btn_cancel.addChild(btn_cancel_font);
		
		// Buttons are disabled and both nodes start at scale 0, so taps during the pop-in
		// animation do nothing.
		buttons.setEnableOnAllButtons(false);
		bg.setScale(0);
		content.setScale(0);
		bg.runMotion(new XScaleTo(0.2f, 0.7f));
		XScaleTo to = new XScaleTo(0.2f,1.0f);
		to.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// Only the content animation has this delegate, so the buttons come back when the
				// content reaches full scale.
				buttons.setEnableOnAllButtons(true);
			}
		});
		content.runMotion(to);
	}
	
	CarInfo car_info = null;
	XActionListener listener = null;
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	XButton btn_sure = null;
	XButton btn_cancel = null;
}
