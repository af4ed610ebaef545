/*
 * Records the target's X and Y scales at start and moves each one separately toward its end scale;
 * the one-value constructor uses the same end scale for both axes.
 */
package a5game.motion;

/** Scales the target to the given horizontal and vertical scales. */
public class XScaleTo extends XFiniteTimeMotion {

	private float endX, endY;
	private float startX, startY;

	public XScaleTo(float duration, float scale) {
		this(duration, scale, scale);
	}

	public XScaleTo(float duration, float scaleX, float scaleY) {
		super(duration);
		endX = scaleX;
		endY = scaleY;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	@Override
	public void update(float t) {
		// For example, scaleX 1 going to 3 at t = 0.25 gives 1 + 2 * 0.25 = 1.5.
		target.setScaleX(startX + (endX - startX) * t);
		target.setScaleY(startY + (endY - startY) * t);
	}
}
