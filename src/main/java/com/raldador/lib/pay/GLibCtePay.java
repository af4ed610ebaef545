package com.raldador.lib.pay;

import android.app.Activity;

/**
 * The China Telecom e-store: egame billing with the codes of glib_sms_cte_codes.
 */
public class GLibCtePay extends GLibCtPay {

	public GLibCtePay(Activity activity) {
		// Only the code array differs; the egame flow is GLibCtPay's.
		super(activity, "glib_sms_cte_codes");
	}

	@Override
	public String getName() {
		return "电信应用商店";
	}
}
