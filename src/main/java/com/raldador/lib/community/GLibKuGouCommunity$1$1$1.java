/*
 * Exit listener that calls KGPlatform.release with true, finishes the activity reached through its
 * outer links if it is still running, and then kills the process and exits.
 */
package com.raldador.lib.community;

import com.kugou.game.sdk.api.common.OnExitListener;
import com.kugou.game.sdk.api.single.KGPlatform;

class GLibKuGouCommunity$1$1$1 implements OnExitListener {
	final GLibKuGouCommunity$1$1 outer;

	GLibKuGouCommunity$1$1$1(GLibKuGouCommunity$1$1 outer) {
		this.outer = outer;
	}

	public void exitGame() {
		KGPlatform.release(true);
		if ( this.outer.outer.outer.activity != null && !this.outer.outer.outer.activity.isFinishing()) {
			this.outer.outer.outer.activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
