package com.raldador.lib.community;

import android.app.Activity;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The KuGou channel: like the Duoku one but for its exit (GLibKuGouCommunity$1), which goes
 * through the KuGou exit page. No anonymous classes here: GLibKuGouCommunity$1 and $1$1 are
 * classes of those literal names.
 */
public class GLibKuGouCommunity extends GLibDkuCommunity {

	public GLibKuGouCommunity(Activity activity) {
		super(activity);
	}

	/**
	 * Each call returns a new command. It reads the activity field inherited from
	 * GLibDkuCommunity.
	 */
	@Override
	public GLibCmd getExitCmd() {
		return new GLibKuGouCommunity$1(this);
	}
}
