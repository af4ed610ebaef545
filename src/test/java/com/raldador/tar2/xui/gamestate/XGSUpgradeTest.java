/*
 * Robolectric tests use the garage through taps and check the results in the UserData and
 * GameConfig singletons. Each test assigns game, then calls openGarage, which clears two home
 * guides, shows HomeView, taps its upgrade button, keeps the XGSUpgrade and passes one step. Any
 * car, star or gold set-up must come before openGarage, so the garage is built from it. Payments
 * in these tests are answered as not paid, which the refusal test relies on.
 */
package com.raldador.tar2.xui.gamestate;

import static com.raldador.tar2.xui.gamestate.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.XButton;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.xui.components.CarMaxLevelLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tar2.xui.components.SaleCarFinish;
import com.raldador.tar2.xui.components.SaleCarLayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The garage (XGSUpgrade), opened from home by tapping the car, as a player uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class XGSUpgradeTest {

	private Screens game;
	private XGSUpgrade garage;
	/**
	 * The same UserData singleton that the garage reads and writes, so test set-up and assertions
	 * see the garage's changes.
	 */
	private final UserData ud = UserData.instance();

	/** Home past its first-visit guides, then a tap on the car. */
	private void openGarage() {
		ud.setGameTeach(10);
		ud.setGameTeach(12);
		game.show(new HomeView());
		game.tap(((XGSHome) game.state()).btn_upgrade);
		garage = (XGSUpgrade) game.state();
		// One step passes before any tap, so the garage has run once after the switch from home.
		game.pass(1);
	}

	private void tap(String button) {
		game.tap((XButton) get(garage, button));
	}

	/**
	 * Same lookup as in the select tests: the first component of the type, or null when that layer
	 * isn't shown.
	 */
	private Object layer(Class<?> type) {
		for (Object c : (List<?>) get(garage, "components")) {
			if (type.isInstance(c)) {
				return c;
			}
		}
		return null;
	}

	private void setGold(int gold) {
		// Adds the difference, so the balance ends exactly at gold: holding 300 and asking for 100
		// adds -200.
		ud.addGold(gold - ud.getGold());
	}

	@Test
	public void anUpgradeSpendsItsGoldAndRaisesTheCar() {
		game = new Screens();
		openGarage();
		CarInfo car = GameConfig.instance().getCarInfo(0);
		int[] before = car.getTotalAttrs();
		// The first upgrade's cost plus 5, so one paid upgrade leaves exactly 5 gold, which is
		// checked below. Attributes 0 and 2 are compared as a sum against the values taken before.
		setGold(car.getUpgradeCost(0) + 5);

		tap("btn_upgrade");
		assertEquals(1, car.getCurrentLevel(0));
		assertEquals(5, ud.getGold());
		assertTrue(car.getTotalAttrs()[0] + car.getTotalAttrs()[2] > before[0] + before[2]);
	}

	@Test
	public void anUpgradeWithoutTheGoldChangesNothingAndOffersGold() {
		game = new Screens();
		openGarage();
		setGold(100);

		tap("btn_upgrade");
		// The test relies on 100 being below the first upgrade's cost: the level stays 0, no gold
		// is taken, and a RemindBuyGoldLayer appears.
		assertEquals(0, GameConfig.instance().getCarInfo(0).getCurrentLevel(0));
		assertEquals(100, ud.getGold());
		assertTrue(layer(RemindBuyGoldLayer.class) != null);
	}

	@Test
	public void theArrowsSelectTheOwnedCarShown() {
		game = new Screens();
		// Only cars 0 and 1 are owned, with car 0 selected. Right gives 1, a second right stays on
		// 1, and two lefts come back to 0.
		ud.unlockCar(1);
		ud.selectCar(0);
		openGarage();

		tap("btn_right");
		assertEquals(1, ud.getSelectCar());
		tap("btn_right"); // car 2 is not owned: the selection stays
		assertEquals(1, ud.getSelectCar());
		tap("btn_left");
		tap("btn_left");
		assertEquals(0, ud.getSelectCar());
	}

	@Test
	public void aCarIsBoughtWithGoldOnceItsStageHasThreeStars() {
		game = new Screens();
		for (int star = 0; star < 3; star++) {
			// Stars 0 to 2 on stage index 2 are all set. A balance of 20000 that must end at 0
			// means car 1's price is expected to be exactly 20000.
			ud.setLevelStarIndex(2, star); // car 1 opens at stage 3
		}
		setGold(20000);
		openGarage();

		tap("btn_right");
		tap("btn_buy");
		assertTrue(GameConfig.instance().getCarInfo(1).isUnlocked());
		assertEquals(0, ud.getGold());
		assertEquals(1, ud.getSelectCar());
	}

	@Test
	public void aMaxedCarIsSoldForItsSalePriceOnce() {
		game = new Screens();
		// Car 2 is owned and at max level with no gold. Sale, confirm, then claim twice: the gold
		// must equal one sale price, so the second claim pays nothing. The car is then locked at
		// level 0, and the selection falls back to car 0.
		CarInfo car = GameConfig.instance().getCarInfo(2);
		ud.unlockCar(2);
		car.upgradeToMax();
		setGold(0);
		openGarage();

		tap("btn_sale");
		SaleCarLayer sale = (SaleCarLayer) layer(SaleCarLayer.class);
		game.tap((XButton) get(sale, "btn_sure"));
		SaleCarFinish done = (SaleCarFinish) layer(SaleCarFinish.class);
		XButton claim = (XButton) get(done, "btn_get");
		game.tap(claim);
		game.tap(claim);
		assertEquals(car.getSalePrice(), ud.getGold());
		assertFalse(car.isUnlocked());
		assertEquals(0, car.getUpgradeLevel());
		assertEquals(0, ud.getSelectCar());
	}

	@Test
	public void aRefusedPaymentForUnlockOrMaxLevelChangesNothing() {
		game = new Screens();
		openGarage();

		tap("btn_max_level");
		CarMaxLevelLayer max = (CarMaxLevelLayer) layer(CarMaxLevelLayer.class);
		// The max-level purchase is refused, so car 0's upgrade level stays 0. The layer is then
		// closed before moving on to car 1.
		game.tap((XButton) get(max, "btn_buy"));
		assertEquals(0, GameConfig.instance().getCarInfo(0).getUpgradeLevel());
		game.tap((XButton) get(max, "btn_close"));

		tap("btn_right");
		tap("btn_setopen");
		GetPopLayer unlock = (GetPopLayer) layer(GetPopLayer.class);
		game.tap((XButton) get(unlock, "btn_unlock"));
		assertFalse(ud.isAdvanceUnlockCar(1));
		// After the refused unlock, car 1 is not advance-unlocked and the GetPopLayer stays among
		// the components.
		assertTrue(layer(GetPopLayer.class) != null);
	}

	@Test
	public void aTestDriveStartsARaceWithThatCar() {
		game = new Screens();
		openGarage();

		tap("btn_right");
		// A test drive of car 1 switches to GameView, records car_id_try 1 and come-from flag 3,
		// and marks the car as tried.
		tap("btn_try");
		assertTrue(game.current() instanceof GameView);
		assertEquals(1, ud.car_id_try);
		assertEquals(3, ud.getComeFromFlag());
		assertTrue(ud.isCarTryed(1));
	}

	@Test
	public void theGarageOpensAgainRightAfterItsBackToHome() {
		game = new Screens();
		openGarage();

		tap("btn_back");
		// No pass comes between back and this tap, so the garage must open on the very next tap
		// from home.
		game.tap(((XGSHome) game.state()).btn_upgrade);
		assertTrue(game.state() instanceof XGSUpgrade);
	}
}
