package a5game.motion;

/**
 * A change of a node over time. XMotionManager starts it with startWithTarget and steps it each
 * frame until it is done; then its delegate is told. startWithTarget restarts a motion from the
 * target's current state, so one motion can be run again.
 */
public abstract class XMotion {

	protected XMotionNode target = null;
	protected XMotionDelegate delegate = null;

	public void setDelegate(XMotionDelegate delegate) {
		this.delegate = delegate;
	}

	public XMotionDelegate getDelegate() {
		return delegate;
	}

	public XMotionNode getTarget() {
		return target;
	}

	/**
	 * Overrides call this first and then read their start values from the target, so a rerun
	 * starts from the target's state at that moment.
	 */
	public void startWithTarget(XMotionNode target) {
		this.target = target;
	}

	/** Advances by dt seconds. */
	public abstract void step(float dt);

	public abstract boolean isDone();

	/** Tells the delegate, if any, that this motion has finished on its target. */
	void notifyFinish() {
		if (delegate != null) {
			delegate.onMotionFinish(this, target);
		}
	}
}
