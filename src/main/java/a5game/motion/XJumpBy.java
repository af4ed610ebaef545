package a5game.motion;

/**
 * Moves the target by an offset in a number of hops of the given height; each hop is a
 * parabola. A negative height hops upwards on screen (y grows downwards).
 */
public class XJumpBy extends XFiniteTimeMotion {

	private float dx, dy, height;
	private int jumps;
	private float startX, startY;

	public XJumpBy(float duration, float dx, float dy, float height, int jumps) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
		this.height = height;
		this.jumps = jumps;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		startX = target.getPosX();
		startY = target.getPosY();
	}

	@Override
	public void update(float t) {
		// Progress within the current hop: with 2 jumps, t 0.75 gives 0.5, the top of the second
		// hop.
		float frac = (t * jumps) % 1.0f;
		// At the end the target lands exactly on the offset, with no hop left.
		if (t >= 1) {
			frac = 0;
		}
		// 4f(1 - f) is 1 at f 0.5, so each hop peaks at exactly height.
		float hop = height * 4 * frac * (1 - frac);
		target.setPos(startX + dx * t, startY + dy * t + hop);
	}
}
