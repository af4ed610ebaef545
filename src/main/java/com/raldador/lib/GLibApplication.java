/*
 * Runs GLib.InitApplication after the base Application setup when the process starts, and logs the
 * time in milliseconds before and after so the two entries bracket startup.
 */
package com.raldador.lib;

import android.app.Application;
import android.util.Log;

public class GLibApplication extends Application{

	@Override
	public void onCreate() {
		
		Long time1 = new Long(System.currentTimeMillis());
		Log.i("GLib.GLibApplication.onCreate.startTime", time1.toString());
		
		super.onCreate();
		GLib.InitApplication(this);
		
		Long time2 = new Long(System.currentTimeMillis());
		Log.i("GLib.GLibApplication.onCreate.endTime", time2.toString());
	}
}
