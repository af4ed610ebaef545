// Stand-in for the KuGou game SDK, written from this game's calls (not the vendor's code).
// Sign-in is refused (no login result is delivered); the exit is answered as a player's confirm
// would be.
package com.kugou.game.sdk.api.single;

import android.app.Activity;
import android.content.Context;

import com.kugou.game.sdk.api.common.OnExitListener;

public class KGPlatform {
	public static void init(Context context, SingleConfig config, OnLoginListener loginListener,
			OnForceListener forceListener) {
	}

	public static void exitGame(Activity activity, OnExitListener listener) {
		listener.exitGame();
	}

	public static void release(boolean killProcess) {
	}
}
