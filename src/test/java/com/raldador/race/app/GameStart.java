package com.raldador.race.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import a5game.common.XButton;
import a5game.common.XMotionEvent;

import com.raldador.race.data.UserData;
import com.raldador.race.ui.core.RaceController;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.role.RoleManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of the home screens: starts RaceActivity as Play does (without surfaces, so no 2D
 * thread runs: the test steps the XUI controller itself), and opens a screen the way the game
 * does. Use with @Config(qualifiers = "w854dp-h480dp-land-mdpi").
 */
public class GameStart {
	public final RaceActivity activity;
	public final RaceController controller;

	public GameStart() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// An installed package carries a signing certificate; Robolectric's has none, so one is
		// set before the activity starts.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new android.content.pm.Signature[] { new android.content.pm.Signature("0102") };
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
		// No GL thread runs here, so the renderer is given its surface by hand, at the 854x480
		// size of the qualifiers.
		activity.glView.onSurfaceCreated(null, null);
		activity.glView.onSurfaceChanged(null, 854, 480);
		controller = activity.uiView.getController();
	}

	/** Changes to the view as RaceActivity does and runs until its 3D scene has loaded. */
	public XGSGameStateBase open(GameStateView view) {
		activity.changeGameState(view);
		// The wait is capped at 100 frames of 0.05 s, which is 5 s. If the scene has not loaded by
		// then, open goes on with whatever screen shows.
		for (int i = 0; i < 100 && !view.isCompleteLoaded(); i++) {
			run(0.05f);
		}
		settle();
		return screen();
	}

	/** A returning player: driver 0 signed as main driver, the gold-race teach seen. */
	public void returningPlayer() {
		RoleManager.instance().getRole(0).unlock();
		RoleManager.instance().getRole(0).selectAsMain();
		UserData.instance().setGameTeach(12);
	}

	/** Home as the player sees it once it has slid in. */
	public XGSGameStateBase home() {
		return open(new HomeView());
	}

	/** The top-level view RaceActivity shows. */
	public GameStateView view() {
		return activity.current_view;
	}

	public XGSGameStateBase screen() {
		return controller.getGameState();
	}

	/** Lets the screen's motions (slide-ins, pop-ins) and the main looper run a second. */
	public void settle() {
		run(1);
	}

	/** Lets the screen run for the given seconds, in frames of 1/20 s. */
	public void run(float seconds) {
		// The frame count rounds up, so 0.12 s runs 3 frames.
		for (int i = 0; i < seconds * 20; i++) {
			// Each frame runs the XUI step first, then the main looper's due tasks, then one GL
			// frame.
			controller.cycle(0.05f);
			idle();
			activity.glView.onDrawFrame(null);
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on the middle of a button where it shows. */
	public void tap(XButton button) {
		// The button's centre, converted to screen coordinates through its parents.
		float[] p = button.localToWorld(button.getWidth() / 2f, button.getHeight() / 2f);
		tap(p[0], p[1]);
	}

	/** A finger down and up at (x, y) of the 854x480 screen, then the screen settles. */
	public void tap(float x, float y) {
		// Down and up arrive at the same point with no time between them; settle then lets the
		// result show.
		controller.handleEvent(new XMotionEvent(0, x, y, 0));
		controller.handleEvent(new XMotionEvent(1, x, y, 0));
		settle();
	}
}
