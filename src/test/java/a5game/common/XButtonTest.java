/*
 * Checks that an XButtonGroup turns a press and a release inside a button, whose screen box is
 * shifted by its parent panel's position, into a single action event that carries the button and
 * its command, and that other touches bring none.
 */
package a5game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import a5game.motion.XNode;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XButtonTest {

	/**
	 * Each event the listener gets, so the tests can count the clicks and read their source and
	 * id.
	 */
	private final ArrayList<XActionEvent> clicks = new ArrayList<XActionEvent>();
	private XButtonGroup group;
	private XButton button;

	@Before
	public void setUp() {
		// A 40x30 button at (10, 20) in a panel at (100, 50): on screen from (110, 70) to (150, 100).
		XNode panel = new XNode();
		panel.init();
		panel.setPos(100, 50);
		button = XButton.createNoImgButton(10, 20, 40, 30);
		button.setCommand(7);
		button.setActionListener(new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent event) {
				clicks.add(event);
			}
		});
		panel.addChild(button);
		group = new XButtonGroup();
		group.addButton(button);
	}

	@Test
	public void pressAndReleaseInsideClicksWithTheCommand() {
		// Both points, (120, 80) and (140, 95), lie inside the screen box (110, 70) to (150, 100),
		// so the group takes both events.
		assertTrue(group.handleEvent(new XMotionEvent(0, 120, 80, 0)));
		assertTrue(group.handleEvent(new XMotionEvent(1, 140, 95, 0)));
		assertEquals(1, clicks.size());
		assertSame(button, clicks.get(0).getSource());
		assertEquals(7, clicks.get(0).getId());
	}

	@Test
	public void touchesOutsideDoNotClick() {
		// x = 105 is left of the box's edge at 110, so the group takes neither the press nor the
		// release.
		assertFalse(group.handleEvent(new XMotionEvent(0, 105, 80, 0)));
		assertFalse(group.handleEvent(new XMotionEvent(1, 105, 80, 0)));
		// Pressed inside but let go outside.
		assertTrue(group.handleEvent(new XMotionEvent(0, 120, 80, 1)));
		// The release at x = 160 is right of the edge at 150. It is still taken, since the press
		// was inside, but no click follows.
		assertTrue(group.handleEvent(new XMotionEvent(1, 160, 80, 1)));
		assertEquals(0, clicks.size());
	}
}
