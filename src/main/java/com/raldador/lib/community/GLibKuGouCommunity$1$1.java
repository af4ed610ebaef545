package com.raldador.lib.community;

import com.kugou.game.sdk.api.single.KGPlatform;

/**
 * Opens the KuGou exit page; leaving it ends the game (GLibKuGouCommunity$1$1$1).
 */
class GLibKuGouCommunity$1$1 implements Runnable {
	final GLibKuGouCommunity$1 outer;

	GLibKuGouCommunity$1$1(GLibKuGouCommunity$1 outer) {
		this.outer = outer;
	}

	/**
	 * This runs on the UI thread; the activity comes through both outer links.
	 */
	public void run() {
		KGPlatform.exitGame(this.outer.outer.activity, new GLibKuGouCommunity$1$1$1(this));
	}
}
