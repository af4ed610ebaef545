/*
 * Adds each frame's dt to the elapsed time, capped at the duration, and sets the component's scale
 * on a straight line from "from" to "to".
 */
package com.raldador.jpct.action2d;

/** Scales the component from "from" to "to" over duration seconds. */
public class Action2dScaleTo extends Action2dBase {

	private float _from;
	private float _to;
	private float _duration;
	private float _time = 0;

	public static Action2dScaleTo create_2(float from, float to, float duration) {
		Action2dScaleTo a = new Action2dScaleTo();
		a._from = from;
		a._to = to;
		a._duration = duration;
		return a;
	}

	@Override
	public void update(float dt) {
		_time = Math.min(_time + dt, _duration);
		// A zero duration jumps straight to "to". For example, from 1 to 2 over 0.5 s: after 0.25
		// s, t = 0.5 and the scale is 1.5.
		float t = _duration > 0 ? _time / _duration : 1;
		_target.setScale(_from + (_to - _from) * t);
	}

	@Override
	public boolean isFinish() {
		return _time >= _duration;
	}

}
