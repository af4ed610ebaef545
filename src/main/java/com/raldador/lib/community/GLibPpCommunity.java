package com.raldador.lib.community;

import android.app.Activity;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The PP assistant channel: like the KuGou one but for its exit (GLibPpCommunity$2), which goes
 * through the PP brand page. No anonymous classes here: GLibPpCommunity$2 and $2$1 are classes of
 * those literal names.
 */
public class GLibPpCommunity extends GLibKuGouCommunity {

	public GLibPpCommunity(Activity activity) {
		super(activity);
	}

	/**
	 * This replaces the KuGou exit; everything else comes from GLibDkuCommunity.
	 */
	@Override
	public GLibCmd getExitCmd() {
		return new GLibPpCommunity$2(this);
	}
}
