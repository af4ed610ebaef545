/*
 * Records the target's position at start and moves it in a straight line to the fixed end point as
 * progress t goes from 0 to 1.
 */
package a5game.motion;

/** Moves the target to a position in its parent's space. */
public class XMoveTo extends XFiniteTimeMotion {

	private float endX, endY;
	protected float startX, startY;

	public XMoveTo(float duration, float x, float y) {
		super(duration);
		endX = x;
		endY = y;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		startX = target.getPosX();
		startY = target.getPosY();
	}

	@Override
	public void update(float t) {
		// For example, start (10, 0), end (30, 0), t = 0.5 gives x = 10 + 20 * 0.5 = 20.
		target.setPos(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
