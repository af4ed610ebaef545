/*
 * Builds a modal pop-up over a dimmed screen. The type passed to the constructor picks its content
 * once: type 2 gets a music toggle, and every other type gets the about text. init lays out a
 * centred background and adds the title, a close button and the content to it, so they are placed
 * from the background's centre; then it scales the panel in. The button group gets every touch and
 * frame tick, and clicks come back to actionPerformed, which either removes the layer or flips the
 * music and swaps the button image.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * Modal settings panel. Type 1 is customer service: it shows the pay backend's about text
 * (company, hotline, mail). Type 2 is the sound setting: one button turns the music and sounds
 * on or off. The X button closes the panel.
 */
public class SetupLayer extends ComponentBase implements XActionListener {

	private static final int TYPE_SOUND = 2;

	private int type;
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_close = null;
	private XButton btn_music = null;

	public SetupLayer(int type) {
		super();
		// type is stored before init runs because init picks the title and content from it.
		this.type = type;
		init();
	}

	@Override
	public void init() {
		super.init();
		// A full-screen black rect at 75% alpha dims what lies under the panel.
		XColorRect mask = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(mask);
		mask.setAlpha(0.75f);

		XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG1_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		XSprite title = new XSprite(type == TYPE_SOUND ? ResDefine.COVERVIEW.FENGMIAN_SHEZHI_TEXT
				: ResDefine.COVERVIEW.FENGMIAN_KEFU_TEXT);
		// Children of bg are placed from its centre, so y = -height/2 + title height puts the
		// title one title height below the top edge.
		title.setPos(0, -bg.getHeight() * 0.5f + title.getHeight());
		bg.addChild(title);

		btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() - 10, -bg.getHeight() * 0.5f + 10);
		// A touch range scale of 1.6 widens the hit area of the small corner button.
		btn_close.setTouchRangeScale(1.6f);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		if (type == TYPE_SOUND) {
			btn_music = XButton.createImgsButton(musicImage());
			// Offsets of minus half the size centre the button, and then it is lowered by 20.
			btn_music.setPos(-btn_music.getWidth() * 0.5f, -btn_music.getHeight() * 0.5f + 20);
			btn_music.setActionListener(this);
			buttons.addButton(btn_music);
			bg.addChild(btn_music);
		} else {
			XLabel about = new XLabel(RaldadorPay.getInstance().getAbout(), 24, 1);
			about.setMaxWidth(bg.getWidth() - 60);
			about.setPos(0, -about.getHeight() * 0.5f + 20);
			bg.addChild(about);
		}

		// Starting at scale 0, the panel grows to 1.1 in 0.2 s and settles back to 1.0 in 0.1 s.
		bg.setScale(0);
		bg.runMotion(new XSequence(new XScaleTo(0.2f, 1.1f), new XScaleTo(0.1f, 1.0f)));
	}

	/** The button image for the present music setting: 0 on, 1 off. */
	private String musicImage() {
		return UserData.instance().isMusicEnable() ? ResDefine.COVERVIEW.FENGMIAN_YINYUE0_BTN
				: ResDefine.COVERVIEW.FENGMIAN_YINYUE1_BTN;
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			removeFromParent();
		} else if (event.getSource() == btn_music) {
			SoundManager.instance().setMusicEnable(!UserData.instance().isMusicEnable());
			// The image is picked again from UserData after the toggle, so it follows whatever
			// setting is now stored.
			btn_music.setTexture(XTextureCache.getInstance().getBitmap(musicImage()));
		}
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		buttons.handleEvent(event);
		// Modal: nothing under the panel gets the touch.
		return true;
	}
}
