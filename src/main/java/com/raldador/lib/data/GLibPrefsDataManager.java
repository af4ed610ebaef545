package com.raldador.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GLib's own saved values (first run, carrier pay types from the server, UC balance).
 */
public class GLibPrefsDataManager {
	private static final String PREFS_NAME = "glib_prefs";
	private static GLibPrefsDataManager instance = null;
	private SharedPreferences prefs = null;

	public static GLibPrefsDataManager getInstance() {
		if (instance == null) {
			instance = new GLibPrefsDataManager();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context is used, so this process-wide instance holds no activity. init
		// must run before any get or save.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * The saved value, or null when there is none.
	 */
	public String getStrData(String key) {
		// A key that was never saved gives null.
		return prefs.getString(key, null);
	}

	public void saveStrData(String key, String value) {
		// commit writes before it returns. A null value removes the key, as SharedPreferences
		// does.
		prefs.edit().putString(key, value).commit();
	}
}
