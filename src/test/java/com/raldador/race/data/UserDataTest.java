/*
 * Saves player progress through UserData and reads it back with a new instance, as the game does
 * on its next start. setUp gives the Robolectric package a signature, because loading needs one,
 * and reload() creates, initialises and loads a UserData. Two tests use the UserData singleton
 * instead, because SoundManager and UIHelper act on it. They save it before a fresh reload checks
 * what was written.
 */
package com.raldador.race.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.widget.FrameLayout;

import a5game.common.XTool;

import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDataTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(activity, new FrameLayout(activity));
		Utils.setAppContext(activity.getApplicationContext());
		// UserData.load hashes the app's signature, which the host does not give by itself
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
	}

	/** A fresh UserData, as on the next start: its own masking key, read back from the save file. */
	private UserData reload() {
		UserData data = new UserData();
		data.init(activity);
		data.load();
		return data;
	}

	@Test
	public void savedProgressLoadsBack() {
		UserData data = reload();
		// A fresh save already has car 0 unlocked.
		assertTrue(data.isCarUnlocked(0));
		data.addGold(12345);
		data.unlockCar(2);
		data.setLevelStarIndex(0, 0);
		data.setLevelStarIndex(0, 1);
		data.setLevelStarIndex(0, 2);
		data.setLevelStarIndex(1, 0);
		data.save();

		UserData loaded = reload();
		// The gold reads back as exactly 12345 only if a fresh save starts with no gold.
		assertEquals(12345, loaded.getGold());
		assertTrue(loaded.isCarUnlocked(2));
		assertFalse(loaded.isCarUnlocked(1));
		// Unlocking car 2 also made it the selected car.
		assertEquals(2, loaded.getSelectCar());
		assertEquals(3, loaded.getLevelStar(0));
		// Three stars on level 0 plus one on level 1 give a total of 4.
		assertEquals(4, loaded.getLevelTotalStar());
	}

	@Test
	public void theSoundSwitchIsKept() {
		UserData data = UserData.instance();
		data.init(activity);
		data.load();
		assertTrue(data.isMusicEnable());
		SoundManager.instance().init(activity);
		SoundManager.instance().setMusicEnable(false);
		SoundManager.instance().playBackgroundMusic(ResDefine.SoundList.MUSIC_MENU);
		data.save();
		assertFalse(reload().isMusicEnable());
	}

	@Test
	public void goldRaceTicketsRefillOnceTheTimerRunsOut() {
		UserData data = UserData.instance();
		data.init(activity);
		data.load();
		data.setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 0);
		// With no tickets left, a refresh fills them to full and sets the refill time in the
		// future. With one ticket left and that time not yet reached, a second refresh leaves the
		// count unchanged.
		UIHelper.freshGoldModeTicket();
		assertEquals(UIHelper.GOLD_MODE_TICKET_FULL, data.getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));
		assertTrue(data.getTimeCount(ResDefine.STORE.TIME_GOLD_MODE_ID) > System.currentTimeMillis());

		data.setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 1);
		UIHelper.freshGoldModeTicket();
		assertEquals(1, data.getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));
	}
}
