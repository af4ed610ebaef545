/*
 * At process start, loads GLib by name and calls InitApplication with this application, silently
 * ignoring any exception. getString looks up a string resource by name, or gives an empty string
 * when none exists.
 */
package com.raldador.race.app;

import android.app.Application;

import com.raldador.lib.GLib;

public class TarApplication extends Application {
	private String getString(String name) {
		int resId = getApplicationContext().getResources().getIdentifier(name, "string", getApplicationContext().getPackageName());
		if (resId <= 0)
			return "";
		else
			return getApplicationContext().getString(resId);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		try {
			Class.forName("com.raldador.lib.GLib");
			GLib.InitApplication(this);
		} catch (Exception e) {}
	}
}
