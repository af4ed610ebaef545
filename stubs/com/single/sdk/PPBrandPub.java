// Stand-in for the PP assistant single-game SDK, written from this game's calls (not the vendor's code).
// The brand page shown on exit is answered at once, as when it has been seen.
package com.single.sdk;

import android.app.Activity;

public class PPBrandPub {
	public static void show(Activity activity, PPBrandPubCallback callback) {
		callback.onBrandPubCompleted();
	}
}
