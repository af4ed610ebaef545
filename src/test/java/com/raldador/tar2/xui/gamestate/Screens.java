package com.raldador.tar2.xui.gamestate;

import static org.robolectric.Shadows.shadowOf;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XMotionManager;

import android.os.Looper;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the game started as the host starts it, and a player's taps on its screens. */
class Screens {

	RaceActivity activity;
	JPCTSurfaceView gl;

	/** Starts RaceActivity from a fresh install and gives its GL view a surface. */
	Screens() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new android.content.pm.Signature[] { new android.content.pm.Signature("0102") };
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
		// The activity's private GL view, read by reflection.
		gl = (JPCTSurfaceView) get(activity, "glView");
		// The surface callbacks are made by hand with no GL object, at the qualifiers' 854 x 480.
		gl.onSurfaceCreated(null, null);
		gl.onSurfaceChanged(null, 854, 480);
	}

	/** Shows a top-level screen the way the game changes to it, and lets it load. */
	<T extends GameStateView> T show(T view) {
		activity.changeGameState(view);
		pass(1);
		return view;
	}

	/** The screen state shown by the current top-level view. */
	XGSGameStateBase state() {
		GameStateView view = (GameStateView) get(activity, "current_view");
		return view.getUIView2D().getController().getGameState();
	}

	Object current() {
		return get(activity, "current_view");
	}

	/** Lets game time pass: motions, the main looper and the 3D frames. */
	void pass(float seconds) {
		// Steps of 0.1 s, so one second is ten steps.
		for (float t = 0; t < seconds; t += 0.1f) {
			XMotionManager.sharedActionManager().update(0.1f);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			gl.onDrawFrame(null);
			// Between views no state may be shown yet. Those steps skip its cycle.
			XGSGameStateBase s = state();
			if (s != null) {
				s.cycle(0.1f);
			}
		}
	}

	/** A finger down and up at (x, y) on the shown screen state. */
	void tap(float x, float y) {
		// Event 0 is the finger down, 1 the finger up, both at the same point.
		state().handleEvent(new XMotionEvent(0, x, y, 0));
		state().handleEvent(new XMotionEvent(1, x, y, 0));
		// Half a second after every tap lets its motions and posted work finish.
		pass(0.5f);
	}

	void tap(XButton b) {
		float[] p = b.localToWorld(b.getWidth() / 2f, b.getHeight() / 2f);
		tap(p[0], p[1]);
	}

	/** A field of one of the game's objects, by name, up its class chain. */
	static Object get(Object o, String name) {
		// getDeclaredField sees only one class's own fields, so this walks up the chain. The first
		// match wins, so a subclass field hides a superclass field of the same name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
