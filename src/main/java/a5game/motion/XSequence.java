package a5game.motion;

/**
 * Runs finite motions one after the other on the same target; each starts from where the one
 * before left the target. A member's own delegate is told when that member ends; the sequence's
 * delegate once, when the last one ends.
 */
public class XSequence extends XFiniteTimeMotion {

	private XFiniteTimeMotion[] motions;
	private float[] starts;
	private int index = 0;

	public XSequence(XMotion... motions) {
		super(0);
		this.motions = new XFiniteTimeMotion[motions.length];
		this.starts = new float[motions.length];
		for (int i = 0; i < motions.length; i++) {
			// Every member must be an XFiniteTimeMotion; any other kind throws ClassCastException
			// here.
			this.motions[i] = (XFiniteTimeMotion) motions[i];
			// starts[i] sums the durations before member i; durations 1, 2 and 0.5 give starts 0,
			// 1 and 3 and a total of 3.5.
			starts[i] = duration;
			duration += this.motions[i].getDuration();
		}
	}

	@Override
	public void startWithTarget(XMotionNode target) {
		super.startWithTarget(target);
		index = 0;
		if (motions.length > 0) {
			motions[0].startWithTarget(target);
		}
	}

	@Override
	public void update(float t) {
		while (index < motions.length) {
			XFiniteTimeMotion m = motions[index];
			// How far into this member the sequence is; at the end every member left is run out.
			float local = t >= 1 ? Float.MAX_VALUE : t * duration - starts[index];
			float dt = local - m.elapsed;
			// A zero-length member is still stepped once, so it can finish.
			if (dt > 0 || m.getDuration() <= 0) {
				m.step(Math.max(dt, 0));
			}
			if (!m.isDone()) {
				break;
			}
			m.notifyFinish();
			index++;
			if (index < motions.length) {
				motions[index].startWithTarget(target);
			}
		}
	}
}
