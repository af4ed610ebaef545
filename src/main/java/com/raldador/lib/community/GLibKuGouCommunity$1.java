package com.raldador.lib.community;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The KuGou exit command: opens the KuGou exit page on the UI thread.
 */
class GLibKuGouCommunity$1 implements GLibCmd {
	final GLibKuGouCommunity outer;

	GLibKuGouCommunity$1(GLibKuGouCommunity outer) {
		this.outer = outer;
	}

	/**
	 * The page is opened on the UI thread, whatever thread calls action.
	 */
	public void action() {
		this.outer.activity.runOnUiThread(new GLibKuGouCommunity$1$1(this));
	}
}
