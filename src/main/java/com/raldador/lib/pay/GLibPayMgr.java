package com.raldador.lib.pay;

import android.app.Activity;
import android.widget.Toast;

import com.raldador.lib.GLib;

public class GLibPayMgr {

	/**
	 * Shows msg to the player as a short toast on the game's activity.
	 */
	public static void show(final String msg) {
		final Activity activity = GLib.activity;
		if (activity == null) {
			return;
		}
		// Toasts need the UI thread, so show may be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
