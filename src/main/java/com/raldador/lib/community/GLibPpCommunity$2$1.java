package com.raldador.lib.community;

import com.single.sdk.PPBrandPub;

/**
 * Shows the PP brand page; once it has been seen the game ends (GLibPpCommunity$2$1$1).
 */
class GLibPpCommunity$2$1 implements Runnable {
	final GLibPpCommunity$2 outer;

	GLibPpCommunity$2$1(GLibPpCommunity$2 outer) {
		this.outer = outer;
	}

	/**
	 * This runs on the UI thread; the activity comes through both outer links.
	 */
	public void run() {
		PPBrandPub.show(this.outer.outer.activity, new GLibPpCommunity$2$1$1(this));
	}
}
