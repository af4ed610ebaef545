/*
 * Counts _delay down by each step and finishes once it reaches zero or below, while _time keeps
 * the start value for reset.
 */
package com.raldador.jpct.action3d;

/**
 * 延时动作：等待指定时间后结束
 */
public class ActionDelay extends ActionFinite {

	protected float _delay;

	private float _time = 0;

	public static ActionDelay create(float delay) {
		ActionDelay a = new ActionDelay();
		a._time = delay;
		a._delay = delay;
		return a;
	}

	@Override
	public boolean isFinish() {
		return (_delay <= 0.0f) ? true : false;
	}

	@Override
	public void reset() {
		_delay = _time;
	}

	@Override
	protected void step(float dt) {
		// For example, 0.5 s with steps of 0.2 goes 0.3, 0.1, −0.1 and finishes on the third step.
		if (_delay > 0) {
			_delay -= dt;
		}
	}

	@Override
	public void update(float dt) {
		step(dt);
	}

}
