package a5game.motion;

/** Moves the target by an offset from where it is when started. */
public class XMoveBy extends XFiniteTimeMotion {

	private float dx, dy;
	private float startX, startY;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		startX = target.getPosX();
		startY = target.getPosY();
	}

	@Override
	public void update(float t) {
		// With start 10, dx 30 and t 0.5, x becomes 25.
		target.setPos(startX + dx * t, startY + dy * t);
	}
}
