/*
 * Exit callback that ignores the response text. It finishes the activity reached through its outer
 * links if that activity exists and is not already finishing, then kills the process and exits.
 */
package com.raldador.lib.community;

import com.duoku.platform.single.callback.IDKSDKCallBack;

class GLibBduCommunity$3$1$1 implements IDKSDKCallBack {
	final GLibBduCommunity$3$1 outer;

	GLibBduCommunity$3$1$1( GLibBduCommunity$3$1 outer) {
		this.outer = outer;
	}

	public void onResponse(String response) {
		if ( this.outer.outer.outer.activity != null && !this.outer.outer.outer.activity.isFinishing()) {
			this.outer.outer.outer.activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
