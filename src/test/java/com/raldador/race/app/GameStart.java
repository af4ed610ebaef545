package com.raldador.race.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import a5game.common.XMotionEvent;

import com.raldador.race.ui.core.RaceController;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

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
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new android.content.pm.Signature[] { new android.content.pm.Signature("0102") };
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
		controller = activity.uiView.getController();
	}

	/** Changes to the view as RaceActivity does, then sends it a message as its callers do. */
	public GameStateView open(GameStateView view, int what, int arg1) {
		activity.changeGameState(view);
		idle();
		view.sendMessage(what, arg1, 0, null);
		settle();
		return view;
	}

	/** Home as it shows once its 3D scene has loaded (HomeView's message 16777218). */
	public XGSGameStateBase home() {
		open(new HomeView(), 16777218, 0);
		return screen();
	}

	public XGSGameStateBase screen() {
		return controller.getGameState();
	}

	/** Lets the screen's motions (slide-ins, pop-ins) and the main looper run a while. */
	public void settle() {
		for (int i = 0; i < 10; i++) {
			controller.cycle(0.1f);
			idle();
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up at (x, y) of the 854x480 screen, then the screen settles. */
	public void tap(float x, float y) {
		controller.handleEvent(new XMotionEvent(0, x, y, 0));
		controller.handleEvent(new XMotionEvent(1, x, y, 0));
		settle();
	}
}
