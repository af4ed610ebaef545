// Stand-in for the Qihoo 360 game SDK, written from this game's calls (not the vendor's code).
// Sign-in is refused: a login request is answered with an empty result.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static void init(Activity activity) {
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		callback.onFinished("");
	}

	public static void destroy(Context context) {
	}
}
