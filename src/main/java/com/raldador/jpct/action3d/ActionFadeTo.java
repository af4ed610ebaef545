package com.raldador.jpct.action3d;

/**
 * Fades the target from alpha "from" to "to" (0 to 1, set as transparency 0 to 255) over duration seconds.
 */
public class ActionFadeTo extends ActionFinite {

	private float _from;
	private float _to;
	private float _duration;
	private float _time = 0;

	public static ActionFadeTo create(float from, float to, float duration) {
		ActionFadeTo a = new ActionFadeTo();
		a._from = from;
		a._to = to;
		a._duration = duration;
		return a;
	}

	@Override
	public boolean isFinish() {
		return _time >= _duration;
	}

	@Override
	public void reset() {
		// Only rewinds the time; the target's transparency stays until the next step.
		_time = 0;
	}

	@Override
	protected void step(float dt) {
		_time = Math.min(_time + dt, _duration);
		float t = _duration > 0 ? _time / _duration : 1;
		// 255 times alpha, truncated; alpha 0.5 gives 127.
		_target.setTransparency((int) (255 * (_from + (_to - _from) * t)));
	}

}
