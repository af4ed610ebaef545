package com.raldador.lib.community;

import android.app.Activity;

/**
 * The Sina channel: like the Duoku one, no community pages of its own; exit through GLib's own
 * confirmation.
 */
public class GLibSinaCommunity extends GLibDkuCommunity {

	/**
	 * This class adds nothing; every behaviour, exit included, comes from GLibDkuCommunity.
	 */
	public GLibSinaCommunity(Activity activity) {
		super(activity);
	}
}
