/*
 * Tests of Home's buttons for a returning player, each tapping screen coordinates after game.home.
 * NATIVE graphics mode lets pixel draw the controller into a real bitmap, so a panel change shows
 * up as a colour change. Dialog answers go through press, which clicks the latest dialog's button
 * and lets the game settle.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldador.race.app.GameStart;
import com.raldador.race.data.UserData;
import com.raldador.race.view.CoverView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's buttons, tapped where they show once Home has slid in, for a returning player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XGSHomeTest {
	private GameStart game;
	private UserData data;

	@Before
	public void setUp() {
		game = new GameStart();
		game.returningPlayer();
		data = UserData.instance();
		data.b_show = true; // the tournament window was offered already this session
	}

	private void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		game.settle();
	}

	/** The colour Home draws at (x, y). */
	private int pixel(int x, int y) {
		// Same 854 by 480 size as the screen, so (x, y) are screen pixels.
		Bitmap frame = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		game.controller.draw(new Canvas(frame), new Paint());
		return frame.getPixel(x, y);
	}

	@Test
	public void driverPanelSwitchesAndOpensDriverSelect() {
		game.home();
		// Tapping (210, 200) changes the colour at (190, 150), tapping (210, 80) restores it, and
		// (89, 273) opens driver select.
		int mainPanel = pixel(190, 150);
		game.tap(210, 200);
		assertNotEquals(mainPanel, pixel(190, 150));
		game.tap(210, 80);
		assertEquals(mainPanel, pixel(190, 150));
		game.tap(89, 273);
		assertTrue(game.screen() instanceof XGSDriverSelect);
	}

	@Test
	public void goldRaceSpendsATicket() {
		// After the ticket refresh, one gold race leaves 3 tickets and sets come-from flag 1.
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
		// A refused VIP purchase leaves gold and VIP status unchanged and shows the failure toast.
		game.tap(410, 28);
		game.tap(633, 398);
		assertEquals(gold, data.getGold());
		assertFalse(data.isVip());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void luckAndArenaWaitForTheirStages() {
		game.home();
		// With no stages cleared, luck and arena only show a toast, and Home stays.
		game.tap(276, 28);
		assertEquals("夺宝在第6关后开启", ShadowToast.getTextOfLatestToast());
		game.tap(548, 448);
		assertEquals("竞技场在第7关后开启", ShadowToast.getTextOfLatestToast());
		assertTrue(game.screen() instanceof XGSHome);
	}

	@Test
	public void tournamentOpensThroughItsWindow() {
		game.home();
		// The tournament button opens a window whose positive button leads to XGSCombat; there the
		// leaderboard only shows a toast.
		game.tap(330, 440);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.screen() instanceof XGSCombat);
		game.tap(182, 33);
		assertEquals("排行榜暂不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksThenGoesToTheCover() {
		game.home();
		// Back asks first: the negative answer stays on Home, and the positive one returns to the
		// cover view.
		game.tap(40, 33);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.screen() instanceof XGSHome);
		game.tap(40, 33);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.view() instanceof CoverView);
	}
}
