package com.raldador.lib.pay;

import android.app.Activity;

import com.raldador.lib.GLib;

/**
 * The Baidu store channel: China Mobile SIMs bill through MM with glib_sms_baidu_mmw_*, the other
 * carriers (GLib.spPayType 2 China Unicom, 3 China Telecom) with glib_sms_baidu_codes.
 */
public class GLibBduPay extends GLibCarrierPay {

	public GLibBduPay(Activity activity) {
		// The helper is static because it runs before super(), when no instance exists yet.
		super(carrierPay(activity));
	}

	private static GLibPay carrierPay(Activity activity) {
		// spPayType is read once, at construction; a later change does not switch carrier. Any
		// value other than 2 or 3 bills through MM.
		switch (GLib.spPayType) {
			case 2 :
				return new GLibCuPay(activity, "glib_sms_baidu_codes");
			case 3 :
				return new GLibCtPay(activity, "glib_sms_baidu_codes");
			default :
				return new GLibMmwPay(activity, "glib_sms_baidu_mmw_app_id",
						"glib_sms_baidu_mmw_app_key", "glib_sms_baidu_mmw_codes");
		}
	}

	@Override
	public String getName() {
		return "百度";
	}
}
