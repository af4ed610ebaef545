// Stand-in for the Baidu/Duoku single-game SDK, written from this game's calls (not the vendor's code).
// Sign-in is refused (init answers nothing); the exit is answered as a player's confirm would be.
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
	private static DKPlatform instance;

	public static DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Activity activity, boolean isLand, DKPlatformSettings.SdkMode mode,
			Object settings, Object extra, IDKSDKCallBack loginCallback) {
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("");
	}

	public void resumeBaiduMobileStatistic(Context context) {
	}

	public void pauseBaiduMobileStatistic(Context context) {
	}

	public void stopSuspenstionService(Context context) {
	}
}
