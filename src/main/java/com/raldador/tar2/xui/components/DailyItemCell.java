/*
 * Builds one card of the daily login reward row, a sprite tree under bg whose look depends on
 * whether the reward was already taken (b_getted) or can be claimed now (b_getting). init picks a
 * layout by day_num, then adds the animated claim label, the taken tick and, only for a claimable
 * card, two blinking stars and an invisible full-card button that sends day_num to the listener.
 * The owner must call cycle each frame to drive that button and the label animation, and must
 * route touches through handleEvent. changeState then records the claim in UserData and, if the
 * award is granted, switches the card to its taken look.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class DailyItemCell extends XNode {
	
	private int day_num = 0;
	private boolean b_getted = false;
	private boolean b_getting = false;
	private AwardInfo award = null;
	
	XButton btn_get = null;
	XSprite bg = null;
	XSprite black_cover = null;
	XSprite light_box = null;
	XSprite day_text = null;
	XSprite get_text = null;
	XSprite canGet = null;
	XSprite l_star = null;
	XSprite s_star = null;
	XSprite flag_getted = null;
	
	XActionListener listener = null;
	
	XAnimationSprite am_get_text = null;
	
	private float centerX = 0;
	private float centerY = 0;
	
	public DailyItemCell(int day_num, boolean b_getted, boolean b_getting,
			AwardInfo award, XActionListener listener) {

		this.day_num = day_num;
		this.b_getted = b_getted;
		this.b_getting = b_getting;
		this.award = award;
		this.listener = listener;
		
		init();
	}
	
	/**
	 * Layout for day_num 6 and above: a single day sprite sits inside day_text instead of a
	 * number, and the award icon is the fixed JINGBI7 sprite rather than award.img_path.
	 */
	private void initDay7()
	{
		String bgPath = ResDefine.DAILYLOGINVIEW.PUTONG2;
		if(b_getting){
			bgPath = ResDefine.DAILYLOGINVIEW.HUANG2_BG;
		}
		bg = new XSprite(bgPath);
		addChild(bg);
		
		setContentSize(bg.getWidth(), bg.getHeight());
		
		XSprite bg_p = new XSprite(ResDefine.DAILYLOGINVIEW.HEIYING);
		bg_p.setPos(0, 15);
		bg.addChild(bg_p);
		
		bgPath = ResDefine.DAILYLOGINVIEW.JINGBI7;
		XSprite jinbi = new XSprite(bgPath);
		jinbi.setPos(0, 9);
		bg.addChild(jinbi);
		
		day_text = new XSprite(ResDefine.DAILYLOGINVIEW.TIAN_TEXT);
		day_text.setPos(-73, -40);
		day_text.setVisible(!b_getting);
		
		bg.addChild(day_text);
		
		XSprite sp = new XSprite(ResDefine.DAILYLOGINVIEW.DAY7);
		sp.setPos(-4, -4);
		day_text.addChild(sp);
		
		get_text = new XSprite(ResDefine.DAILYLOGINVIEW.DIANJI_TEX);
		get_text.setPos(0, 40);
		get_text.setVisible(b_getting);
		bg.addChild(get_text);
		
		black_cover = new XSprite(ResDefine.DAILYLOGINVIEW.DIEHEI2);
		black_cover.setVisible(b_getted);
		bg.addChild(black_cover);
		
		light_box = new XSprite(ResDefine.DAILYLOGINVIEW.LINGQU3);
		light_box.setVisible(b_getting);
		bg.addChild(light_box);
		
		// Blinks forever with a 0.6 s period (0.3 s to transparent, 0.3 s back); it runs even
		// while light_box is hidden.
		XMotion m = new XRepeatForever(new XSequence(new XFadeTo(0.3f, 0.0f), new XFadeTo(0.3f, 1.0f)));
		light_box.runMotion(m);
	}
	
	/**
	 * Layout for day_num below 6, showing the award's own image scaled by getDailyScale, its
	 * count, and day_num drawn digit by digit inside day_text.
	 */
	private void initNormal()
	{
		String bgPath = ResDefine.DAILYLOGINVIEW.PUTONG1;
		if(b_getting){
			bgPath = ResDefine.DAILYLOGINVIEW.HUANG1_BG;
		}
		
		bg = new XSprite(bgPath);
		addChild(bg);
		
		setContentSize(bg.getWidth(), bg.getHeight());
		
		XSprite bg_p = new XSprite(ResDefine.DAILYLOGINVIEW.HEIYING);
		bg_p.setPos(0, 15);
		bg.addChild(bg_p);
		
		// Requires a non-null award here; initDay7 never reads it.
		XSprite als = new XSprite(award.img_path);
		als.setPos(0, -5);
		als.setScale(award.getDailyScale());
		bg.addChild(als);
		
		XLabelAtlas lba = new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, ":"+award.getCount(), 11);
		lba.setAnchorPoint(0.5f, 0);
		lba.setPos(0, 40);
		bg.addChild(lba);
		
		day_text = new XSprite(ResDefine.DAILYLOGINVIEW.TIAN_TEXT);
		day_text.setPos(-37, -40);
		day_text.setVisible(!b_getting);
		
		bg.addChild(day_text);
		
		XLabelAtlas dayAtlas = new XLabelAtlas(48, ResDefine.DAILYLOGINVIEW.SHUZI_TEXT, day_num+"", 6);
		dayAtlas.setAnchorPoint(0.5f, 0.5f);
		day_text.addChild(dayAtlas);
		
		canGet = new XSprite(ResDefine.DAILYLOGINVIEW.KELINGQU);
		canGet.setPos(-37, -40);
		canGet.setVisible(b_getting);
		bg.addChild(canGet);
		
		get_text = new XSprite(ResDefine.DAILYLOGINVIEW.DIANJI_TEX);
		get_text.setPos(0, 40);
		get_text.setVisible(b_getting);
		bg.addChild(get_text);
		
		black_cover = new XSprite(ResDefine.DAILYLOGINVIEW.DIEHEI);
		black_cover.setVisible(b_getted);
		bg.addChild(black_cover);
		
		light_box = new XSprite(ResDefine.DAILYLOGINVIEW.LINGQU2);
		light_box.setVisible(b_getting);
		bg.addChild(light_box);
		
		XMotion m = new XRepeatForever(new XSequence(new XFadeTo(0.3f, 0.0f), new XFadeTo(0.3f, 1.0f)));
		light_box.runMotion(m);
	}
	
	/**
	 * UserData is updated before the grant is tried, so the day count and last time advance even
	 * when giveItToPlayer returns false and the card keeps its look.
	 */
	public void changeState()
	{
		UserData.instance().addDays(); 
		UserData.instance().setDailyLastTime();
		if(award.giveItToPlayer())
		{
			black_cover.setVisible(true);
			day_text.setVisible(true);
			get_text.setVisible(false);
			light_box.setVisible(false);
			// flag_getted always exists after init, but btn_get exists only on a card built with
			// b_getting set.
			flag_getted.setVisible(true);
			btn_get.setVisible(false);
			
			String bgPath = ResDefine.DAILYLOGINVIEW.PUTONG1;
			// Restores the plain background: PUTONG2 only for day_num exactly 6, matching the
			// non-highlighted background initDay7 uses.
			if(day_num == 6){
				bgPath = ResDefine.DAILYLOGINVIEW.PUTONG2;
			}
			
			bg.setTexture(XTextureCache.getInstance().getBitmap(bgPath));
		}
		
	}
	
	/**
	 * Both members are driven by hand here rather than by the node tree, so the button and the
	 * claim label freeze if the owner stops calling this.
	 */
	public void cycle(float f) 
	{
		if(btn_get != null)
		{
			btn_get.cycle(); 
		}
		
		if(am_get_text != null)
		{
			am_get_text.cycle(f);
		}
	}
	
	public boolean handleEvent(XMotionEvent e) 
	{ 
		
		if(btn_get != null && btn_get.handleEvent(e))
			return true;
		return false;
	}
	
	/**
	 * get_text is created in both layout methods, which is why the layout must run before
	 * am_get_text is positioned against it.
	 */
	@Override
	public void init() 
	{
		super.init();
		
		if(day_num < 6)
		{
			initNormal();			
		}
		else
		{
			initDay7();		
		}
		
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		
		am_get_text = new XAnimationSprite(ResDefine.DAILYLOGINVIEW.AM_LINGQU, ResDefine.DAILYLOGINVIEW.LINGQU);
		am_get_text.setPos(3, get_text.getHeight() * 0.5f + 1);
		get_text.addChild(am_get_text);
		am_get_text.getAnimationElement().startAnimation(0, true);
		
		flag_getted = new XSprite(ResDefine.DAILYLOGINVIEW.DUIGOU);
		flag_getted.setVisible(b_getted);
		bg.addChild(flag_getted);
		
		if(b_getting)
		{
			l_star = new XSprite(ResDefine.DAILYLOGINVIEW.GUANG_TEX);
			
			// Insets from bg's half size: for a 200 x 160 card, line_row is 92 and line_column is
			// 68.
			final float line_row = bg.getWidth() * 0.5f - 8;
			final float line_column = bg.getHeight() * 0.5f - 12;
			
			float r = -line_row;
			// A draw at or above 1 puts l_star on the right edge (x = line_row), otherwise the
			// left edge; y is then random along that edge.
			float a = Utils.randomInRange(0, 2);
			if(a >= 1)
				r = line_row;
			
			float r2 = Utils.randomInRange(-line_column, line_column);
			
			l_star.setPos(r, r2);
			
			l_star.setAlpha(0);
			
			bg.addChild(l_star);
			
			XMotion m1 = new XSequence(
					new XFadeTo(0.2f, 1.0f),
					new XFadeTo(0.2f, 0.0f));
			
			// m2 is the same object as m1, so the delegate below is attached to the first blink.
			XMotion m2 = m1;			
			
			// Each finished blink moves l_star to a new random edge spot and starts a fresh 0.4 s
			// fade in and out whose delegate is this same object, so the star keeps hopping for as
			// long as the node runs.
			XMotionDelegate delegate = new XMotionDelegate()
			{
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) 
				{
					float r = -line_row;
					float a = Utils.randomInRange(0, 2);
					if(a >= 1)
						r = line_row;
					
					float r2 = Utils.randomInRange(-line_column, line_column);
					
					l_star.setPos(r, r2);
					
					XMotion m1 = new XSequence(
							new XFadeTo(0.2f, 1.0f),
							new XFadeTo(0.2f, 0.0f));
					
					m1.setDelegate(this);
					
					l_star.runMotion(m1);
				}
			};
			
			m2.setDelegate(delegate);
			l_star.runMotion(m2);
			
			
			
			s_star = new XSprite(ResDefine.DAILYLOGINVIEW.GUANG_TEX);
			
			// s_star mirrors l_star on the top or bottom edge, y = ±line_column, with x random
			// along that edge, at 0.6 scale.
			float r3 = -line_column;
			float a2 = Utils.randomInRange(0, 2);
			if(a2 >= 1)
				r3 = line_column;
			
			float r4 = Utils.randomInRange(-line_row, line_row);
			
			s_star.setPos(r4, r3);
			
			s_star.setAlpha(0);
			
			s_star.setScale(0.6f);
			
			bg.addChild(s_star);
			
			// The 0.2 s wait puts s_star half a blink behind l_star before its own self-repeating
			// loop starts.
			XMotion m3 = new XDelayTime(0.2f);
			
			XMotionDelegate delegate2 = new XMotionDelegate()
			{
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) 
				{

					XMotion m1 = new XSequence(
							new XFadeTo(0.2f, 1.0f),
							new XFadeTo(0.2f, 0.0f));
					
					XMotionDelegate delegate3 = new XMotionDelegate()
					{
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) 
						{
							
							float r3 = -line_column;
							float a2 = Utils.randomInRange(0, 2);
							if(a2 >= 1)
								r3 = line_column;
							
							float r4 = Utils.randomInRange(-line_row, line_row);
							
							s_star.setPos(r4, r3);
							
							XMotion m1 = new XSequence(
									new XFadeTo(0.2f, 1.0f),
									new XFadeTo(0.2f, 0.0f));
							
							m1.setDelegate(this);
							
							s_star.runMotion(m1);
						}
					};
					
					m1.setDelegate(delegate3);
					
					s_star.runMotion(m1);
				}
			};
			
			m3.setDelegate(delegate2);
			s_star.runMotion(m3);
			
			
			// Transparent hit area covering the whole card: its top-left is minus half the card
			// size, so it is centered on bg.
			btn_get = XButton.createNoImgButton((int)(-bg.getWidth() * 0.5f), (int)(-bg.getHeight() * 0.5f), bg.getWidth(), bg.getHeight());
			btn_get.setCommand(day_num);
			btn_get.setActionListener(listener);
			bg.addChild(btn_get);
		}
		
	}

	/**
	 * Only a claimable card has a button; the range origin is the negated x and y and its size is
	 * twice the screen center captured in init, which is about one full screen.
	 */
	public void setUpTouchRage(float x, float y)
	{
		if (btn_get != null){
			btn_get.setTouchRange(-(int) x, -(int) y, (int)(2 * centerX), (int)(2 * centerY));
		}
	}
}
