/*
 * Moves the target's alpha linearly from its value at start to the given end; startWithTarget must
 * run before update.
 */
package a5game.motion;

/** Fades the target to an alpha from 0 to 1. */
public class XFadeTo extends XFiniteTimeMotion {

	private float end;
	private float start;

	public XFadeTo(float duration, float alpha) {
		super(duration);
		end = alpha;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		// The start alpha is read when the motion starts, so a fade from 0.2 to 1 gives 0.6 at t
		// 0.5.
		start = target.getAlpha();
	}

	@Override
	public void update(float t) {
		target.setAlpha(start + (end - start) * t);
	}
}
