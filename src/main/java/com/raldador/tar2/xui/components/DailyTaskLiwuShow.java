/*
 * Shows a modal popup for one daily task gift, chosen by id from UserData.taskgift_lists, and
 * credits that gift when its button is pressed. init dims the screen, pops the panel open by
 * scaling and fading it in, and shows either a coin sprite or an item picture and name with the
 * count. Pressing the button credits gold or the item to UserData, marks the task reward, removes
 * the popup and then sends the id to the listener. handleEvent returns true for every event, so
 * nothing beneath the popup gets touches while it is shown.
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

import android.graphics.Color;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class DailyTaskLiwuShow extends ComponentBase implements XActionListener {
	
	/**
	 * Read once at construction; id indexes this list in every method, so it must be a valid
	 * position.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists;
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_get = null;
	private XSprite bg = null;
	private XSprite jinbi = null;
	private Boolean unclock = true;
	private float bg_y = 0;
	private int id = 0;
	XActionListener listener = null;

	public DailyTaskLiwuShow(int id, XActionListener listener) {
		this.id = id;
		this.listener = listener;
		init();
	}
	
	@Override
	public void actionPerformed(XActionEvent e) 
	{
		if(e.getSource() == btn_get)
		{
			// Gift type -1 means gold; types 0, 1 and 2 go to addItem with that type, and any
			// other type credits nothing and does not mark the reward, though the popup still
			// closes and notifies.
			if(taskgift_lists.get(id).getGiftType() == -1){
				UserData.instance().addGold(taskgift_lists.get(id).getCount());
				UserData.instance().setDailyTaskReward(id);
			}else{
				if (taskgift_lists.get(id).getGiftType() == 0) {
					UserData.instance().addItem(0, taskgift_lists.get(id).getCount());
					UserData.instance().setDailyTaskReward(id);
				} else if (taskgift_lists.get(id).getGiftType() == 1) {
					UserData.instance().addItem(1, taskgift_lists.get(id).getCount());
					UserData.instance().setDailyTaskReward(id);
				} else if (taskgift_lists.get(id).getGiftType() == 2) {
					UserData.instance().addItem(2, taskgift_lists.get(id).getCount());
					UserData.instance().setDailyTaskReward(id);
				}
			}
			
			// The popup is detached before the listener runs, so the listener sees it already
			// gone.
			removeFromParent();
			
			listener.actionPerformed(new XActionEvent(id));
		}
	}
	
	@Override
	public void cycle(float f) 
	{
		super.cycle(f);
		
		if(buttons != null)
		{
			buttons.cycle();
		}
	}
	
	@Override
	public boolean handleEvent(XMotionEvent e) 
	{ 
		if(super.handleEvent(e))
			return true;
		
		if(buttons != null && buttons.handleEvent(e)){
			return true;
		} else{
			// Both branches return true, so every event is consumed here.
			return true;
		}
	}
	
	@Override
	public void init() 
	{
		super.init(); 
		
		// Full-screen black rectangle at 0.3 alpha dims the view behind; it is hidden on
		// Debug.LOW_DEVICES.
		XColorRect cr = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(cr);
		cr.setAlpha(0.3f);
		if(Debug.LOW_DEVICES)
			cr.setVisible(false);
		
		String bgPath = ResDefine.GOLDCUPVIEW.HUODE_BG;
		
		bg = new XSprite(bgPath);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);	
		// bg_y is the panel height, taken before the scale is zeroed, and places the title near
		// the top edge and the button near the bottom.
		bg_y = bg.getHeight();
		bg.setAlpha(0);
		bg.setScaleY(0);
		
		XSprite xs = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GONGXI);
		xs.setPos(0, -bg_y * .5f + xs.getHeight() * .4f + 3);
		bg.addChild(xs);
		
		bgPath = ResDefine.GOLDCUPVIEW.HUODE_GUANG;
		XSprite hd_gx = new XSprite(bgPath);
		hd_gx.setPos(0, -30);
		bg.addChild(hd_gx);
		
		XMotion xm = new XRepeatForever(new XRotateBy(0.15f, 10));
		hd_gx.runMotion(xm);
		
		btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
		// Centered horizontally and placed near the bottom: with bg_y 300 and a button 80 high, y
		// = 150 - 116 + 8 = 42.
		btn_get.setPos(-btn_get.getWidth() * .5f, bg_y * .5f - btn_get.getHeight() * 1.45f + 8);
		btn_get.setActionListener(this);
		
		XSprite xs2 = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_BTN);
		xs2.setPos(btn_get.getWidth() / 2, btn_get.getHeight() / 2);
		btn_get.addChild(xs2);
		
		if(unclock){
			buttons.addButton(btn_get);
		}else{
			btn_get.darkMode(true);
			btn_get.setColor(Color.argb(255, 123, 123, 123));
		}
		
		bg.addChild(btn_get);
		
		// Touches on the button are disabled while the panel opens; the fade's delegate restores
		// the range once the 0.2 s fade in ends.
		btn_get.setTouchRangeScale(0);
		XMotion action2 = new XScaleTo(0.2f, 1, 1);
		XMotion m2 = new XFadeTo(0.2f, 1);
		m2.setDelegate(new XMotionDelegate()
		{
			public void onMotionFinish(XMotion motion, XMotionNode node) 
			{
				btn_get.setTouchRangeScale(1);
				btn_get.setUpTouchRage();
			}
		});
		bg.runMotion(action2);
		bg.runMotion(m2);
		
		
	
		if(taskgift_lists.get(id).getGiftType() == -1){
			jinbi = new XSprite(ResDefine.BUYGOLDVIEW.JINBI2);
			jinbi.setPos(0, -40);
			bg.addChild(jinbi);
			
			XLabelAtlas lab = new XLabelAtlas(48, "img/loading/loading_shuzi.png", ":"+taskgift_lists.get(id).getCount(), 11);
			lab.setPos(0, lab.getHeight() * .5f + 45);
			bg.addChild(lab);
		}else{
			// Non-gold gifts index ITEM_PIC and ITEM_NAME with the gift type, so the type must be
			// a valid index into both arrays.
			XSprite name1 = new XSprite(ResDefine.LUCKVIEW.ITEM_PIC[taskgift_lists.get(id).getGiftType()]);
			name1.setPos(0, -35);
			bg.addChild(name1);
			
			String strItmeName = ResDefine.GameBuyItem.ITEM_NAME[taskgift_lists.get(id).getGiftType()];
			XSprite itemTxt = new XSprite(strItmeName);
			itemTxt.setPos(0, -itemTxt.getHeight()*0.5f+50);
			bg.addChild(itemTxt);
			
			XLabelAtlas lab = new XLabelAtlas(48, "img/loading/loading_shuzi.png", ":"+taskgift_lists.get(id).getCount(), 11);
			lab.setScale(0.9f);
			lab.setAlpha(0);
			// Placed to the right of the item name at the same height, about 2 px past the name's
			// right edge when both are centered.
			lab.setPos(itemTxt.getPosX()+itemTxt.getWidth()/2+lab.getWidth()*0.5f+2, itemTxt.getPosY());
			bg.addChild(lab);
		}
		

		// The sound plays each time a popup is built, as it opens.
		SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
		
	}

}
