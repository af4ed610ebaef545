// Stand-in for the OPPO game centre SDK, written from this game's calls (not the vendor's code).
// A purchase is answered once, with "not paid" (onFailure).
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
	private static GameCenterSDK instance;

	public static void init(GameCenterSettings settings, Context context) {
		instance = new GameCenterSDK();
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public void onPause() {
	}

	public void onResume(Activity activity) {
	}

	public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
		callback.onFailure("not paid", -1);
	}
}
