/*
 * Buys gold packs through RaldadorPay and counts the outcomes with one callback. The player's gold
 * in UserData is checked after the main looper has delivered the billing result. The paid flag on
 * GameInterface decides success or failure. The flag is static, so tearDown clears it after every
 * test.
 */
package com.raldador.race.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying a gold pack through RaldadorPay on the shipped configuration: A5Pay, GLib and China
 * Mobile billing (GLibCmPay and the GameInterface stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class GoldPackPurchaseTest {
	private int failed;
	private int succeeded;
	/**
	 * The callback counts results rather than recording them, and each test expects exactly one
	 * call in total.
	 */
	private final RaldaDorPayCallback callback = new RaldaDorPayCallback() {
		public void onFaild(int feeIndex) {
			failed++;
		}

		public void onSuccess(int feeIndex) {
			succeeded++;
		}
	};

	@Before
	public void setUp() throws Exception {
		// The static singleton is cleared, so each test gets a new RaldadorPay with no purchase
		// still pending from an earlier test.
		Field instance = RaldadorPay.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// as RaceActivity does before loading; UserData.load hashes the app's signature
		Utils.setAppContext(activity.getApplicationContext());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
		UserData.instance().init(activity);
		UserData.instance().load();
		RaldadorPay.getInstance().setActivity(activity);
	}

	@After
	public void tearDown() {
		GameInterface.setPaid(false);
	}

	@Test
	public void unpaidPackFailsAndCreditsNothing() {
		int gold = UserData.instance().getGold();
		// pay returns true when the request is accepted. The failure only arrives once the looper
		// runs.
		assertTrue(RaldadorPay.getInstance().pay(RaldadorPay.FEE_GOLD_6, callback));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, failed);
		assertEquals(0, succeeded);
		assertEquals(gold, UserData.instance().getGold());
	}

	@Test
	public void paidPackCreditsItsGoldOnce() {
		GameInterface.setPaid(true);
		int gold = UserData.instance().getGold();
		RaldadorPay.getInstance().pay(RaldadorPay.FEE_GOLD_6, callback);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, succeeded);
		assertEquals(0, failed);
		// FEE_GOLD_6 credits BUY_GOLD_COUNT[0] gold, and adds it only once.
		assertEquals(gold + RaldadorPay.BUY_GOLD_COUNT[0], UserData.instance().getGold());
	}

	@Test
	public void secondPurchaseWhilePendingIsRefused() {
		assertTrue(RaldadorPay.getInstance().pay(RaldadorPay.FEE_GOLD_15, callback));
		// The second request comes before the looper has run the first one's result, so pay
		// refuses it with false and it reports nothing.
		assertFalse(RaldadorPay.getInstance().pay(RaldadorPay.FEE_GOLD_29, callback));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, failed + succeeded);
	}
}
