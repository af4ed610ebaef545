package com.raldador.lib.pay;

import android.app.Activity;

import com.raldador.lib.GLib;

/**
 * The Tencent channel: billing through the SIM's carrier (GLib.spPayType: 2 China Unicom,
 * 3 China Telecom, otherwise China Mobile) with the glib_sms_qq_*_codes.
 */
public class GLibQqPay extends GLibCarrierPay {

	public GLibQqPay(Activity activity) {
		super(carrierPay(activity));
	}

	private static GLibPay carrierPay(Activity activity) {
		// Read once, at construction: a later change of GLib.spPayType does not switch this
		// channel's carrier.
		switch (GLib.spPayType) {
			case 2 :
				return new GLibCuPay(activity, "glib_sms_qq_cu_codes");
			case 3 :
				return new GLibCtPay(activity, "glib_sms_qq_ct_codes");
			default :
				return new GLibCmPay(activity, "glib_sms_qq_cm_codes");
		}
	}

	@Override
	public String getName() {
		return "腾讯";
	}
}
