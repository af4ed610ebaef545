package a5game.motion;

/** Does nothing for a number of seconds: a pause in a sequence, or a timer with a delegate. */
public class XDelayTime extends XFiniteTimeMotion {

	public XDelayTime(float duration) {
		super(duration);
	}

	/**
	 * Changes nothing on the target; only the elapsed time and isDone matter.
	 */
	@Override
	public void update(float t) {
	}
}
