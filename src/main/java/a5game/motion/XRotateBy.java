package a5game.motion;

/** Turns the target by an angle in degrees from its angle when started. */
public class XRotateBy extends XFiniteTimeMotion {

	private float angle;
	private float start;

	public XRotateBy(float duration, float degrees) {
		super(duration);
		angle = degrees;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		// Read at start, so each rerun adds the angle again.
		start = target.getRotation();
	}

	@Override
	public void update(float t) {
		// Not wrapped: start 350 and angle 30 end at 380.
		target.setRotation(start + angle * t);
	}
}
