package a5game.motion;

import java.util.Vector;

/**
 * The motions running on one target, for XMotionManager. A finished motion is dropped before
 * its delegate is told, so the delegate may run it (or others) again, or remove nodes and
 * motions; motions added meanwhile are first stepped in the next frame.
 */
public class XMotionElement {

	public XMotionNode target = null;
	private final Vector<XMotion> motions = new Vector<XMotion>();

	public void addMotion(XMotion motion) {
		// A motion already here is not added twice, so it is stepped at most once per frame.
		if (!motions.contains(motion)) {
			motions.addElement(motion);
		}
	}

	public XMotion getMotion(int index) {
		if (index >= 0 && index < motions.size()) {
			return motions.get(index);
		}
		return null;
	}

	public void removeMotion(XMotion motion) {
		motions.remove(motion);
	}

	public void removeAllMotions() {
		motions.removeAllElements();
	}

	public boolean contains(XMotion motion) {
		return motions.contains(motion);
	}

	public boolean isEmpty() {
		return motions.isEmpty();
	}

	public void step(float dt) {
		// Steps over a copy, so delegates may add or remove motions during the pass.
		Object[] running = motions.toArray();
		for (Object o : running) {
			XMotion motion = (XMotion) o;
			// A delegate earlier in this pass may have removed it.
			if (!motions.contains(motion)) {
				continue;
			}
			motion.step(dt);
			if (motion.isDone()) {
				// Removed before the delegate runs, so a delegate that runs it again gets it added
				// back instead of having it removed afterwards.
				motions.remove(motion);
				motion.notifyFinish();
			}
		}
	}
}
