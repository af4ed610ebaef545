package com.raldador.lib.community;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The Duoku exit command: opens the Duoku exit page on the UI thread.
 */
class GLibBduCommunity$3 implements GLibCmd {
	final GLibBduCommunity outer;

	GLibBduCommunity$3(GLibBduCommunity outer) {
		this.outer = outer;
	}

	/**
	 * Opening the page is moved to the UI thread, so action may be called from any thread.
	 */
	public void action() {
		this.outer.activity.runOnUiThread(new GLibBduCommunity$3$1(this));
	}
}
