package a5game.motion;

/**
 * Restarts its motion from the target's current state each time it ends, forever; so it never
 * finishes and never tells its own delegate.
 */
public class XRepeatForever extends XMotion {

	private XMotion motion;

	public XRepeatForever(XMotion motion) {
		this.motion = motion;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		motion.startWithTarget(target);
	}

	@Override
	public void step(float dt) {
		float rest = dt;
		if (motion instanceof XFiniteTimeMotion) {
			// The time the motion had left before this step; any dt beyond it carries over.
			rest = ((XFiniteTimeMotion) motion).remaining();
		}
		motion.step(dt);
		if (motion.isDone()) {
			motion.notifyFinish();
			// Restarted after notifying, so the delegate sees the finished round before the start
			// values are read again.
			motion.startWithTarget(target);
			// The time past the end carries into the next round.
			if (dt > rest && rest >= 0 && motion instanceof XFiniteTimeMotion
					&& ((XFiniteTimeMotion) motion).getDuration() > 0) {
				// At most one carry per frame: with duration 1, 0.2 left and dt 0.5, the new round
				// starts 0.3 in.
				motion.step(dt - rest);
			}
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
