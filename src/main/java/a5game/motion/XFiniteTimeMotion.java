package a5game.motion;

/**
 * A motion lasting a number of seconds. Each step hands update the fraction of the duration
 * passed, from 0 to 1; a zero duration jumps to 1 at the first step.
 */
public abstract class XFiniteTimeMotion extends XMotion {

	protected float duration;
	protected float elapsed = 0;

	protected XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		// Clamped so an overshooting last step lands exactly at 1: duration 2 s, elapsed 2.5 s
		// gives 1.
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	@Override
	public boolean isDone() {
		// A zero duration is done after its first step.
		return elapsed >= duration;
	}

	/** Seconds left before the motion is done. */
	float remaining() {
		// Negative once a step overshoots the end.
		return duration - elapsed;
	}

	/** Sets the target to the state at fraction t (0..1) of the motion. */
	public abstract void update(float t);
}
