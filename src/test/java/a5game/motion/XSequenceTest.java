/*
 * Runs an XSequence of two one-second moves through the shared motion manager, checking the
 * position partway through each move, the carry-over of time from one move to the next, and a
 * single delegate call once both moves are done.
 */
package a5game.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XSequenceTest {

	private final ArrayList<XMotionNode> finished = new ArrayList<XMotionNode>();

	@Before
	public void setUp() {
		// The manager is a shared instance, so motions left by an earlier test are removed first.
		XMotionManager.sharedActionManager().removeAllMotion();
	}

	@Test
	public void runsItsMotionsInOrderAndTellsTheDelegateOnceAtTheEnd() {
		XNode node = new XNode();
		node.init();
		XSequence seq = new XSequence(new XMoveTo(1, 100, 0), new XMoveTo(1, 100, 50));
		seq.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				finished.add(target);
			}
		});
		node.runMotion(seq);
		XMotionManager manager = XMotionManager.sharedActionManager();

		manager.update(0.5f);
		// Half of the first one-second move to x = 100 gives x = 50.
		assertEquals(50, node.getPosX(), 0.01f);
		assertEquals(0, node.getPosY(), 0.01f);
		// The first move ends and the 0.1 s past it goes to the second.
		manager.update(0.6f);
		assertEquals(100, node.getPosX(), 0.01f);
		// The update reaches t = 1.1 s. The first move finishes at x = 100, and the extra 0.1 s
		// moves y a tenth of the way to 50, which is 5.
		assertEquals(5, node.getPosY(), 0.01f);
		assertEquals(0, finished.size());

		// These two updates carry the time well past the sequence's two seconds.
		manager.update(1);
		manager.update(1);
		assertEquals(50, node.getPosY(), 0.01f);
		// The delegate runs once, not once per move, with the moving node as its target.
		assertEquals(1, finished.size());
		assertSame(node, finished.get(0));
	}
}
