package com.raldador.lib.pay;

import com.raldador.lib.GLib;

/**
 * China Mobile MM SMS billing with the app id, key and codes of glib_sms_mm_*, on GLib's
 * activity.
 */
public class GLibMmPay extends GLibMmwPay {

	public GLibMmPay() {
		// GLib.activity must be set first; a null one throws in the constructor.
		super(GLib.activity, "glib_sms_mm_app_id", "glib_sms_mm_app_key", "glib_sms_mm_codes");
	}

	@Override
	public String getName() {
		return "移动MM短信";
	}
}
