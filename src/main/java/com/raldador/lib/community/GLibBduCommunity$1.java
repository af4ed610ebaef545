package com.raldador.lib.community;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

/**
 * Answer of the Duoku platform's init: once the platform is up, its game services (ads) are
 * started.
 */
class GLibBduCommunity$1 implements IDKSDKCallBack {
	final GLibBduCommunity outer;

	GLibBduCommunity$1(GLibBduCommunity outer) {
		this.outer = outer;
	}

	/**
	 * Ads start after any init answer; the response is only logged, never checked.
	 */
	public void onResponse(String response) {
		Log.e("GLibBduCommunity", "init: " + response);
		this.outer.initAds();
	}
}
