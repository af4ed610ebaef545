package com.raldador.lib.community;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

/**
 * Answer of the Duoku game services' init; only logged.
 */
class GLibBduCommunity$2 implements IDKSDKCallBack {
	final GLibBduCommunity outer;

	GLibBduCommunity$2(GLibBduCommunity outer) {
		this.outer = outer;
	}

	/**
	 * The response is neither checked nor waited on by anything.
	 */
	public void onResponse(String response) {
		Log.e("GLibBduCommunity", "bdgameInit: " + response);
	}
}
