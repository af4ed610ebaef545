package com.raldador.lib.community;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The PP exit command: shows the PP brand page on the UI thread.
 */
class GLibPpCommunity$2 implements GLibCmd {
	final GLibPpCommunity outer;

	GLibPpCommunity$2(GLibPpCommunity outer) {
		this.outer = outer;
	}

	/**
	 * The page is shown on the UI thread, whatever thread calls action.
	 */
	public void action() {
		this.outer.activity.runOnUiThread(new GLibPpCommunity$2$1(this));
	}
}
