package a5game.motion;

/** Told when a motion it was set on has finished; node is the motion's target. */
public interface XMotionDelegate {

	/**
	 * Called once motion.isDone() is true, before any restart of that motion.
	 */
	void onMotionFinish(XMotion motion, XMotionNode node);
}
