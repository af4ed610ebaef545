/*
 * Exercises RaldadorPay's cover-screen and sharing entry points in Robolectric: the exit dialog,
 * the more-games flag, and a share request the channel cannot serve. Each test starts from a new
 * RaldadorPay. The main looper is run so that dialogs and toasts appear before they are checked.
 */
package com.raldador.race.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;

import com.raldador.lib.GLib;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the cover screen and sharing reach through RaldadorPay and A5Pay on the shipped channel
 * (glib_game_info_for 999: no channel community, no SNS set up).
 */
@RunWith(RobolectricTestRunner.class)
public class GLibChannelTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The static singleton field is cleared by reflection, so getInstance builds a new
		// instance bound to this test's activity.
		Field instance = RaldadorPay.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).create().get();
		RaldadorPay.getInstance().setActivity(activity);
	}

	@Test
	public void leavingTheGameAsksForConfirmation() {
		assertTrue(RaldadorPay.getInstance().hasExit());
		RaldadorPay.getInstance().exit();
		// The looper is idled so that any work posted by exit runs before the latest dialog is
		// read.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Choosing the negative button must leave the activity running and the exit flag unset.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertFalse(GLib.ISEXIT);
	}

	@Test
	public void coverOffersNoMoreGames() {
		assertFalse(RaldadorPay.getInstance().hasMoreGame());
	}

	@Test
	public void sharingWithoutSnsReportsFailure() {
		RaldadorPay pay = RaldadorPay.getInstance();
		Message msg = Message.obtain();
		msg.what = 6;
		msg.arg1 = GLib.GLibSns.SINA;
		// ShareMessage is an inner class, so it is created through the pay instance.
		msg.obj = pay.new ShareMessage("result", null);
		pay.handleMessage(msg);
		shadowOf(getMainLooper()).idle();
		assertEquals("分享失败：未开通", ShadowToast.getTextOfLatestToast());
	}
}
