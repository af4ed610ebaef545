package com.raldador.jpct.action3d;

import com.threed.jpct.SimpleVector;

/**
 * Moves the target's translation from "from" to "to" in a straight line over duration seconds.
 */
public class ActionMoveTo extends ActionFinite {

	private final SimpleVector _from = new SimpleVector();
	private final SimpleVector _to = new SimpleVector();
	private float _duration;
	private float _time = 0;

	/** The end points are copied, so the caller may change its vectors afterwards. */
	public static ActionMoveTo create(SimpleVector from, SimpleVector to, float duration) {
		ActionMoveTo a = new ActionMoveTo();
		a._from.set(from);
		a._to.set(to);
		a._duration = duration;
		return a;
	}

	@Override
	public boolean isFinish() {
		return _time >= _duration;
	}

	@Override
	public void reset() {
		_time = 0;
	}

	@Override
	protected void step(float dt) {
		// Clamping makes the last step land exactly on "to", so isFinish turns true on that frame.
		// A large dt does not overshoot.
		_time = Math.min(_time + dt, _duration);
		// A zero or negative duration gives t = 1, so the first step jumps straight to "to". For
		// example, duration 2 and dt 0.5 give t = 0.25, and x from 0 to 8 becomes 2.
		float t = _duration > 0 ? _time / _duration : 1;
		// The translation is cleared first so the position is absolute and does not add up across
		// frames.
		_target.clearTranslation();
		_target.translate(_from.x + (_to.x - _from.x) * t, _from.y + (_to.y - _from.y) * t,
				_from.z + (_to.z - _from.z) * t);
	}

}
