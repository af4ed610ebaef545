/*
 * Tests of the lucky draw and its gold shop for a returning player. setUp scores level index 5 so
 * Home opens the draw, then taps the draw's Home button, so each test starts inside the draw.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;

import com.raldador.race.app.GameStart;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The lucky draw (LuckLayer) Home opens once stage 6 is cleared, and the gold shop it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class LuckTest {
	private GameStart game;
	private UserData data;

	@Before
	public void setUp() {
		game = new GameStart();
		game.returningPlayer();
		data = UserData.instance();
		data.b_show = true;
		data.setLevelScore(5, 100);
		game.home();
		game.tap(276, 28);
	}

	/**
	 * Counts how many of the 8 slots are marked as won.
	 */
	private int wonSlots() {
		int n = 0;
		for (int k = 0; k < 8; k++) {
			n += data.getLuckState(k) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void firstDrawIsFreeAndPaysOneSlot() {
		game.tap(696, 350);
		game.run(8); // the highlight spins round to the prize
		// The first draw counts one draw with nothing consumed.
		assertEquals(1, data.getCountValue(ResDefine.STORE.LUCK_TIME));
		assertEquals(0, data.getCountValue(ResDefine.STORE.LUCK_CONSUME));
		assertEquals(1, wonSlots());
	}

	@Test
	public void refreshWithoutItsGoldChangesNothing() {
		// Sets gold to exactly 4000 by adding the difference, short of the refresh price.
		data.addGold(4000 - data.getGold());
		int[] pool = new int[8];
		for (int k = 0; k < 8; k++) {
			// Each slot's pool and location are folded into one number for comparison after the
			// tap.
			pool[k] = data.getLuckPool(k) * 8 + data.getLuckLocation(k);
		}
		game.tap(416, 282);
		assertEquals(4000, data.getGold());
		for (int k = 0; k < 8; k++) {
			assertEquals(pool[k], data.getLuckPool(k) * 8 + data.getLuckLocation(k));
		}
		assertEquals(0, data.getLuckFreshCountTotal());
	}

	@Test
	public void refreshSpends5000() {
		data.addGold(6000 - data.getGold());
		game.tap(416, 282);
		// 6000 − 5000 leaves 1000, and the refresh count rises to 1.
		assertEquals(1000, data.getGold());
		assertEquals(1, data.getLuckFreshCountTotal());
	}

	@Test
	public void refusedGoldPackCreditsNothing() {
		int gold = data.getGold();
		// Opens the gold shop and picks a pack; the payment is refused, so gold is unchanged and
		// the failure toast shows.
		game.tap(800, 20);
		game.tap(280, 250);
		assertEquals(gold, data.getGold());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
