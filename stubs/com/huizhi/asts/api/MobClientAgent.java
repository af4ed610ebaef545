// Stand-in for the HuiZhi statistics SDK, written from this game's calls (not the vendor's code).
// Its package check is a licence check and always refuses; actions are not uploaded.
package com.huizhi.asts.api;

import android.content.Context;

public class MobClientAgent {
	public static boolean checkApp(Context context) {
		return false;
	}

	public static void uploadAction(Context context, ActionTypeEnum type, String value) {
	}
}
