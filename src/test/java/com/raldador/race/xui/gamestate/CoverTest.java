/*
 * Robolectric tests that launch RaceActivity through its manifest entry and drive it by hand.
 * launch builds the activity and finds the 2D view's controller. frames steps that controller and
 * the main looper together. until keeps stepping while it polls a condition against a real-time
 * deadline. tap sends a down and an up at screen pixels. The fields game, activity and controller
 * belong to the current launch, and restart replaces all three. Tests that tap the cover call
 * toCover first.
 */
package com.raldador.race.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.raldador.race.app.CGDialog;
import com.raldador.race.app.Play;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.ui.core.RaceController;
import com.raldador.race.ui.core.RaceView2D;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.Select3DView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.gamestate.XGSCover;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start and the cover's jobs: RaceActivity from the manifest, the host's part done here as in
 * Play (the 2D view's frames run on this thread, with the main looper), touches at screen pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = Play.HostMediaPlayer.class)
public class CoverTest {

	/**
	 * Set by launch and replaced on each restart; frames and until cycle the controller held here.
	 */
	ActivityController<RaceActivity> game;
	RaceActivity activity;
	RaceController controller;

	@Before
	public void start() {
		// Every media source reports a 3000 ms duration and no preparation delay, so the intro
		// video ends once the looper has idled about three seconds, which until's frames supply.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Application app = RuntimeEnvironment.getApplication();
		// The package info is given a signature before launch because the game's save loading
		// reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
		// Makes the intro video play on this launch.
		UserData.showCG = true; // each test is a new process
		launch();
	}

	void launch() {
		// setup takes the activity through create, start and resume.
		game = Robolectric.buildActivity(RaceActivity.class).setup();
		activity = game.get();
		controller = Play.find(activity.getWindow().getDecorView(), RaceView2D.class).getController();
		activity.onXUIInitialized(); // what the 2D view's surfaceCreated tells it
	}

	void restart() {
		// The old activity is fully destroyed before the new one is built, so the new launch sees
		// only saved data and static state.
		game.pause().stop().destroy();
		launch();
	}

	/** Loading, the intro video played to its end, the logo intro. */
	void toCover() {
		until(() -> shown() instanceof CGDialog);
		surface(shown());
		// The video dialog closes once its 3000 ms clip has played; frames(5) then runs 150 frames
		// for the logo intro.
		until(() -> shown() == null);
		frames(5);
	}

	@Test
	public void theStartGoesThroughLoadingAndTheVideoToTheCover() {
		until(() -> controller.getGameState() instanceof XGSLoading);
		toCover();
		assertTrue(controller.getGameState() instanceof XGSCover);
	}

	@Test
	public void theVideoCanBeSkippedOnlyAfterOneFullViewing() {
		until(() -> shown() instanceof CGDialog);
		Dialog first = shown();
		surface(first);
		frames(1);
		// (427, 240) is the middle of the 854 by 480 screen; on a first viewing the tap leaves the
		// dialog showing, so the test waits for the clip to end.
		tap(first, 427, 240);
		assertTrue(first.isShowing());
		until(() -> !first.isShowing());

		// Set again so the restarted game plays the video once more; this time the same tap closes
		// it at once.
		UserData.showCG = true;
		restart();
		until(() -> shown() instanceof CGDialog);
		Dialog later = shown();
		surface(later);
		frames(1);
		tap(later, 427, 240);
		assertFalse(later.isShowing());
	}

	@Test
	public void theSoundSwitchIsKeptAcrossARestart() {
		toCover();
		// Opens the sound panel; half a second of frames (15) lets it appear before the music
		// button is tapped.
		tap(null, 108, 447); // the sound icon
		frames(0.5f);
		tap(null, 427, 260); // the music button
		assertFalse(UserData.instance().isMusicEnable());
		// until keeps framing until the stored sound setting reads false, so the restart below
		// loads the switched-off value.
		until(() -> !activity.getSharedPreferences("tar2_save.dat", 0).getBoolean(ResDefine.Config.SOUND_CONFIG, true));

		restart();
		assertFalse(UserData.instance().isMusicEnable());
	}

	@Test
	public void anUnknownGiftCodeIsRefusedAndCreditsNothing() {
		toCover();
		int gold = UserData.instance().getGold();
		tap(null, 170, 447); // gift
		frames(0.5f);
		tap(null, 427, 260); // the code box
		// The code box opens a platform AlertDialog with a text field, which is filled and
		// confirmed directly.
		AlertDialog input = (AlertDialog) shown();
		Play.find(input.getWindow().getDecorView(), EditText.class).setText("NOSUCHCODE");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frames(0.1f);
		tap(null, 541, 347); // OK
		frames(0.5f);
		// The refusal shows as a StoryLayer at the front of the state's components, and the gold
		// counted beforehand stays the same.
		assertTrue(controller.getGameState().components.get(0) instanceof StoryLayer);
		assertEquals(gold, UserData.instance().getGold());
	}

	@Test
	public void closeAsksFirstAndAConfirmEndsTheGame() {
		toCover();
		tap(null, 39, 29); // X
		frames(0.2f);
		((AlertDialog) shown()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());

		// A back key down and up brings the same question as the X button.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(0.2f);
		SecurityManager system = System.getSecurityManager();
		// While this security manager is installed, the game's process end surfaces as the
		// SecurityException caught below; finally puts the previous manager back, and the
		// assertions then expect Play.exitStatus 0 and a finishing activity.
		System.setSecurityManager(new Play.ProcessEnd());
		try {
			((AlertDialog) shown()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			frames(0.1f); // a dialog's button tells its listener through the looper
		} catch (SecurityException ended) {
		} finally {
			System.setSecurityManager(system);
		}
		assertEquals(Integer.valueOf(0), Play.exitStatus);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTapTakesANewPlayerToStageSelect() {
		toCover();
		tap(null, 427, 300);
		frames(0.2f);
		assertTrue(controller.getGameState().getGSV() instanceof Select3DView);
	}

	@Test
	public void aTapTakesAPlayerWithAMainDriverHome() {
		// Role 0 is unlocked and made main driver before the cover, which sends the tap to
		// HomeView instead of the Select3DView a new player gets.
		Role annie = RoleManager.instance().getRole(0);
		annie.unlock();
		annie.selectAsMain();
		toCover();
		tap(null, 427, 300);
		frames(0.2f);
		assertTrue(controller.getGameState().getGSV() instanceof HomeView);
	}

	/** Frames of the 2D view's thread for that much game time, the main looper along. */
	void frames(float seconds) {
		// seconds * 30 iterations of 33 ms each: frames(0.5f) runs 15 frames, frames(5) runs 150,
		// and frames(0.033f) runs one, since 0 < 0.99.
		for (int i = 0; i < seconds * 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			controller.cycle(0.033f);
		}
	}

	/** Frames until the condition holds (the loading works on its own thread). */
	void until(BooleanSupplier done) {
		// A 20 s wall-clock limit rather than game time, because the loading thread advances in
		// real time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frames(0.033f);
			try {
				// The short sleep gives the loading thread time between polls.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Only the most recent dialog counts, and null comes back once it is dismissed, so until(() ->
	 * shown() == null) waits for the video to close.
	 */
	static Dialog shown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The video dialog's surface, created as the system would. */
	static void surface(Dialog dialog) {
		// 854 by 480 matches the configured screen, since mdpi makes one dp one pixel; each
		// registered callback is told created, then changed.
		SurfaceView view = Play.find(dialog.getWindow().getDecorView(), SurfaceView.class);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
			callback.surfaceChanged(view.getHolder(), 0, 854, 480);
		}
	}

	/**
	 * Tests pass null to touch the game screen and the video dialog to touch the video.
	 */
	void tap(Dialog dialog, float x, float y) {
		Play.touch(activity, dialog, MotionEvent.ACTION_DOWN, x, y);
		Play.touch(activity, dialog, MotionEvent.ACTION_UP, x, y);
	}
}
