package com.raldador.jpct.action2d;

/** Fades the component from alpha "from" to "to" (0 to 1, set as alpha 0 to 255) over duration seconds. */
public class Action2dFadeTo extends Action2dBase {

	private float _from;
	private float _to;
	private float _duration;
	private float _time = 0;

	public static Action2dFadeTo create(float from, float to, float duration) {
		Action2dFadeTo a = new Action2dFadeTo();
		a._from = from;
		a._to = to;
		a._duration = duration;
		return a;
	}

	@Override
	public void update(float dt) {
		// Clamped, so the last frame lands exactly on "to".
		_time = Math.min(_time + dt, _duration);
		float t = _duration > 0 ? _time / _duration : 1;
		// Truncated: from 0 to 1 at t 0.5 gives 127, not 128.
		_target.setAlpha((int) (255 * (_from + (_to - _from) * t)));
	}

	@Override
	public boolean isFinish() {
		return _time >= _duration;
	}

}
