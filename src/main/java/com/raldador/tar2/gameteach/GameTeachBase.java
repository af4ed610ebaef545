package com.raldador.tar2.gameteach;

import a5game.motion.XDelayTime;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;

import com.raldador.race.view.ComponentBase;

/**
 * Base of the in-race tutorial overlays. An overlay takes no tap (bTouch stays false) until it has
 * been on screen for a moment, so a touch still held from driving cannot close it at once.
 */
public class GameTeachBase extends ComponentBase implements XMotionDelegate {

	/** Seconds before the overlay takes taps. */
	private static final float TOUCH_DELAY = 1.0f;

	protected boolean bTouch = false;

	public GameTeachBase() {
		super();
	}

	@Override
	public void init() {
		super.init();
		// Reset, so a repeated init blocks taps again until the new delay ends.
		bTouch = false;
		XDelayTime delay = new XDelayTime(TOUCH_DELAY);
		delay.setDelegate(this);
		runMotion(delay);
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// Any motion reporting to this delegate opens taps; here that is only the delay.
		bTouch = true;
	}
}
