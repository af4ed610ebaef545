package a5game.motion;

/** Runs a motion fast at first and slow at the end: its progress is t to the power 1/rate. */
public class XEaseOut extends XFiniteTimeMotion {

	private XFiniteTimeMotion motion;
	private float rate;

	public XEaseOut(XFiniteTimeMotion motion, float rate) {
		super(motion.getDuration());
		this.motion = motion;
		this.rate = rate;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		motion.startWithTarget(target);
	}

	@Override
	public void update(float t) {
		// Rate 2 at t 0.25 gives progress 0.5.
		motion.update((float) Math.pow(t, 1 / rate));
	}
}
