/*
 * Subtracts each frame's dt from the remaining delay until it runs out.
 */
package com.raldador.jpct.action2d;

/** Waits the given seconds. */
public class Action2dDelay extends Action2dBase {

	private float _delay;

	public static Action2dDelay create(float delay) {
		Action2dDelay a = new Action2dDelay();
		a._delay = delay;
		return a;
	}

	@Override
	public void update(float dt) {
		_delay -= dt;
	}

	@Override
	public boolean isFinish() {
		// A delay of zero or less is finished at once.
		return _delay <= 0;
	}

}
