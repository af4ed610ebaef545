package a5game.motion;

/** Turns the target to an angle in degrees, straight from its angle when started. */
public class XRotateTo extends XFiniteTimeMotion {

	private float end;
	private float start;

	public XRotateTo(float duration, float degrees) {
		super(duration);
		end = degrees;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		start = target.getRotation();
	}

	@Override
	public void update(float t) {
		// Straight, not shortest: from 350 to 10 it turns back through 340 degrees.
		target.setRotation(start + (end - start) * t);
	}
}
