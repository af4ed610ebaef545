// Stand-in for the MM protection helper, written from this game's calls (not the vendor's code).
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
