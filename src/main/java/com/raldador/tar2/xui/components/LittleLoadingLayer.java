/*
 * Draws a small loading indicator at the right screen edge, with two rings that spin every frame
 * and a numeric progress label. Callers pass a target to setPercent, and cycle then moves the
 * shown number toward it over 0.6 seconds at a constant rate, capped at 99.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * 游戏中loading进度层
 */
public class LittleLoadingLayer extends ComponentBase implements XMotionDelegate {
	private XLabelAtlas process_percent;
	private XSprite quan1 = null;
	private XSprite quan2 = null;
	/**
	 * Frame counter, so ring rotation grows with the number of frames rather than with elapsed
	 * time.
	 */
	private int p = 0;//转动角度

	private float f_time = 0;
	private float f_v = 0;
	private float f_start = 0;
	private float f_now = 0;
	private float f_s = 0;
	
	public LittleLoadingLayer() {
		init();
	}
	
	public void cycle(float delt) {
		super.cycle(delt);
		p++;
		// Each frame quan1 turns 3.6 degrees one way and quan2 turns 2.4 degrees the other way.
		quan1.setRotation(p * 3.6f);
		quan2.setRotation(-p * 2.4f);
		if (f_time > 0){
			f_time -= delt;
			// When the window ends, the label keeps the last animated value and f_start snaps to
			// the target, so the next setPercent animates from there.
			if (f_time <= 0){
				process_percent.setString((int)(f_start) + ":");
				f_time = 0;
				f_start = f_now;
			}else{
				f_start += f_v *delt;
				if (f_start >= 99){
					f_start = 99;
				}
				process_percent.setString((int)(f_start) + ":");
			}
		}
	}

	public void init() {
		super.init();
		/**闹脑袋的盘盘*/
		XSprite sp_loading = new XSprite(ResDefine.LITTLELOADINGVIEW.LOADING_XIAO_0);
		sp_loading.setPos(ScreenManager.sharedScreenManager().getWidth() - sp_loading.getWidth() / 2 , 440);
		addChild(sp_loading);
		
		quan1 = new XSprite(ResDefine.LITTLELOADINGVIEW.LOADING_XIAO_1);
		quan1.setPos(-sp_loading.getWidth() / 2 - 30, 0);
        sp_loading.addChild(quan1);
        
        quan2 = new XSprite(ResDefine.LITTLELOADINGVIEW.LOADING_XIAO_2);
        quan2.setPos(-sp_loading.getWidth() / 2 - 30, 0);
        sp_loading.addChild(quan2);

        XSprite sp_round = new XSprite(ResDefine.LITTLELOADINGVIEW.LOADING_XIAO_3);
		sp_round.setPos(-sp_loading.getWidth() / 2 - 30, 0);
		sp_loading.addChild(sp_round);

		process_percent = new XLabelAtlas(48, "img/loading/loading_shuzi_jindu_black.png", "0:", 12);
		process_percent.setColor(0xB8FF);
		process_percent.setPos(0, 0);
		sp_round.addChild(process_percent);
	}

	/**
	 * Starts a 0.6 s animation from the current f_start. With f_start 20 and pen 80, f_s is 60 and
	 * f_v is 100 per second, so each cycle adds 100 * delt. A call made mid-animation restarts
	 * from the value reached so far.
	 */
	public void setPercent(int pen){
		f_time = 0.6f;
		f_now = pen;
		f_s = f_now - f_start;
		f_v = f_s / f_time;
	}

	public void onMotionFinish(XMotion motion, XMotionNode node) {
		
	}
}
