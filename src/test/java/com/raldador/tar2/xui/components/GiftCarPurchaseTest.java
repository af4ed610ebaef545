/*
 * Tests of the gift-car pack popup's buy and close paths. setUp resets the payment singleton, sets
 * up screen, data and roles, and binds payments to a fresh activity. It then places the popup on a
 * bare XNode and advances motions so the popup is at rest. The listener's event ids land in told.
 * The billing class's static paid flag decides whether a purchase succeeds, and tearDown clears it
 * so the next test starts refused.
 */
package com.raldador.tar2.xui.components;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XMotionManager;
import a5game.motion.XNode;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.widget.FrameLayout;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.Utils;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift-car pack popup (GiftCar10 on GiftBase) bought through RaldadorPay, as home and garage open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftCarPurchaseTest {
	/**
	 * Each id the popup reports to its listener, in order; -1 appears on a close without a
	 * purchase.
	 */
	private final ArrayList<Integer> told = new ArrayList<Integer>();
	private GiftCar10 gift;
	private XNode screen;

	@Before
	public void setUp() throws Exception {
		// RaldadorPay's static instance is cleared by reflection so getInstance builds a new one
		// tied to this test's activity rather than an earlier one.
		Field instance = RaldadorPay.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(activity, new FrameLayout(activity));
		Utils.setAppContext(activity.getApplicationContext());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
		// The popup's layout is computed for an 854 by 480 screen with the height fixed.
		ScreenManager.sharedScreenManager().init(854, 480);
		ScreenManager.sharedScreenManager().lockHeight(480);
		UserData.instance().init(activity);
		UserData.instance().load();
		RoleData.instance().init(activity);
		RoleManager.instance().init();
		RaldadorPay.getInstance().setActivity(activity);

		gift = new GiftCar10(new XActionListener() {
			public void actionPerformed(XActionEvent e) {
				told.add(e.getId());
			}
		});
		// A parent node lets the tests see the popup remove itself: getParent becomes null on
		// close.
		screen = new XNode();
		screen.addChild(gift);
		XMotionManager.sharedActionManager().update(1); // the popup has popped in
	}

	@After
	public void tearDown() {
		GameInterface.setPaid(false);
	}

	private void tap(XButton b) {
		// Aims at the button's centre in world coordinates and sends action 0, then 1, to the
		// popup. It then idles the main looper so anything posted to the main thread runs before
		// the assertions.
		float[] p = b.localToWorld(b.getWidth() / 2f, b.getHeight() / 2f);
		gift.handleEvent(new XMotionEvent(0, p[0], p[1], 0));
		gift.handleEvent(new XMotionEvent(1, p[0], p[1], 0));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void paidPackUnlocksItsCarAndCloses() {
		int car = new SummaryGiftManager().getGiftCarID(10);
		assertFalse(UserData.instance().isCarUnlocked(car));
		// With paid set the purchase succeeds: the listener hears FEE_CAR_10 once, pack 10's car
		// is unlocked and the popup closes.
		GameInterface.setPaid(true);
		tap(gift.btn_buy);
		assertEquals(1, told.size());
		assertEquals(RaldadorPay.FEE_CAR_10, (int) told.get(0));
		assertTrue(UserData.instance().isCarUnlocked(car));
		assertNull(gift.getParent());
	}

	@Test
	public void refusedPackStaysOpenAndCloseTellsNothingBought() {
		// Without paid set the purchase is refused: nothing is reported, the popup stays and the
		// car stays locked.
		tap(gift.btn_buy);
		assertTrue(told.isEmpty());
		assertNotNull(gift.getParent());
		assertFalse(UserData.instance().isCarUnlocked(new SummaryGiftManager().getGiftCarID(10)));

		gift.actionPerformed(new XActionEvent(10)); // the X button's command
		assertEquals(-1, (int) told.get(0));
		assertNull(gift.getParent());
	}
}
