/*
 * A list cell for one driver (Role). It shows a background picked by main, second or normal
 * status, the driver picture (greyed while locked), a name and two-digit level banner, and a
 * produce box whose bright icon is revealed upward as the produce timer runs down. The Role
 * constructor builds everything in init(), which ends by calling fresh(). The int constructor
 * builds a simpler placeholder cell with no driver. The owner calls cycle(dt) each frame to
 * advance timer, clip and animation, and routes touches through handleEvent. Button clicks reach
 * actionPerformed and go to the listener as XActionEvents carrying an id.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XAnimationSprite;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;

public class DriverCell extends XNode implements XActionListener
{
	XActionListener listener = null;
	Role driver = null;
	XSprite ten1 = null;
	XSprite units1 = null;
	XSprite bg_hei = null;
	XSprite bg = null;
	XSprite pic_flag = null;
	/**
	 * Group that cycle, handleEvent and setEnableBtnTouch drive. The placeholder cell adds only
	 * btn_note; a driver cell adds btn_sign, btn_sign1 and btn_get_open.
	 */
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_note = null;
	XButton btn_sign = null;
	XButton btn_sign1 = null;
	XButton btn_get_open = null;
	XLabelAtlas label_time = null;
	XSprite item_light = null;
	XNode item_box = null;
	XSprite item_dark = null;
	XSprite item_get_light = null;
	XSprite item_get = null;
	XSprite item_get_text = null;
	XAnimationSprite am_get = null;

	XNode banner_content = null;
	XSprite text_lv = null;
	XLabelAtlas label_level = null;
	XSprite lv_max = null;
	XSprite text_name = null;

	XSprite role = null;
	/**
	 * Milliseconds left on the produce timer, read from driver.getProduce().leftTime(). Zero or
	 * less means the produce is ready to collect.
	 */
	private float item_time = 0;

	/**
	 * Set true only by the placeholder constructor.
	 */
	private boolean b_nobody = false;
	
	private String bg_selected = ResDefine.DRIVERVIEW.GUIDE_TESHU_BG;
	private String bg_selected2 = ResDefine.DRIVERVIEW.GUIDE_TESHU2_BG;
	private String bg_normal = ResDefine.DRIVERVIEW.GUIDE_PUTONG_BG;
	
	/**
	 * Placeholder cell: i indexes GUIDE_STATE, and driver stays null. fresh skips its work and
	 * cycle skips the timer branch, because item_light is never created here.
	 */
	public DriverCell(int i, XActionListener lis)
	{
		super.init();
		this.listener = lis;
		b_nobody  = true;
		bg = new XSprite(bg_selected2);
		addChild(bg);

		role = new XSprite(ResDefine.DRIVERVIEW.GUIDE_000);
		role.setAnchorPoint(0.5f, 1.0f);
		role.setPos(-15, bg.getHeight() * 0.5f - 24);
		bg.addChild(role);
		
		pic_flag = new XSprite(ResDefine.DRIVERVIEW.GUIDE_STATE[i]);
		pic_flag.setPos(-bg.getWidth() * 0.5f + pic_flag.getWidth() * 0.5f
				+ 21, -bg.getHeight() * 0.5f + 56);
		bg.addChild(pic_flag);

		XSprite heiSprite = new XSprite(ResDefine.DRIVERVIEW.GUIDE_HEI1);
		heiSprite.setPos(-16, bg.getHeight()/2-heiSprite.getHeight()*2+10);
		bg.addChild(heiSprite);

		text_name = new XSprite(ResDefine.HOMEVIEW.JIDI_DAIRENMING);
		text_name.setPos(0, heiSprite.getHeight() * 0.5f-15);
		text_name.setScale(0.65f);
		heiSprite.addChild(text_name);

		// Covers the background, inset 40 px on left and right, 5 px from the bottom edge and 10
		// px from the top. A click forwards id 100.
		btn_note = XButton.createNoImgButton((int) (-bg.getWidth() * 0.5f+40), (int) (-bg
				.getHeight() * 0.5f)+5, (int) (bg.getWidth()-80), (int) (bg.getHeight()-15));
		btn_note.setActionListener(this);
		buttons.addButton(btn_note);
		bg.addChild(btn_note);
		
		// Height is fixed at 194 whatever the background's own height, matching init.
		setContentSize((int) (bg.getWidth()), 194);
	}
	
	/**
	 * driver and listener must be set before init(), which reads driver throughout.
	 */
	public DriverCell(Role role, XActionListener lis)
	{
		this.driver = role;
		this.listener = lis;
		init();
	}

	/**
	 * Splits item_time (ms) into h:mm:ss. Example: 3,725,000 ms gives h=1, min=62-60=2,
	 * s=3725-120-3600=5, shown as "1:02:05".
	 */
	private String getTime()
	{
		Debug.logd("GOLD_TICKET_TIPS", "time = " + item_time);
		int h = (int) (item_time / (60 * 1000 * 60));
		int min = (int) (item_time / (60 * 1000) - h * 60);
		int s = (int) (item_time / 1000 - min * 60 - h * 3600);
		// Any positive time under one minute shows as 0:01:00. For example, 45,000 ms gives s=45,
		// min=0, h=0, so the label reads one minute, not 0:00:45.
		if (s < 60 && min == 0 && h == 0)
		{
			min = 1;
			s = 0;
		}

		// Checked after the one-minute rule so that an expired or negative timer reads 0:00:00,
		// not 0:01:00.
		if (item_time <= 0)
		{
			h = min = s = 0;
		}

		return String.format("%d:%02d:%02d", h, min, s);
	}

	@Override
	public void actionPerformed(XActionEvent e)
	{
		if (e.getSource() == btn_sign)
		{
			listener.actionPerformed(new XActionEvent(driver.getRoleId()));
		}
		// btn_sign is tested in a separate if above, so its click also falls through this chain.
		// It matches none of the branches below, so only one event is sent.
		if(e.getSource() == btn_sign1){
			listener.actionPerformed(new XActionEvent(driver.getRoleId()));
		}else if (e.getSource() == btn_get_open)
		{
			// Collecting is allowed only once the timer has run out, and accept() must report
			// success.
			if (item_time <= 0)
			{
				if (driver.getProduce().accept())
				{
					SoundManager.instance().playSound(
							"tar2_sound/Game_commongain.ogg");
					// The id is offset by the role count so the listener can tell a collect from a
					// plain press. Example: role 3 with 10 roles sends 13.
					listener.actionPerformed(new XActionEvent(driver.getRoleId()+RoleManager.instance().getRoleCount()));
					// play the collect animation right away
					item_get_light.setVisible(false);
					item_get_text.setVisible(false);
					label_time.setVisible(true);
					// The click animation is resumed and restarted from frame 0 without looping,
					// while item_get grows to 1.3 and fades out over 0.8 s.
					am_get.getAnimationElement().resume();
					am_get.getAnimationElement().startAnimation(0, false);
					XScaleTo scaleTo = new XScaleTo(0.8f, 1.3f);
					XFadeTo fadeTo = new XFadeTo(0.8f, 0.0f);
					item_get.runMotion(scaleTo);
					item_get.runMotion(fadeTo);
					// Reloading the timer restarts the countdown that cycle drives.
					item_time = driver.getProduce().leftTime();
				}
			} else
			{
				// Timer still running: plays the button sound and forwards the plain role id, as
				// the sign buttons do.
				SoundManager.instance().playSound(
						"tar2_sound/Game_button_2.ogg");
				listener.actionPerformed(new XActionEvent(driver.getRoleId()));
			}
			
		} else
		{
			if (e.getSource() == btn_note)
			{
				listener.actionPerformed(new XActionEvent(100));
			}
		}

	}

	public boolean isMainDriver()
	{
		return driver.isMainDriver();
	}

	public boolean isSecondDriver()
	{
		return driver.isSecondDriver();
	}

	/**
	 * Buttons are cycled on every call. The rest runs only for driver cells, where item_light
	 * exists.
	 */
	public void cycle(float dt)
	{
		if (buttons != null)
		{
			buttons.cycle();
		}
		if (item_light != null)
		{
			if (am_get != null)
			{
				am_get.cycle(dt);
			}
			// Once item_time reaches zero it is no longer refreshed here, so the ready state holds
			// until a collect reloads it.
			if (item_time > 0 && driver.isUnlocked())
			{
				item_time = driver.getProduce().leftTime();

				if (item_time <= 0)
				{
					// When time is up the clip covers the whole icon, so the bright icon shows in
					// full before timeOut shows the collect prompt.
					item_light.setClipRect(new Rect((int) (-item_light
							.getWidth() * 0.5f), (int) (-item_light.getHeight() * 0.5f),
									(int) (item_light
									.getWidth() * 0.5f), (int) (item_light
											.getHeight() * 0.5f)));
					label_time.setString(getTime());
					timeOut();
				} else
				{
					// rate is the fraction already elapsed. The clip top rises from the bottom
					// edge by rate × height. Example: item_time 30 and getPercent 120 give rate
					// 0.75; with height 100 the top sits at 50-75=-25, so the bottom 75 px show.
					float rate = item_time / driver.getProduce().getPercent();
					rate = 1.0f - rate;
					item_light.setClipRect(new Rect((int) (-item_light
							.getWidth() * 0.5f), (int) (item_light.getHeight()
									* 0.5f - rate * item_light.getHeight()), (int) (item_light
							.getWidth() * 0.5f), (int) (item_light.getHeight() * 0.5f)));
					label_time.setString(getTime());
				}
			}
		}
	}

	/**
	 * Calls setUpTouchRage on each button that exists before enabling or disabling every button in
	 * the group.
	 */
	public void setEnableBtnTouch(boolean touchable)
	{
		if (btn_get_open != null)
		{
			btn_get_open.setUpTouchRage();
		}
		if (btn_sign != null)
		{
			btn_sign.setUpTouchRage();
		}
		if(btn_sign1!= null){
			btn_sign1.setUpTouchRage();
		}
		if (btn_note != null)
		{
			btn_note.setUpTouchRage();
		}
		if (buttons != null)
		{
			buttons.setEnableOnAllButtons(touchable);
		}
	}

	/**
	 * Resyncs visibility and textures with the driver's current state. It needs the children made
	 * in init, so it only works on a driver cell.
	 */
	public void fresh()
	{
		if (driver != null)
		{
			bg_hei.setVisible(!isUnlocked());
			btn_sign.setVisible(!isUnlocked());
			btn_sign1.setVisible(!isUnlocked());
			item_box.setVisible(isUnlocked());
			btn_get_open.setVisible(isUnlocked());
			item_dark.setVisible(isUnlocked());

			lv_max.setVisible(driver.isMaxLevel());
			ten1.setVisible(!driver.isMaxLevel());
			units1.setVisible(!driver.isMaxLevel());
			// The shown level is getLevel()+1, split into tens and units textures. Example: level
			// 14 shows as 15, so n=1 and m=5.
			int n = (driver.getLevel() + 1) / 10;
			int m = (driver.getLevel() + 1) % 10;
			Bitmap obj = XTextureCache.getInstance().getBitmap(
					ResDefine.HOMEVIEW.JIDI_LV_TEXT[n]);
			ten1.setTexture(obj);
			obj = XTextureCache.getInstance().getBitmap(
					ResDefine.HOMEVIEW.JIDI_LV_TEXT[m]);
			units1.setTexture(obj);
			if (driver.isMainDriver())
			{
				bg.setTexture(XTextureCache.getInstance().getBitmap(bg_selected));
				String file = ResDefine.DRIVERVIEW.GUIDE_JIASHI_TEXT;
				Bitmap temp = XTextureCache.getInstance().getBitmap(file);
				pic_flag.setTexture(temp);
				pic_flag.setPos(-bg.getWidth() * 0.5f + pic_flag.getWidth()
						* 0.5f + 21, -bg.getHeight() * 0.5f + 56);
			} else if (driver.isSecondDriver())
			{
				bg.setTexture(XTextureCache.getInstance().getBitmap(bg_selected2));
				String file = ResDefine.DRIVERVIEW.GUIDE_LINGHANG_TEXT;
				Bitmap temp = XTextureCache.getInstance().getBitmap(file);
				pic_flag.setTexture(temp);
				pic_flag.setPos(-bg.getWidth() * 0.5f + pic_flag.getWidth()
						* 0.5f + 21, -bg.getHeight() * 0.5f + 56);
			}else{
				// Normal drivers keep the old flag texture, but the next statement hides it.
				bg.setTexture(XTextureCache.getInstance().getBitmap(bg_normal));
			}

			pic_flag.setVisible(driver.isMainDriver()
					|| driver.isSecondDriver());

			// A full produce brings up the collect prompt without waiting for cycle.
			if (driver.getProduce().isFull())
			{
				timeOut();
			}
			
			if(driver.isUnlocked())
			{
				role.darkMode(false);
				// Unlocked drivers are drawn with colour 0 and no dark mode. Locked ones get dark
				// mode with a grey tint of 123.
				role.setColor(0);
			}
			else
			{
				role.darkMode(true);
				role.setColor(Color.argb(255, 123, 123, 123));
			}
		}
	}

	/**
	 * Builds the full driver cell. bg is created first because every other child is positioned
	 * from its width and height.
	 */
	@Override
	public void init()
	{
		super.init();
		// item_time must be set before label_time is built, since that label starts from
		// getTime().
		item_time = Math.round(driver.getProduce().leftTime());
		if (driver.isMainDriver())
		{
			bg = new XSprite(bg_selected);
		} else if (driver.isSecondDriver())
		{
			bg = new XSprite(bg_selected2);
		}else{
			bg = new XSprite(bg_normal);
		}
		addChild(bg);

		role = new XSprite(driver.getCarTeamPic());
		role.setAnchorPoint(0.5f, 1.0f);
		role.setPos(-15, bg.getHeight() * 0.5f - 27);
		if(!driver.isUnlocked())
		{
			role.darkMode(true);
			role.setColor(Color.argb(255, 123, 123, 123));
		}
		bg_hei = new XSprite(ResDefine.DRIVERVIEW.GUIDE_HEI_BG);
		bg_hei.setVisible(!driver.isUnlocked());
		bg_hei.setPos(-4, -8);
		bg.addChild(bg_hei);
		bg.addChild(role);
		
		String file = ResDefine.DRIVERVIEW.GUIDE_JIASHI_TEXT;
		if (driver.isMainDriver())
			file = ResDefine.DRIVERVIEW.GUIDE_JIASHI_TEXT;
		if (driver.isSecondDriver())
			file = ResDefine.DRIVERVIEW.GUIDE_LINGHANG_TEXT;
		pic_flag = new XSprite(file);
		pic_flag.setPos(-bg.getWidth() * 0.5f + pic_flag.getWidth() * 0.5f
				+ 21, -bg.getHeight() * 0.5f + 56);
		pic_flag.setVisible(driver.isMainDriver() || driver.isSecondDriver());
		bg.addChild(pic_flag);
		// A full-cell hit area, visible only while locked. It is added to the group after
		// btn_sign, so both sign buttons respond while the driver is locked.
		btn_sign1 = XButton.createNoImgButton((int) (-bg.getWidth() * 0.5f+40), (int) (-bg
				.getHeight() * 0.5f)+5, (int) (bg.getWidth()-80), (int) (bg.getHeight()-15));
		btn_sign1.setActionListener(this);
		btn_sign1.setVisible(!driver.isUnlocked());
		bg.addChild(btn_sign1);
		
		btn_sign = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_XIAO_ANNIU2);
		btn_sign.setActionListener(this);
		btn_sign.setVisible(driver.isUnlocked() ? false : true);
		btn_sign.setPos(23, -btn_sign.getHeight() - 8);
		buttons.addButton(btn_sign);
		bg.addChild(btn_sign);
		
		buttons.addButton(btn_sign1);
		
		XSprite qianyue = new XSprite(ResDefine.DRIVERVIEW.GUIDE_QIANYUE_BTN);
		qianyue.setAnchorPoint(1.0f, 1.0f);
		qianyue.setPos(btn_sign.getWidth()/2+28, btn_sign.getHeight()/2+10);
		btn_sign.addChild(qianyue);
		
		item_box = new XNode();
		item_box.setVisible(driver.isUnlocked() ? true : false);
		item_box.init();

		String file2 = null;
		String file3 = null;
		String file4 = ResDefine.DRIVERVIEW.GUIDE_SHOUHUO;
		// pick the produce icons by produce type
		switch (driver.getProduce().getProduceType())
		{
		case 32:
			file2 = ResDefine.DRIVERVIEW.GUIDE_JINBI2;
			file3 = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
			break;
		case 16:
			file2 = ResDefine.DRIVERVIEW.GUIDE_EXP2;
			file3 = ResDefine.DRIVERVIEW.GUIDE_EXP;
			break;
		case 128:
			switch (driver.getProduce().getProduceItem())
			{
			case 2:
				file2 = ResDefine.DRIVERVIEW.GUIDE_HUDUN2;
				file3 = ResDefine.LUCKVIEW.ITEM_PIC[2];
				break;
			case 0:
				file2 = ResDefine.DRIVERVIEW.GUIDE_FEIDAN2;
				file3 = ResDefine.LUCKVIEW.ITEM_PIC[0];
				break;
			}
		}

		item_dark = new XSprite(file2);
		item_dark.setScale(0.8f);
		item_dark.setVisible(isUnlocked());

		item_box.addChild(item_dark);

		// Starts with the full icon visible; cycle narrows the clip as time runs.
		item_light = new XSprite(file3);
		item_light.setClipRect(new Rect((int) (-item_light.getWidth() * 0.5f),
				(int) (-item_light.getHeight() * 0.5f), (int) (item_light.getWidth() * 0.5f),
				(int) (item_light.getHeight() * 0.5f)));
		item_light.setVisible(isUnlocked());
		item_light.setScale(0.8f);
		item_box.addChild(item_light);

		label_time = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DAOJISHI_TEXT,
				getTime(), 11);
		label_time.setAnchorPoint(0.5f, 0.5f);
		label_time.setVisible(isUnlocked());
		label_time.setPos(5, item_dark.getHeight() * 0.5f);
		item_box.addChild(label_time);

		// The collect glow, the flying icon and the blinking text stay hidden until timeOut or a
		// collect shows them.
		item_get_light = new XSprite(file4);
		item_get_light.setPos(5, -2);
		item_get_light.setVisible(false);
		item_box.addChild(item_get_light);

		item_get = new XSprite(file3);
		item_get.setVisible(false);
		item_get.setScale(0.8f);
		item_box.addChild(item_get);

		
		am_get = new XAnimationSprite(ResDefine.DRIVERVIEW.AM_DIANJI, ResDefine.DRIVERVIEW.GUIDE_DIANJI);
		am_get.setPos(5, -2);
		item_box.addChild(am_get);

		item_get_text = new XSprite(ResDefine.DRIVERVIEW.GUIDE_DJLQ);
		item_get_text.setPos(item_get_light.getPosX(),item_get.getHeight() * 0.5f - 3);
		item_get_text.setVisible(false);
		item_box.addChild(item_get_text);
		
		// The box size is the 0.8-scaled dark icon plus the timer label. It sits at the
		// bottom-right of the background, 28 px in from the right edge.
		item_box.setContentSize((int) (item_dark.getWidth() * 0.8f),
				(int) (item_dark.getHeight() * 0.8f + label_time.getHeight()));
		item_box.setPos(bg.getWidth() * 0.5f - item_box.getWidth() * 0.5f
				- 28, -bg.getHeight() * 0.5f + item_box.getHeight() * 0.5f);
		bg.addChild(item_box);

		banner_content = new XNode();
		banner_content.init();
		
		XSprite heiSprite1 = new XSprite(ResDefine.DRIVERVIEW.GUIDE_HEI1);
		heiSprite1.setPosX(heiSprite1.getWidth()/2-13);
		banner_content.addChild(heiSprite1);

		text_name = new XSprite(driver.getNamePic());
		text_name.setAnchorPoint(0.0f, 0.5f);
		banner_content.addChild(text_name);
		text_name.setScale(0.7f);
		text_lv = new XSprite(ResDefine.HOMEVIEW.JIDI_LV);
		text_lv.setAnchorPoint(0.0f, 0.5f);
		text_lv.setScale(1.0f);
		text_lv.setPos(75.0f, 4);
		banner_content.addChild(text_lv);

		// Same level digit split as in fresh; lv_max replaces both digits at max level.
		int n = (driver.getLevel() + 1) / 10;
		int m = (driver.getLevel() + 1) % 10;

		ten1 = new XSprite(ResDefine.HOMEVIEW.JIDI_LV_TEXT[n]);
		ten1.setScale(0.6f);
		ten1.setPos(text_lv.getPosX() + text_lv.getWidth() - 4, 0);
		banner_content.addChild(ten1);

		units1 = new XSprite(ResDefine.HOMEVIEW.JIDI_LV_TEXT[m]);
		units1.setScale(0.6f);
		units1.setPos(text_lv.getPosX() + text_lv.getWidth() + 11, 0);
		banner_content.addChild(units1);

		lv_max = new XSprite(ResDefine.HOMEVIEW.JIDI_LV_TEXT[10]);
		lv_max.setScale(0.6f);
		lv_max.setAnchorPoint(0.0f, 0.5f);
		lv_max.setPos(text_lv.getPosX() + text_lv.getWidth() / 2 + 12, 0);
		lv_max.setVisible(driver.isMaxLevel());
		banner_content.addChild(lv_max);

		banner_content.setPos(-bg.getWidth() * 0.5f + 30, bg.getHeight()
				* 0.5f - 41);

		bg.addChild(banner_content);

		// The collect button spans the cell inset 20 px on each side. Its default click sound is
		// empty because actionPerformed plays its own sounds.
		btn_get_open = XButton.createNoImgButton((int) (-bg.getWidth() * 0.5f)+20, (int) (-bg
				.getHeight() * 0.5f)+5, (int) (bg.getWidth() -40), (int) (bg.getHeight()-15));
		btn_get_open.setActionListener(this);
		btn_get_open.setVisible(driver.isUnlocked() ? true : false);
		btn_get_open.setDefaultClickSound("");
		
		buttons.addButton(btn_get_open);
		bg.addChild(btn_get_open);

		if (driver.getProduce().isFull())
		{
			timeOut();
		}

		setContentSize((int) (bg.getWidth()), 194);
		// fresh applies the status textures and lock state that the code above only partly set.
		fresh();
	}

	public boolean isUnlocked()
	{
		return driver.isUnlocked();
	}

	/**
	 * Shows the collect prompt only when the driver is unlocked and the produce is full. It hides
	 * the timer label and makes item_get_text blink forever, 0.4 s out and 0.4 s in. init and
	 * fresh can both call it, and each call starts a new blink motion.
	 */
	public void timeOut()
	{
		if (isUnlocked())
		{
			if (driver.getProduce().isFull())
			{
				item_get.setScale(0.8f);
				item_get.setAlpha(1.0f);
				item_get.setVisible(true);
				item_get_text.setVisible(true);
				item_get_light.setVisible(true);

				XRepeatForever repeat = new XRepeatForever(
						new XSequence(new XFadeTo(0.4f, 0.0f), new XFadeTo(0.4f,
								1.0f)));

				item_get_text.runMotion(repeat);
				label_time.setVisible(false);
			}
		}
	}

	/**
	 * Returns true for any event whose id is not 0, without passing it on. Events with id 0 go to
	 * the buttons, and the method returns false.
	 */
	public boolean handleEvent(XMotionEvent e)
	{
		if (e.getID() != 0)
		{
			return true;
		} else
		{
			// only events with id 0 are passed on to the buttons
			if (buttons != null)
				buttons.handleEvent(e);
			return false;
		}

	}
}
