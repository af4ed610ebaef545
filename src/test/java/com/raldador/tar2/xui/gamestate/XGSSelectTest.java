/*
 * Robolectric tests drive stage select as a player would: each builds a fresh Screens, shows a
 * Select3DView and keeps the XGSSelect from game.state(). Screens.get reads members of that state
 * by name, and the helpers read from it too, so select must be set before layer, readStory or tap
 * is called. The tests cover the first visit (driver 0 given, guide to start), a locked stage's
 * star display and its refusal, and a swipe past the last stages.
 */
package com.raldador.tar2.xui.gamestate;

import static com.raldador.tar2.xui.gamestate.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.race.view.Select3DView;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.GetSuperLayer;
import com.raldador.tar2.xui.components.Select3DUICell;
import com.raldador.tar2.xui.components.StoryLayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stage select (Select3DView + XGSSelect), as the cover and home open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class XGSSelectTest {

	private Screens game;
	private XGSSelect select;

	/**
	 * Returns the first of select's components that is an instance of type, or null when there is
	 * none; callers use null to mean that layer is not on screen.
	 */
	private Object layer(Class<?> type) {
		for (Object c : (List<?>) get(select, "components")) {
			if (type.isInstance(c)) {
				return c;
			}
		}
		return null;
	}

	/** Taps through the shown story, page by page. */
	private void readStory() {
		// At most 30 taps, so a story that never closes fails the assertions after it and does not
		// hang the test. Each tap lands at 427,300; 427 is half of the 854dp width in @Config.
		for (int i = 0; i < 30 && layer(StoryLayer.class) != null; i++) {
			game.tap(427, 300);
		}
	}

	/**
	 * Looks up the named button on select and sends the Screens a tap on it.
	 */
	private void tap(String button) {
		game.tap((XButton) get(select, button));
	}

	/** Stage select for a player who has driver 0 already. */
	private void showWithDriverZero() {
		game = new Screens();
		// Role 0 is unlocked and set as main before the view is shown, so the select state is
		// built for a player who already owns it.
		RoleManager.instance().getRole(0).unlock();
		RoleManager.instance().getRole(0).selectAsMain();
		game.show(new Select3DView());
		select = (XGSSelect) game.state();
	}

	@Test
	public void aNewPlayerGetsDriverZeroAndIsPointedAtStart() {
		game = new Screens();
		game.show(new Select3DView());
		select = (XGSSelect) game.state();

		// The story shown on entry is read first, and only then are the unlock and the slot-0
		// selection checked.
		readStory();
		assertTrue(RoleManager.instance().getRole(0).isUnlocked());
		assertEquals(0, RoleData.instance().getSelectRole(0));
		GetSuperLayer got = (GetSuperLayer) layer(GetSuperLayer.class);
		// Confirming the gift layer leads to a second story, and after it the guide (teachLayer)
		// must exist.
		game.tap((XButton) get(got, "btn_sure"));
		readStory();
		assertNotNull(get(select, "teachLayer"));

		tap("startBtn"); // the arrow's button; the guide lets only it through
		assertTrue(game.current() instanceof GameView);
		assertEquals(0, UserData.instance().getCurrentLevel());
	}

	@Test
	public void aLockedStageShowsItsStarsAndAnUnlockedOneStartsARace() {
		showWithDriverZero();

		// One right tap moves to stage index 1, so stage_icon[1] is the cell for the stage now
		// shown.
		tap("rightBtn");
		Select3DUICell cell = ((Select3DUICell[]) get(select, "stage_icon"))[1];
		assertFalse(cell.getIsUnclock());
		XNode needs = (XNode) ((List<?>) get(get(cell, "lock2"), "children")).get(1);
		// The second child of lock2 shows the stage's unlock_condition; "" + turns the number into
		// a String so it compares equal to the text.
		assertEquals("" + GameConfig.instance().maps.get(1).unlock_condition, get(needs, "text"));
		assertFalse(((XButton) get(select, "startBtn")).getVisible());
		tap("iconStartBtn");
		assertNotNull(layer(StoryLayer.class));
		readStory(); // "not unlocked yet": back to the stage reached

		// Level 0 and come-from flag 0 show that start raced stage 0, the stage reached, not the
		// locked stage 1.
		tap("startBtn");
		assertTrue(game.current() instanceof GameView);
		assertEquals(0, UserData.instance().getCurrentLevel());
		assertEquals(0, UserData.instance().getComeFromFlag());
	}

	@Test
	public void aSwipeOnPastTheLastStagesStaysOnTheStageShown() {
		showWithDriverZero();

		// With 12 maps, last is 10 and the loop taps right until stage_now is 8; the loop assumes
		// each tap moves one stage.
		int last = GameConfig.instance().maps.size() - 2;
		while ((Integer) get(select, "stage_now") < last - 2) {
			tap("rightBtn");
		}
		select.handleEvent(new XMotionEvent(0, 600, 300, 0));
		select.handleEvent(new XMotionEvent(1, 450, 300, 0)); // three stages on would pass the last
		// One pass lets the swipe settle before stage_now is read; it must still be last - 2.
		game.pass(1);
		assertEquals(last - 2, get(select, "stage_now"));
	}
}
