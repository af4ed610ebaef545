package com.raldador.tools;

import android.util.Log;

/**
 * The game's logging. Everything goes to the Android log; logToServer records the event there
 * too and sends nothing over the network.
 */
public class Debug {

	public static boolean LOW_DEVICES = false;

	/**
	 * Set when the class is first loaded, so logTime measures from that moment.
	 */
	private static final long START = System.currentTimeMillis();

	public static void logd(String tag, String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.d(tag, String.valueOf(msg));
	}

	public static void loge(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logTime(int mark) {
		Log.d("TIME", mark + ": " + (System.currentTimeMillis() - START) + " ms");
	}

	public static void logToServer(String event, int value) {
		Log.i("EVENT", event + "=" + value);
	}

	public static void checkObject(Object o) {
		// The identity hash is used, so an overridden hashCode does not change the printed id.
		Log.d("CHECK", o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o)));
	}
}
