package com.raldador.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raldador.lib.util.CommUtils;

/**
 * GLib's start page: marks GLib as started (INIT_FLAG 1) and opens the game's main activity,
 * named by glib_game_info_main_activity.
 */
public class GLibStartActivity extends Activity {
	public static int INIT_FLAG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set before the main activity starts, so the main activity already sees 1.
		INIT_FLAG = 1;
		// This must be a full class name for Class.forName.
		String main = getString(CommUtils.getResString(getPackageName(),
				"glib_game_info_main_activity"));
		try {
			startActivity(new Intent(this, Class.forName(main)));
		} catch (ClassNotFoundException e) {
			Log.e(GLib.GLIB_LOG_TAG, "no main activity " + main);
		}
		// The start page finishes even when the class is missing; then no screen is left open.
		finish();
	}
}
