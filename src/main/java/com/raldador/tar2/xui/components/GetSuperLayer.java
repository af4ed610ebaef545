/*
 * Shows a modal card announcing a role, built by one of two static factories. createRole presents
 * a granted role with a confirm button. qianyueRole looks up the role matched to a car and offers
 * a close X and a buy button that starts a payment. Each factory fills the fields, then calls
 * init, which creates the dimmed backdrop and the bg sprite, then the content method, which hangs
 * everything on bg, then show, which animates bg in. Clicks return through actionPerformed, and a
 * successful payment arrives in onSuccess, which unlocks the role and removes the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.role.RoleSkill;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class GetSuperLayer extends ComponentBase implements XActionListener,RaldaDorPayCallback{

	private XSprite bg = null;
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_sure = null;
	private XButton btn_buy = null;
	private XButton x = null;
	/**
	 * Caller's callback; actionPerformed passes it a null event, so it must not read the event.
	 */
	XActionListener listener = null;
	/**
	 * Stays -1 until a factory sets it; actionPerformed only notifies the listener when it is
	 * non-negative.
	 */
	private int role_id = -1;
	/**
	 * Set only by qianyueRole; it keys both the matched role and the car name shown in the tip
	 * label.
	 */
	private int car_id = -1;
	private boolean b_sound = true;
	private boolean b_appoint = false;
	private String title_path = null;
	private Vector<RoleSkill> role_skill = null;

	/**
	 * init must run before initRole because initRole positions everything relative to bg, which
	 * init creates.
	 */
	public static GetSuperLayer createRole(int role_id, XActionListener listener) {
		GetSuperLayer layer = new GetSuperLayer();
		layer.role_id = role_id;
		layer.listener = listener;
		layer.b_appoint = true;
		layer.init();
		layer.initRole();
		layer.show();
		return layer;
	}
	
	private void initRole() {
		// For an id outside 0..count-1 the layer still opens, but only with backdrop and glow, and
		// btn_sure stays null.
		if (role_id < 0 || role_id > RoleManager.instance().getRoleCount() - 1) {
			return;
		}
		
		XSprite hireSign = new XSprite(ResDefine.SUMMARY.HUODE_XINCHENGYUAN);
		// Offsets are measured from bg's centre: with bg width 600 and sign width 100, x = -300 +
		// 50 + 30 = -220.
		hireSign.setPos(-bg.getWidth() / 2 + hireSign.getWidth() / 2 + 30, -bg.getHeight() / 2 + 19);
		bg.addChild(hireSign);
		
		XSprite rolePic = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
		rolePic.setAnchorPoint(0.5f, 0.5f);
		rolePic.setPos(bg.getWidth() / 4 - 20, 0);
		rolePic.setScale(0.7f);
		bg.addChild(rolePic);
		
		// Keeps the sprite's full height but shows only the horizontal band from -87 to 120 in its
		// own coordinates, 207 units wide.
		rolePic.setClipRect(new Rect(-87, -rolePic.getHeight() / 2, 120, rolePic.getHeight() / 2));
		
		String produceIconPath = null;
		// Types 16 and 32 map to fixed icons, and 128 picks an item picture for item 0 or 2; any
		// other value leaves the path null.
		switch(RoleManager.instance().getRole(role_id).getProduce().getProduceType()) {
		case 16:
			produceIconPath = ResDefine.DRIVERVIEW.GUIDE_EXP;
			break;
		case 32:
			produceIconPath = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
			break;
		case 128:
			switch (RoleManager.instance().getRole(role_id).getProduce().getProduceItem()) {
			case 0:
				produceIconPath = ResDefine.LUCKVIEW.ITEM_PIC[0];
				break;
			case 2:
				produceIconPath = ResDefine.LUCKVIEW.ITEM_PIC[2];
				break;
			}
			break;
		}
		role_skill = RoleManager.instance().getRole(role_id).getSkills();
		
		XSprite namePic = new XSprite(RoleManager.instance().getRole(role_id).getNamePic());
		namePic.setPos(-bg.getWidth() / 3 + 30, -bg.getHeight() / 4 -17);
		bg.addChild(namePic);
		
		XSprite produceIcon = new XSprite(produceIconPath);
		produceIcon.setScale(0.5f);
		produceIcon.setPos(-bg.getWidth() / 3 + 25, -bg.getHeight() / 4 + 50);
		bg.addChild(produceIcon);
		
		// Reads skill entries 1 and 3, so getSkills() must hold at least four entries or
		// Vector.get throws.
		XLabel skillLabel = new XLabel(role_skill.get(1).toString(), 16, 0x0003);
		// Adding half the label's own width pushes longer text right; a label 80 wide lands at
		// iconX + 40 - 35 = iconX + 5.
		skillLabel.setPos(produceIcon.getPosX() +skillLabel.getWidth()/2-35, 30);
		bg.addChild(skillLabel);
		
		String skillText = role_skill.get(3).toString();
		XLabel skillLabel2 = new XLabel(skillText, 20, 0x0004);
		skillLabel2.setMaxWidth(160);
		skillLabel2.setPos(produceIcon.getPosX()-35, bg.getHeight() / 4 + 20);
		bg.addChild(skillLabel2);
		
		btn_sure = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
		btn_sure.setActionListener(this);
		// With bg height 400 and button height 60, y = 200 - 60 - 15 = 125, which keeps the button
		// near bg's lower edge.
		btn_sure.setPos(-btn_sure.getWidth() *0.5f+100, bg.getHeight() *0.5f- btn_sure.getHeight()-15);
		buttons.addButton(btn_sure);
		bg.addChild(btn_sure);
		
		XSprite sureIcon = new XSprite(ResDefine.SUMMARY.HUODE_QUEREN);
		sureIcon.setPos(btn_sure.getWidth() / 2, btn_sure.getHeight() / 2);
		btn_sure.addChild(sureIcon);
	}
	
	/**
	 * Same build order as createRole, but the role comes from the car, so the caller passes a car
	 * id.
	 */
	public static GetSuperLayer qianyueRole(int car_id, XActionListener listener) {
		GetSuperLayer layer = new GetSuperLayer();
		layer.car_id = car_id;
		layer.listener = listener;
		layer.b_appoint = true;
		layer.init();
		layer.qianyueRole();
		layer.show();
		return layer;
	}
	
	private void qianyueRole() {
		// The role id comes from the car's config and is range-checked exactly as in initRole.
		role_id = GameConfig.instance().getCarInfo(car_id).getMatchRoleId();
		if (role_id < 0 || role_id > RoleManager.instance().getRoleCount() - 1) {
			return;
		}
		
		XSprite hireSign = new XSprite(ResDefine.SUMMARY.HUODE_QIANYUE);
		hireSign.setPos(-bg.getWidth() / 2 + hireSign.getWidth() / 2 + 30, -bg.getHeight() / 2 + 19);
		bg.addChild(hireSign);
		
		x = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.HUODE_X);
		x.setPos(
				bg.getWidth() / 2 - x.getWidth() / 2 - 38, 
				-bg.getHeight() / 2 + 18);
		this.buttons.addButton(x);
		// Widens the tap area beyond the small X image.
		x.setTouchRange(-8, -8, 40, 40);
		x.setActionListener(this);
		bg.addChild(x);
		
		XSprite rolePic = new XSprite(RoleManager.instance().getRole(role_id).getRolePic());
		rolePic.setAnchorPoint(0.5f, 0.5f);
		rolePic.setPos(bg.getWidth() / 4 - 20, 0);
		rolePic.setScale(0.7f);
		bg.addChild(rolePic);
		
		rolePic.setClipRect(new Rect(-87, -rolePic.getHeight() / 2, 120, rolePic.getHeight() / 2));
		XSprite jiban = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_JIBAN);
		jiban.setPos(rolePic.getPosX() + 20, rolePic.getPosY() + 20);
		bg.addChild(jiban);
		// The overlay is shown only for role id 8.
		if(role_id == 8){
			jiban.setVisible(true);
		} else {
			jiban.setVisible(false);
		}
		
		XSprite tenIcon = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_10);
		tenIcon.setPos(rolePic.getPosX() + 5, rolePic.getPosY() + 85);
		bg.addChild(tenIcon);
	
		String produceIconPath = null;
		switch(RoleManager.instance().getRole(role_id).getProduce().getProduceType()) {
		case 16:
			produceIconPath = ResDefine.DRIVERVIEW.GUIDE_EXP;
			break;
		case 32:
			produceIconPath = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
			break;
		case 128:
			switch (RoleManager.instance().getRole(role_id).getProduce().getProduceItem()) {
			case 0:
				produceIconPath = ResDefine.LUCKVIEW.ITEM_PIC[0];
				break;
			case 2:
				produceIconPath = ResDefine.LUCKVIEW.ITEM_PIC[2];
				break;
			}
			break;
		}
		role_skill = RoleManager.instance().getRole(role_id).getSkills();
		
		XSprite namePic = new XSprite(RoleManager.instance().getRole(role_id).getNamePic());
		namePic.setPos(-bg.getWidth() / 3 + 30, -bg.getHeight() / 4 - 17);
		bg.addChild(namePic);
		
		XSprite produceIcon = new XSprite(produceIconPath);
		produceIcon.setScale(0.5f);
		produceIcon.setPos(-bg.getWidth() / 3 + 25, -bg.getHeight() / 4 + 50);
		bg.addChild(produceIcon);
		
		XLabel skillLabel = new XLabel(role_skill.get(1).toString(), 16, 0x0003);
		skillLabel.setPos(produceIcon.getPosX() +skillLabel.getWidth()/2-35, 30);
		bg.addChild(skillLabel);
		
		String skillText = role_skill.get(3).toString();
		XLabel skillLabel2 = new XLabel(skillText, 16, 0x0004);
		skillLabel2.setMaxWidth(176);
		skillLabel2.setPos(produceIcon.getPosX()-38, bg.getHeight() / 4 + 17);
		bg.addChild(skillLabel2);
		
		// The tip text is built around the car's name and placed 10 units below the skill text.
		XLabel tipLabel = new XLabel("与" + GameConfig.instance().getCarInfo(car_id).getCarName() +"同组时触发", 16);
		tipLabel.setColor(0xcc786e);
		tipLabel.setPos(skillLabel2.getPosX(), skillLabel2.getPosY() + 10);
		bg.addChild(tipLabel);
		
		// Unlike btn_sure, this button leads to a payment rather than closing the layer.
		btn_buy = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
		btn_buy.setActionListener(this);
		btn_buy.setPos(-btn_buy.getWidth() *0.5f+100, bg.getHeight() *0.5f- btn_buy.getHeight()-15);
		buttons.addButton(btn_buy);
		bg.addChild(btn_buy);
		
		XSprite sureIcon = new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
		sureIcon.setPos(btn_buy.getWidth() / 2, btn_buy.getHeight() / 2);
		btn_buy.addChild(sureIcon);
	}

	
	/**
	 * bg starts at scale 0. After a 0.1 s delay it grows to full size over 0.2 s, and the buttons
	 * are re-enabled only when that growth ends.
	 */
	private void show()
	{
		bg.setScale(0.0f);
		// Taps during the intro animation are ignored.
		buttons.setEnableOnAllButtons(false);
		XDelayTime time = new XDelayTime(0.1f);
		time.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) 
			{
				XMotion motion2 = new XScaleTo(0.2f, 1.0f);
				motion2.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) 
					{
						buttons.setEnableOnAllButtons(true);
					}});
				bg.runMotion(motion2);
				
				// The sound starts together with the grow-in, not when the layer opens.
				if(b_sound)
					SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
			}
		});
		bg.runMotion(time);
	}
	

	@Override
	public void actionPerformed(XActionEvent event)
	{
		// Confirm notifies the listener, then closes.
		if (event.getSource() == btn_sure) {
			if (role_id >= 0 && listener != null) {
				listener.actionPerformed(null);
			}
			removeFromParent();
		} else if (event.getSource() == x) {
			// Closing via the X neither notifies the listener nor pays.
			removeFromParent();
		} else if (event.getSource() == btn_buy) {
			if (role_id >= 0 && listener != null) {
				listener.actionPerformed(null);
			}
			// The layer stays open while paying; only onSuccess removes it.
			RaldadorPay.getInstance().pay(10, this, this.getXGS());
		}
	}
	
	@Override
	public void cycle(float delta)
	{
		super.cycle(delta);
		// Drives the button group's per-frame state.
		if(buttons != null)
			buttons.cycle();
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event)
	{
		// Reports every event as handled, even when no button took it.
		if(super.handleEvent(event))
			return true;
		
		if(buttons != null)
		{
			if(buttons.handleEvent(event))
				return true;
		}
		
		return true;
	}	
	
	@Override
	public void init()
	{
		super.init();
		// Full-screen black rectangle at 60% alpha dims whatever lies behind the card.
		XColorRect back = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(back);
		back.setAlpha(0.6f);
		
		bg = new XSprite(ResDefine.SUMMARY.HUODE_BG2);
		bg.setPos(
				ScreenManager.sharedScreenManager().getCenterX(), 
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);
		
		XSprite pic = new XSprite(ResDefine.SUMMARY.HUODE_GUANG);
		pic.setPos(bg.getWidth() / 4, 0);
		bg.addChild(pic);
		
		// The glow rotates by 10 every 0.15 s, endlessly, as long as the layer exists.
		pic.runMotion(new XRepeatForever(new XRotateBy(0.15f, 10)));
	
	}

	@Override
	public void onFaild(int code) {
		
	}

	@Override
	public void onSuccess(int code) {
		// Relies on role_id set by qianyueRole, the only path that starts a payment.
		RoleManager.instance().getRole(role_id).unlock();
		removeFromParent();
	}
}
