// Stand-in for the China Telecom egame pay SDK, written from this game's calls (not the vendor's
// code). A purchase is answered once, with "not paid" (payFailed).
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, -1);
	}
}
