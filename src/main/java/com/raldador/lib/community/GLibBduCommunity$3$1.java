package com.raldador.lib.community;

import com.duoku.platform.single.DKPlatform;

/**
 * Opens the Duoku exit page; leaving it ends the game (GLibBduCommunity$3$1$1).
 */
class GLibBduCommunity$3$1 implements Runnable {
	final GLibBduCommunity$3 outer;

	GLibBduCommunity$3$1(GLibBduCommunity$3 outer) {
		this.outer = outer;
	}

	/**
	 * This runs on the UI thread, where GLibBduCommunity$3 posts it. The activity is reached
	 * through both outer links.
	 */
	public void run() {
		DKPlatform.getInstance().bdgameExit(this.outer.outer.activity,
				new GLibBduCommunity$3$1$1(this));
	}
}
