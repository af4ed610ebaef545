package a5game.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Random;

/** Static helpers of the 2D framework: the activity, assets, random numbers and hit tests. */
public class XTool {

	private static Activity activity = null;
	private static FrameLayout layout = null;
	private static Handler handler = null;
	private static final Random random = new Random();

	/**
	 * Call before loading assets: before it, open finds no activity, logs and returns null.
	 */
	public static void init(Activity act, FrameLayout main) {
		activity = act;
		layout = main;
		// Runnables posted to this handler run on the main thread whatever thread posts them.
		handler = new Handler(Looper.getMainLooper());
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Handler getHandler() {
		return handler;
	}

	/** An asset's stream, or null when it is missing. */
	public static InputStream open(String path) {
		try {
			return activity.getAssets().open(path);
		} catch (Exception e) {
			Log.e("XTool", "no asset " + path);
			return null;
		}
	}

	/** The objects of a model asset: a .ser model is read as serialized objects, any other as OBJ. */
	public static com.threed.jpct.Object3D[] LoadObjs(String objPath) {
		InputStream in = open(objPath);
		// The suffix test is case-sensitive; any other name is read as OBJ.
		if (objPath.endsWith(".ser")) {
			return com.threed.jpct.Loader.loadSerializedObjectArray(in);
		}
		return com.threed.jpct.Loader.loadOBJ(in, null, 1.0f);
	}

	/** A newly decoded bitmap of an asset, or null when it is missing. */
	public static Bitmap createImage(String path) {
		InputStream in = open(path);
		if (in == null) {
			return null;
		}
		try {
			// decodeStream gives null for data it can't decode; the stream is closed either way.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/** A random number from min to max, both included. */
	public static int getNextRnd(int min, int max) {
		// An empty or reversed range gives min. For (3, 5) the result is 3, 4 or 5.
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min + 1);
	}

	public static float getNextFloat(int min, int max) {
		// Max is excluded: for (2, 5) the result lies from 2 up to but not including 5.
		return min + random.nextFloat() * (max - min);
	}

	/** Whether (px, py) lies in the rectangle whose top-left corner is (rx, ry). */
	public static boolean isPointInRect(float px, float py, float rx, float ry, float w, float h) {
		return px >= rx && px <= rx + w && py >= ry && py <= ry + h;
	}

	public static void showToast(final String text) {
		if (activity == null) {
			return;
		}
		// Posted to the UI thread, so game code on any thread can call it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
