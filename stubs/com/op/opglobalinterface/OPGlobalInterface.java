// Stand-in for the OP (Opera) billing service, written from this game's calls (not the vendor's
// code). Nothing is started.
package com.op.opglobalinterface;

import android.app.Activity;

public class OPGlobalInterface {
	public static void opBillingServerStart(Activity activity) {
	}
}
