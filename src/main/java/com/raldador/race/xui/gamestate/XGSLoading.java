/*
 * Startup loading state that shows a small progress layer while a background thread preloads 3D
 * effect resources and the sounds in the preload list. The percentage shown goes from 5 to 10
 * across the effect loads. The sounds then share 80 points, two steps of 5 follow, and the value
 * is finally forced to 100. When loading ends, the worker posts a delayed switch to the cover view
 * through the parent view.
 */
package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.CoverView;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.LittleLoadingLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.UIHelper;

public class XGSLoading extends XGSGameStateBase implements Runnable {
	private LittleLoadingLayer littleLoading = null;

	public XGSLoading(GameStateView parent) {
		super(parent);
	}

	@Override
	public void init() {

		super.init();

		this.littleLoading = new LittleLoadingLayer();
		this.addComponent(littleLoading);

		Debug.logd("RACE_LOADING", "this is loading init function.");

		// The worker starts only after littleLoading exists and is added, because run calls
		// setPercent on it right away.
		new Thread(this).start();
	}

	@Override
	public void cleanup() {

		// The loading layer is detached and released before the base class clears the root and the
		// component list.
		this.removeChild(littleLoading);
		littleLoading = null;

		super.cleanup();
	}

	@Override
	public void cycle(float seconds) {
		// Only the loading layer is advanced. The base component loop in super.cycle is not run
		// for this state.
		if (littleLoading != null) {
			littleLoading.cycle(seconds);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		return super.handleEvent(event);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
	}

	@Override
	public void run() {

		long currentTime = System.currentTimeMillis();

		float percent = 0.0f;

		long lastTime = 0;

		// 3D资源预加载
		Debug.logd("RACE_PRELOAD", "3D地球资源加载");
		lastTime = System.currentTimeMillis();

		// The effect loads are split so the display reads 5 before the first two calls and 10
		// before the rest.
		percent = 5;
		littleLoading.setPercent((int) percent);
		CarModelCache.instance().getEffectDimian();
		CarModelCache.instance().getEffectDeng();
		percent += 5;
		littleLoading.setPercent((int) percent);
		CarModelCache.instance().getEffectTou();
		CarModelCache.instance().getEffectTou2();
		CarModelCache.instance().getEffectShen();
		CarModelCache.instance().getEffectWei();
		CarModelCache.instance().getEffectLdeng();
		CarModelCache.instance().getEffectLguang();
		CarModelCache.instance().getEffectLled();
		CarModelCache.instance().getEffectLshen();
		CarModelCache.instance().getEffectLfeng();

		Debug.logd("RACE_PRELOAD",
				"3D地球资源加载完成,用时" + (System.currentTimeMillis() - lastTime)
						+ "ms");
		// 3D资源预加载

		// 音效资源加载
		Debug.logd("RACE_PRELOAD", "音效资源加载");
		lastTime = System.currentTimeMillis();
		for (String it : ResDefine.SoundList.PRELOAD_LIST) {

			// Each sound adds an equal share of 80. With 16 sounds that is 5 per sound, taking
			// percent from 10 to 90. With an empty list the loop body never runs and percent stays
			// at 10.
			percent += 80.f / ResDefine.SoundList.PRELOAD_LIST.length;

			SoundManager.instance().addSound(it);

			littleLoading.setPercent((int) percent);
		}
		Debug.logd("RACE_PRELOAD",
				"音效资源加载完成,用时" + (System.currentTimeMillis() - lastTime)
						+ "ms");
		// 音效资源加载

		percent += 5;
		// The two steps of 5 raise a full sound pass from 90 to 95 and then 100.
		littleLoading.setPercent((int) percent);

		percent += 5;
		littleLoading.setPercent((int) percent);

		// Forcing 100 keeps the bar full even when float truncation left the running value just
		// below it.
		littleLoading.setPercent(100);

		UIHelper.freshGoldModeTicket();
		
		System.gc();

		// The state change runs as a message posted to the parent view with a delay of 700, not
		// directly on this worker thread.
		parent.postMessage(new Runnable() {
			@Override
			public void run() {
				RaceActivity.getInstance().changeGameState(new CoverView());
			}

		}, 700);
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	}

}
