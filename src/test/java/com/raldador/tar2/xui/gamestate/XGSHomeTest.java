package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.raldador.race.app.GameStart;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Home's buttons, tapped where they show once Home has slid in, for a returning player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class XGSHomeTest {
	private GameStart game;
	private UserData data;

	@Before
	public void setUp() {
		game = new GameStart();
		data = UserData.instance();
		data.setGameTeach(12);
		data.b_show = true;
	}

	@Test
	public void goldRaceSpendsATicket() {
		UIHelper.freshGoldModeTicket();
		game.home();
		game.tap(170, 445);
		assertEquals(3, data.getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));
		assertEquals(1, data.getComeFromFlag());
	}

	@Test
	public void refusedVipCreditsNothing() {
		game.home();
		int gold = data.getGold();
		game.tap(410, 28);
		game.tap(633, 398);
		assertEquals(gold, data.getGold());
		assertFalse(data.isVip());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
