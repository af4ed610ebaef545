package com.raldador.race.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game the way Android would and plays a script of inputs against it, saving what a
 * player would see after each step as target/play/NN-step.png and printing the game's log.
 * <p>
 * Run: {@code mvn -q test -Dtest=Play -Dplay=SCRIPT}, where SCRIPT is a file or the steps
 * themselves separated by ';'. Steps (coordinates are the 854x480 screen's pixels):
 * <pre>
 * wait S          let S seconds of game time pass (frames of the 2D and 3D views)
 * tap X Y         touch down and up at (X, Y), on the dialog if one shows
 * hold X Y S      touch down at (X, Y), up S seconds later
 * tilt A          hold the device tilted: A m/s^2 along its long side (0 levels it)
 * back            the back key
 * type TEXT       put TEXT in the text field of the shown dialog
 * button B        press a button of the shown dialog: yes, no or neutral
 * drive S         for S seconds, or until the race pauses (a teach, a dialog) or ends, hold the
 *                 turn buttons that keep the car in the middle of the road, as a player watching
 *                 it does (the 3D stand-in draws no road to watch)
 * </pre>
 * With {@code -Dplay.data=DIR} the game's saved data (its data folder) is read from DIR before the
 * start and written back after the script, as an installed game keeps it between starts.
 * <p>
 * When the game ends its process (System.exit), the run ends there as on a device, without
 * ending the JVM that runs the tests; the steps left are not played.
 * The host's part only: it creates the surfaces, runs the GL renderer's frames and advances the
 * main looper; the game's own 2D thread draws its frames, and the picture is the same frame drawn
 * by the view's drawFrame over the 3D view's plain output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = Play.HostMediaPlayer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	/**
	 * 33 ms is about 30 frames a second. Both pass and drive step in frames of this length.
	 */
	static final int FRAME_MILLIS = 33;

	RaceActivity activity;
	final java.util.Set<View> surfaces = new java.util.HashSet<View>();
	int shot = 0;
	/**
	 * null until a tilt step runs. After that, every frame reports the tilt.
	 */
	Float tilt = null;
	/**
	 * The toast already drawn, so each toast is drawn on only one picture.
	 */
	android.widget.Toast lastToast;

	@Test
	public void play() throws Exception {
		// With no property set, the script is a single 3 s wait. A path to a file reads one step
		// per line; anything else is split at ';'.
		String script = System.getProperty("play", "wait 3");
		List<String> steps = new File(script).isFile()
				? Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)
				: Arrays.asList(script.split(";"));
		String data = System.getProperty("play.data", "");
		File appData = org.robolectric.RuntimeEnvironment.getApplication().getDataDir();
		// An empty play.data means no saved data is carried in or out.
		if (data.length() > 0) {
			copy(new File(data), appData);
		}
		// exitStatus is static, so it is reset here; otherwise an exit from an earlier run would
		// end this one at its first step.
		exitStatus = null;
		SecurityManager system = System.getSecurityManager();
		System.setSecurityManager(new ProcessEnd());
		try {
			start();
			for (String line : steps) {
				String step = line.trim();
				if (step.length() == 0 || step.startsWith("#")) {
					continue;
				}
				System.out.println("PLAY> " + step);
				try {
					// The step is split at its first whitespace into the command and the rest as
					// its argument.
					run(step.split("\\s+", 2));
					// 0.2 s of game time after every step lets its effect show in the picture.
					pass(0.2f);
				} catch (RuntimeException e) {
					// A failure thrown while the game is exiting ends only the step. Any other
					// failure fails the test.
					if (exitStatus == null) {
						throw e;
					}
				}
				if (exitStatus != null) {
					System.out.println("PLAY> the game ended its process (exit " + exitStatus + "; activity finishing: "
							+ activity.isFinishing() + "); the steps after this one are not played");
					break;
				}
				// A picture is saved only for steps that left the game running.
				save(step);
			}
		} finally {
			// Runs even when a step fails, so the JVM's own manager comes back and the saved data
			// is still written out.
			System.setSecurityManager(system);
			if (data.length() > 0) {
				copy(appData, new File(data));
			}
		}
	}

	/** The status the game passed to System.exit, once it has called it. */
	public static volatile Integer exitStatus = null;

	/** Turns the game's System.exit into the end of its run, in place of the end of the JVM. */
	public static class ProcessEnd extends SecurityManager {
		/**
		 * Every permission is granted, so the only thing this manager changes is exit.
		 */
		@Override
		public void checkPermission(java.security.Permission perm) {
		}

		@Override
		public void checkPermission(java.security.Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			exitStatus = status;
			// The throw unwinds the game's System.exit call instead of ending the JVM. The status
			// is kept for the log.
			throw new SecurityException("the game ended its process");
		}
	}

	/**
	 * Copies recursively, overwriting files of the same name. Files found only in to are left in
	 * place, and a missing from copies nothing.
	 */
	static void copy(File from, File to) throws Exception {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File f : from.listFiles()) {
				copy(f, new File(to, f.getName()));
			}
		} else if (from.isFile()) {
			Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Starts RaceActivity from the manifest and gives it its surfaces, as the system would. */
	void start() throws Exception {
		ShadowLog.stream = System.out;
		final int clipMillis = mp4Millis("checkin.mp4");
		// Every media source reports the clip's real length, so playback ends when it would on a
		// device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(clipMillis, 0));
		// Every installed app carries its signing certificate; Robolectric's package has none.
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new android.content.pm.Signature[] { new android.content.pm.Signature("0102") };
		ActivityController<RaceActivity> controller = Robolectric.buildActivity(RaceActivity.class).setup();
		activity = controller.get();
		activity.glView.onSurfaceCreated(null, null);
		activity.glView.onSurfaceChanged(null, 854, 480);
		createSurfaces();
		// Half a second of game time passes before the first picture.
		pass(0.5f);
		save("start");
	}

	void run(String[] step) {
		String cmd = step[0];
		String arg = step.length > 1 ? step[1] : "";
		// The dialog is looked up once, before the step, and touches during the step go to it.
		Dialog dialog = shownDialog();
		if (cmd.equals("wait")) {
			pass(Float.parseFloat(arg));
		} else if (cmd.equals("tap") || cmd.equals("hold")) {
			String[] xy = arg.split("\\s+");
			float x = Float.parseFloat(xy[0]);
			float y = Float.parseFloat(xy[1]);
			touch(activity, dialog, MotionEvent.ACTION_DOWN, x, y);
			// A tap holds the finger down for 0.1 s.
			pass(cmd.equals("hold") ? Float.parseFloat(xy[2]) : 0.1f);
			touch(activity, dialog, MotionEvent.ACTION_UP, x, y);
		} else if (cmd.equals("tilt")) {
			tilt = Float.parseFloat(arg);
		} else if (cmd.equals("back")) {
			if (dialog != null) {
				// Back goes to a shown dialog. With no dialog, the activity gets a key down and a
				// key up.
				dialog.onBackPressed();
			} else {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		} else if (cmd.equals("type")) {
			EditText field = dialog == null ? null : find(dialog.getWindow().getDecorView(), EditText.class);
			if (field == null) {
				throw new IllegalStateException("no text field shows");
			}
			field.setText(arg);
		} else if (cmd.equals("button")) {
			// Any word other than yes or no selects the neutral button.
			int which = arg.equals("yes") ? AlertDialog.BUTTON_POSITIVE
					: arg.equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			if (!(dialog instanceof AlertDialog)) {
				throw new IllegalStateException("no dialog with buttons shows");
			}
			((AlertDialog) dialog).getButton(which).performClick();
		} else if (cmd.equals("drive")) {
			drive(Float.parseFloat(arg));
		} else {
			throw new IllegalArgumentException("unknown step " + cmd);
		}
	}

	void drive(float seconds) {
		// Only a GameView's 3D view is driven. On any other screen the loop does not run.
		Object view = ReflectionHelpers.getField(activity, "current_view");
		com.raldador.race.componements.JPCTGameView3D race = view instanceof com.raldador.race.view.GameView
				? (com.raldador.race.componements.JPCTGameView3D) ReflectionHelpers.getField(view, "view") : null;
		// The limit is wall-clock time, as in pass.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		float held = 0;
		while (race != null && race.player != null && !race.isPaused() && !race.isStatusRaceEnd()
				&& System.currentTimeMillis() < end) {
			float theta = ReflectionHelpers.getField(race.player, "theta");
			// Example: offset 0.3 with theta -0.05 gives 0.3 - 0.5 = -0.2, so the button at x 60
			// is pressed. Both buttons are at y 420.
			float button = race.player.offset + 10 * theta < 0 ? 60 : 794; // the left or right button
			// The held button changes only when the choice changes: the old one is lifted first,
			// so only one finger is ever down.
			if (button != held) {
				touch(activity, null, MotionEvent.ACTION_UP, held, 420);
				touch(activity, null, MotionEvent.ACTION_DOWN, held = button, 420);
			}
			pass(FRAME_MILLIS / 1000f);
		}
		touch(activity, null, MotionEvent.ACTION_UP, held, 420);
	}

	/** A touch event at (x, y) of the shown dialog, or of the activity's window when none shows. */
	public static void touch(RaceActivity activity, Dialog dialog, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now. The event is recycled once it has been
		// dispatched.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		if (dialog != null) {
			dialog.dispatchTouchEvent(event);
		} else {
			activity.dispatchTouchEvent(event);
		}
		event.recycle();
	}

	/** Lets game time pass: the main looper and the GL renderer step together with real time. */
	void pass(float seconds) {
		// Game time follows the wall clock, so the game's own 2D thread keeps the same pace as the
		// looper and the renderer.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			long start = System.currentTimeMillis();
			// Moves the looper's clock on by one frame and runs the tasks that fall due in it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
			activity.glView.onDrawFrame(null);
			createSurfaces();
			if (tilt != null) { // once tilted, the accelerometer reports the device's tilt each frame
				// Values are the device's x, y and z axes. y is the long side in its natural
				// portrait orientation, and 9.8 on z puts gravity through the screen.
				shadowOf(activity.getSystemService(android.hardware.SensorManager.class)).sendSensorEventToListeners(
						org.robolectric.shadows.SensorEventBuilder.newBuilder().setValues(new float[] { 0, tilt, 9.8f })
								.setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER))
								.setTimestamp(System.nanoTime()).build());
			}
			// A frame's own work counts towards its 33 ms. A slow frame is not made up, so fewer
			// frames run in the same seconds.
			long left = FRAME_MILLIS - (System.currentTimeMillis() - start);
			if (left > 0) {
				try {
					Thread.sleep(left);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early.
					return;
				}
			}
		}
	}

	/** Gives each new SurfaceView on the screen or in a dialog its surface (GL views get theirs above). */
	void createSurfaces() {
		List<View> roots = new ArrayList<View>();
		roots.add(activity.getWindow().getDecorView());
		Dialog dialog = shownDialog();
		if (dialog != null) {
			roots.add(dialog.getWindow().getDecorView());
		}
		for (View root : roots) {
			for (SurfaceView view : findAll(root, SurfaceView.class)) {
				// GL views are skipped because start gives the renderer its surface directly. The
				// set makes each other view's callbacks run only once.
				if (view instanceof GLSurfaceView || !surfaces.add(view)) {
					continue;
				}
				SurfaceHolder holder = view.getHolder();
				for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, 0, 854, 480);
				}
			}
		}
	}

	Dialog shownDialog() {
		// Only the latest dialog is checked, and one that has been dismissed counts as none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Saves the screen: the 3D view's plain output, the 2D frame over it, and a shown dialog. */
	void save(String step) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(24, 28, 40));
		// The 2D view clears its own surface to transparent before it draws: draw it apart, then over.
		Bitmap ui = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		activity.uiView.drawFrame(new Canvas(ui));
		canvas.drawBitmap(ui, 0, 0, null);
		Dialog dialog = shownDialog();
		if (dialog != null) {
			View decor = dialog.getWindow().getDecorView();
			// AT_MOST lets the dialog wrap its content up to the screen's size; it is then centred
			// on the screen.
			decor.measure(View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
			decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
			canvas.save();
			canvas.translate((854 - decor.getWidth()) / 2f, (480 - decor.getHeight()) / 2f);
			decor.draw(canvas);
			canvas.restore();
			System.out.println("PLAY> dialog: " + texts(decor));
		}
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		// A toast is drawn only on the first picture after it appears.
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
			System.out.println("PLAY> toast: " + text);
			android.graphics.Paint paint = new android.graphics.Paint();
			paint.setTextSize(24);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
			// The pill is half the text's width plus 16 to each side of x 427, the middle of 854,
			// spanning y 380 to 420. The text baseline is at 408.
			float w = paint.measureText(text) / 2 + 16;
			paint.setColor(Color.argb(220, 60, 60, 60));
			canvas.drawRoundRect(427 - w, 380, 427 + w, 420, 12, 12, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(text, 427, 408, paint);
		}
		MediaPlayer video = HostMediaPlayer.shown;
		if (video != null && shadowOf(video).getState() == ShadowMediaPlayer.State.STARTED) {
			// No decoder here: where the surface would show the clip, the picture says what plays.
			android.graphics.Paint paint = new android.graphics.Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(28);
			paint.setTextAlign(android.graphics.Paint.Align.CENTER);
			canvas.drawText(String.format("video checkin.mp4  %.1f / %.1f s", video.getCurrentPosition() / 1000f,
					video.getDuration() / 1000f), 427, 250, paint);
		}
		File dir = new File("target/play");
		dir.mkdirs();
		// The first picture of a run clears the pictures left by earlier runs.
		if (shot == 0) {
			for (File old : dir.listFiles()) {
				old.delete();
			}
		}
		// Runs of other characters become '_', so the second picture of "tap 100 200" is saved as
		// 01-tap_100_200.png.
		String name = String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_"));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("PLAY> saved target/play/" + name);
	}

	static String texts(View view) {
		List<String> found = new ArrayList<String>();
		collect(view, found);
		return String.join(" | ", found);
	}

	static void collect(View view, List<String> found) {
		// Collects only visible, non-empty texts, in depth-first order.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE
				&& ((TextView) view).getText().length() > 0) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	static <T extends View> List<T> findAll(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Includes the root itself and then searches depth-first.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	public static <T extends View> T find(View view, Class<T> type) {
		// Returns the first match in depth-first order, or null if there is none.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Android reports a synchronous prepare() to the prepared listener through the player's looper,
	 * after prepare() has returned; Robolectric calls the listener inside prepare().
	 */
	@Implements(MediaPlayer.class)
	public static class HostMediaPlayer extends ShadowMediaPlayer {
		/** The player last given a surface to show its video on, to tell in the picture what it plays. */
		static MediaPlayer shown;

		@RealObject
		MediaPlayer player;

		@Implementation
		protected void setDisplay(SurfaceHolder holder) {
			// Only records the player; no surface is attached.
			shown = player;
		}

		@Implementation
		@Override
		protected void prepare() {
			// The listener is taken away while Robolectric's prepare runs, so its inline call
			// finds none. It is then put back and called from the looper.
			MediaPlayer.OnPreparedListener listener = getOnPreparedListener();
			setOnPreparedListener(null);
			super.prepare();
			setOnPreparedListener(listener);
			new Handler(Looper.getMainLooper()).post(() -> {
				// The listener is read when the posted task runs, so a listener changed or cleared
				// before then is honoured.
				if (getOnPreparedListener() != null) {
					getOnPreparedListener().onPrepared(player);
				}
			});
		}

		/**
		 * Android plays a looping clip again from its start. Robolectric restarts it from the
		 * clip's end event and then schedules the next event once more, doubling them each loop.
		 */
		@Override
		public void doStart() {
			// When the clip is already playing, its clock restarts from now and no further round
			// of events is scheduled. startTime is a private field of ShadowMediaPlayer, reached
			// by name.
			if (isReallyPlaying()) {
				ReflectionHelpers.setField(ShadowMediaPlayer.class, this, "startTime", SystemClock.uptimeMillis());
				return;
			}
			super.doStart();
		}
	}

	/** The length of an MP4 asset in milliseconds, from its movie header (mvhd). */
	int mp4Millis(String asset) throws Exception {
		byte[] data;
		try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(asset)) {
			data = in.readAllBytes();
		}
		// The scan starts at 4 because a box's type follows its 4-byte size.
		for (int i = 4; i + 24 < data.length; i++) {
			if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
				java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data, i + 4, data.length - i - 4);
				// Version 1 stores 64-bit times. The skip passes the 3 flag bytes and the creation
				// and modification times (8 bytes each in version 1, 4 each otherwise).
				boolean wide = b.get() == 1;
				b.position(b.position() + 3 + (wide ? 16 : 8));
				long timescale = b.getInt() & 0xffffffffL;
				long duration = wide ? b.getLong() : b.getInt() & 0xffffffffL;
				// Example: timescale 600 and duration 9000 give 15000 ms.
				return (int) (duration * 1000 / timescale);
			}
		}
		// An asset without an mvhd box gives 0.
		return 0;
	}
}
