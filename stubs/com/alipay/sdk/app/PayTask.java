// Stand-in for the Alipay SDK, written from this game's calls (not the vendor's code). A payment
// is answered once, with "not paid" (status 6001); no account is found.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={not paid};result={}";
	}

	public String getVersion() {
		return "stand-in";
	}
}
