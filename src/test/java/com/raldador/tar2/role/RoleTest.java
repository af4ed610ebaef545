/*
 * Tests of a driver's levelling and timed gold production against the game's own tables. setUp
 * brings up the tool layer, the app context, the package signature, user data (init then load) and
 * role data, with the role manager last.
 */
package com.raldador.tar2.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.widget.FrameLayout;

import a5game.common.XTool;

import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoleTest {

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(activity, new FrameLayout(activity));
		Utils.setAppContext(activity.getApplicationContext());
		// UserData.load hashes the app's signature, which the host does not give by itself
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
		UserData.instance().init(activity);
		UserData.instance().load();
		RoleData.instance().init(activity);
		RoleManager.instance().init();
	}

	@Test
	public void aDriverLevelsUpAtTheExperienceOfItsLevelTable() {
		Role role = RoleManager.instance().getRole(0);
		// A locked driver gains no level from experience, and unlock then reports success.
		assertEquals(0, role.addExp(100));
		assertTrue(role.unlock());
		int second = RoleManager.instance().getRoleLevel(1).getLevelExp();
		int third = RoleManager.instance().getRoleLevel(2).getLevelExp();

		// With E1 and E2 the experience of table rows 1 and 2, adding E1 − 1 keeps level 0 and one
		// more point returns 1 level gained. The experience to the next level is then E2 − E1.
		assertEquals(0, role.addExp(second - 1));
		assertEquals(0, role.getLevel());
		assertEquals(1, role.addExp(1));
		assertEquals(1, role.getLevel());
		assertEquals(third - second, role.getNextExp());
		assertEquals(third - second, role.needExp());

		// A huge amount climbs from level 1 to the top and returns getMaxLevel() − 1 levels;
		// further experience at the top returns 0.
		assertEquals(role.getMaxLevel() - 1, role.addExp(1000000));
		assertEquals(role.getMaxLevel(), role.getLevel());
		assertEquals(0, role.addExp(100));
	}

	@Test
	public void aFullProduceRoundIsCollectedOnce() {
		Role role = RoleManager.instance().getRole(0);
		SkillProduce produce = role.getProduce();
		assertFalse(produce.isFull());
		role.unlock();
		// Accept before the round is full collects nothing.
		assertFalse(produce.accept());

		int gold = UserData.instance().getGold();
		// Backdates driver 0's produce start by getPercent() milliseconds, which the assertions
		// show is enough to fill the round.
		RoleData.instance().setProduceTime(0, System.currentTimeMillis() - (long) produce.getPercent());
		assertTrue(produce.isFull());
		assertTrue(produce.accept());
		// Collecting credits exactly getCount() gold and starts a new, unfilled round, so a second
		// accept fails.
		assertEquals(gold + produce.getCount(), UserData.instance().getGold());
		assertFalse(produce.isFull());
		assertFalse(produce.accept());
	}
}
