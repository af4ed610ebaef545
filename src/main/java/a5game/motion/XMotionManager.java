/*
 * Keeps one XMotionElement per target node, matched by reference, each holding that target's
 * motions. addMotion attaches a motion to its target's element, creating the element on first use,
 * and starts it at once. update, called with the elapsed time, steps every element and drops any
 * that has become empty. Each lookup by target or by motion stops at the first matching element.
 */
package a5game.motion;

import java.util.Iterator;
import java.util.Vector;

/**
 * XMotionManager 动作管理者
 */
public class XMotionManager {
	private static XMotionManager _sharedActionManager = null;
	/**
	 * A target has at most one element here, because addMotion only creates an element after
	 * finding none for that target.
	 */
	private Vector<XMotionElement> motionElements;

	/**
	 * 得到actionManager对象
	 * 
	 * @return sharedActionManager
	 */
	public static XMotionManager sharedActionManager() {
		if (_sharedActionManager == null) {
			_sharedActionManager = new XMotionManager();
		}
		return _sharedActionManager;
	}

	/**
	 * 无参数的构造函数
	 */
	public XMotionManager() {
		motionElements = new Vector<XMotionElement>();
	}

	/**
	 * 添加并执行动画
	 * 
	 * @param motion
	 *            一个action的实例
	 * @param target
	 *            target
	 */
	public void addMotion(XMotion motion, XMotionNode target) {
		XMotionElement element = null;
		Iterator<XMotionElement> iter = motionElements.iterator();
		while (iter.hasNext()) {
			element = iter.next();
			if (element.target == target) {
				break;
			} else {
				// Cleared on each miss, so after the loop element is non-null only when the break
				// found the target's element.
				element = null;
			}
		}
		if (element != null) {
			element.addMotion(motion);
		} else {

			{
				element = new XMotionElement();
				element.target = target;
				element.addMotion(motion);

				motionElements.addElement(element);
			}
		}
		motion.startWithTarget(target);
	}

	/**
	 * 按照target和下标获得一个相应的动作
	 * 
	 * @param index
	 *            Action的下标
	 * @param target
	 *            target
	 * @return 动作Action
	 */
	public XMotion getMotion(int index, XMotionNode target) {
		if (target != null) {
			Iterator<XMotionElement> iter = motionElements.iterator();

			while (iter.hasNext()) {
				XMotionElement element = iter.next();
				if (element.target == target) {
					return element.getMotion(index);
				}
			}
		}
		return null;
	}

	/**
	 * 移除所有动作
	 */
	public void removeAllMotion() {
		motionElements.removeAllElements();
		motionElements = new Vector<XMotionElement>();
	}

	/**
	 * 停止执行这个target的所有动作
	 */
	public synchronized void removeAllMotionsWithTarget(XMotionNode target) {
		try {
			if (target != null) {
				Iterator<XMotionElement> iter = motionElements.iterator();
				while (iter.hasNext()) {
					XMotionElement element = iter.next();
					if (element.target == target) {
						element.removeAllMotions();
						break;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按照target和下标移除一个正在执行的动作
	 * 
	 * @param index
	 *            Action的下标
	 * @param target
	 *            target
	 */
	public void removeMotion(int index, XMotionNode target) {
		if (target != null) {
			Iterator<XMotionElement> iter = motionElements.iterator();
			while (iter.hasNext()) {
				XMotionElement element = iter.next();
				if (element.target == target) {
					XMotion motion = element.getMotion(index);
					if (motion != null) {
						element.removeMotion(motion);
					}
					break;
				}
			}
		}
	}

	/** 删除某动作 */
	public void removeMotion(XMotion motion) {
		if (motion != null) {
			Iterator<XMotionElement> iter = motionElements.iterator();
			while (iter.hasNext()) {
				XMotionElement element = iter.next();
				if (element.contains(motion)) {
					element.removeMotion(motion);
					break;
				}
			}
		}
	}

	/**
	 * 循环 Actions
	 */
	public void update(float delta) {
		int max = motionElements.size();
		for (int index = 0; index < max; index++) {
			try {
				XMotionElement currentTarget = motionElements.get(index);

				currentTarget.step(delta);

				if (currentTarget.isEmpty()) {
					// Removing an element shifts later ones down one place. Stepping index back
					// visits the one that moved into this slot, and max shrinks with the list.
					// With three elements and the second empty, the third is stepped next at index
					// 1, and the loop ends at max 2.
					motionElements.remove(index);
					index--;
					max--;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception stops this pass, so elements after the failing one wait until the
				// next update.
				break;
			}
		}
	}

}
