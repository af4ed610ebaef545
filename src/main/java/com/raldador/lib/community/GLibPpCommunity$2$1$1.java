/*
 * Runs once the SDK's brand screen completes. It finishes the activity reached through its outer
 * links if that activity is still running, then kills the process and exits.
 */
package com.raldador.lib.community;

import com.single.sdk.PPBrandPubCallback;

class GLibPpCommunity$2$1$1 implements PPBrandPubCallback {
	final GLibPpCommunity$2$1 outer;

	GLibPpCommunity$2$1$1( GLibPpCommunity$2$1 outer) {
		this.outer = outer;
	}

	public void onBrandPubCompleted() {
		if (this.outer.outer.outer.activity != null && !this.outer.outer.outer.activity.isFinishing()) {
			this.outer.outer.outer.activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
