package com.raldador.jpct.action3d;

import com.threed.jpct.SimpleVector;

/**
 * Turns the target's x, y and z angles from "from" to "to" evenly over duration seconds.
 */
public class ActionRotateTo extends ActionFinite {

	private final SimpleVector _from = new SimpleVector();
	private final SimpleVector _to = new SimpleVector();
	private float _duration;
	private float _time = 0;

	/** The angles are copied, so the caller may change its vectors afterwards. */
	public static ActionRotateTo create_2(SimpleVector from, SimpleVector to, float duration) {
		ActionRotateTo a = new ActionRotateTo();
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

	/** Turns about y first and then about x, as the garage's own spin does. */
	@Override
	protected void step(float dt) {
		// Clamped as in ActionMoveTo, so the last step lands on "to" and a zero duration jumps
		// there at once.
		_time = Math.min(_time + dt, _duration);
		float t = _duration > 0 ? _time / _duration : 1;
		// Rotation is cleared first so each frame sets absolute angles instead of adding to the
		// last frame's. The z turn comes after y and x.
		_target.clearRotation();
		_target.rotateY(_from.y + (_to.y - _from.y) * t);
		_target.rotateX(_from.x + (_to.x - _from.x) * t);
		_target.rotateZ(_from.z + (_to.z - _from.z) * t);
	}

}
