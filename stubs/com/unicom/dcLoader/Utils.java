// Stand-in for the China Unicom Wo store pay SDK, written from this game's calls (not the
// vendor's code). Init answers nothing; a purchase is answered once, with "not paid" (flag 2).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static final int FAILED = 2;
	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, FAILED, 0, "not paid");
	}
}
