/*
 * Places one China Unicom order per call through the Wo store SDK and maps its result flag to a
 * GLibPayConstant code. A fee index selects a billing code from a string-array resource; unlike
 * the other carriers here, the pay config is not consulted. pay stores the callback and index,
 * then calls Utils.pay with this object as listener, and PayResult reports back once and forgets
 * the callback. A second pay before the answer replaces the stored order. onCreate initialises the
 * SDK.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.enums.GLibOperate;
import com.raldador.lib.util.CommUtils;
import com.unicom.dcLoader.Utils;

/**
 * China Unicom Wo store billing, with the codes of glib_sms_cu_codes.
 */
public class GLibCuPay implements GLibPay, Utils.UnipayPayResultListener {
	private Activity activity;
	private String[] feeCodes;
	private GLibPayCallback a5PayCallback = null;
	private int feeIndex = -1;

	public GLibCuPay(Activity activity) {
		this(activity, "glib_sms_cu_codes");
	}

	/**
	 * Package-private so GLibQqPay can pass its own array name.
	 */
	GLibCuPay(Activity activity, String codesName) {
		this.activity = activity;
		feeCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(), codesName));
	}

	@Override
	public void check() {
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return GLibConf.getInstance().getPayConfig().getA5PayInfo(feeIndex);
	}

	@Override
	public String getName() {
		return "中国联通";
	}

	@Override
	public int getOper() {
		return GLibOperate.CU.getOperId();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
		Utils.getInstances().initSDK(activity, null);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * A fee index without a billing code fails at once.
	 */
	@Override
	public void pay(int feeIndex, GLibPayCallback a5PayCallback) {
		// Only the code array's bounds are checked: with 4 codes, indices 0 to 3 reach the SDK and
		// anything else fails at once.
		if (feeIndex < 0 || feeIndex >= feeCodes.length) {
			a5PayCallback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			return;
		}
		this.feeIndex = feeIndex;
		this.a5PayCallback = a5PayCallback;
		Utils.getInstances().pay(activity, feeCodes[feeIndex], this);
	}

	/**
	 * flag 1 (paid) and 21 (paid by SMS) are success, 3 is cancelled, every other flag a failure.
	 */
	@Override
	public void PayResult(String payCode, int flag, int flag2, String error) {
		GLibPayCallback cb = a5PayCallback;
		// Cleared first so a repeated answer does nothing and a pay started from the callback is
		// not wiped.
		a5PayCallback = null;
		if (cb == null) {
			return;
		}
		// Example: flag 21 gives PAY_SUCCESS, 3 gives PAY_CANCEL, 2 gives PAY_FAIL.
		if (flag == 1 || flag == 21) {
			cb.onPayResult(GLibPayConstant.PAY_SUCCESS, feeIndex);
		} else if (flag == 3) {
			cb.onPayResult(GLibPayConstant.PAY_CANCEL, feeIndex);
		} else {
			cb.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
		}
	}
}
