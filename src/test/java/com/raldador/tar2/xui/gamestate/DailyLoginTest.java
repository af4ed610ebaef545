package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.GameStart;
import com.raldador.race.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily login reward Home offers once stage 5 is cleared (DailyLoginLayer, day 1: 2000 gold). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class DailyLoginTest {

	@Test
	public void todaysAwardIsCreditedOnceADay() {
		GameStart game = new GameStart();
		game.returningPlayer();
		UserData data = UserData.instance();
		// The tournament window counts as already offered, so Home opens without it.
		data.b_show = true;
		// Stage index 4, the fifth stage, which opens the daily login.
		data.setLevelScore(4, 100);
		int gold = data.getGold();

		game.home();
		game.tap(427, 240); // today's card
		game.tap(427, 340); // the reward's claim button closes it all
		game.run(1);
		assertEquals(gold + 2000, data.getGold());
		assertEquals(1, data.getDays());
		// The next claim time now lies ahead, which is why the second Home offers nothing.
		assertTrue(data.getDailyLastTime() > System.currentTimeMillis());

		game.home(); // the same day: Home offers nothing more
		game.tap(427, 240);
		assertEquals(gold + 2000, data.getGold());
	}
}
