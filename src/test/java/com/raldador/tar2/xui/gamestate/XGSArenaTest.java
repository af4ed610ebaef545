/*
 * Tests of the arena screen; setUp scores level index 6 so Home's arena button at (548, 448) opens
 * XGSArena.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.GameStart;
import com.raldador.race.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The arena Home opens once stage 7 is cleared: renaming the team, challenging the next rank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class XGSArenaTest {
	private GameStart game;
	private UserData data;

	@Before
	public void setUp() {
		game = new GameStart();
		game.returningPlayer();
		data = UserData.instance();
		data.b_show = true;
		data.setLevelScore(6, 100);
		game.home();
		game.tap(548, 448);
		assertTrue(game.screen() instanceof XGSArena);
	}

	@Test
	public void renameGivesTheTeamANewName() {
		String name = data.getUserInfo().getUserName();
		// The rename button replaces the team's stored name.
		game.tap(235, 320);
		assertNotEquals(name, data.getUserInfo().getUserName());
	}

	@Test
	public void challengeRacesTheOpponentAbove() {
		int rank = data.getUserInfo().getRank();
		game.tap(780, 453);
		// A challenge sets come-from flag 0 and encodes the opponent as level 2000 plus a rank
		// below the player's own; for rank 10, levels 2000 to 2009 pass.
		assertEquals(0, data.getComeFromFlag());
		assertTrue(data.getCurrentLevel() >= 2000);
		assertTrue(data.getCurrentLevel() - 2000 < rank);
	}
}
