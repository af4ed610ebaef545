package a5game.motion;

/** Runs a motion slow at first and fast at the end: its progress is t to the power rate. */
public class XEaseIn extends XFiniteTimeMotion {

	private XFiniteTimeMotion motion;
	private float rate;

	public XEaseIn(XFiniteTimeMotion motion, float rate) {
		super(motion.getDuration());
		this.motion = motion;
		this.rate = rate;
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		// The inner motion is started, not stepped: only its update is called, with the eased
		// progress.
		motion.startWithTarget(target);
	}

	@Override
	public void update(float t) {
		// Rate 2 at t 0.5 gives progress 0.25.
		motion.update((float) Math.pow(t, rate));
	}
}
