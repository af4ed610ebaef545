/*
 * Bills China Mobile fee points through the China Mobile game SDK. onCreate starts the SDK. pay
 * looks up the fee point and its billing code, then starts billing with this object as the SDK
 * callback. onResult turns the SDK's result code into a GLib pay result. The pending payment's
 * callback and fee index are kept in fields from pay until onResult.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.enums.GLibOperate;
import com.raldador.lib.util.CommUtils;

/**
 * China Mobile game billing. The billing codes come from glib_sms_cm_fee_indexs, indexed by fee
 * index; whether a fee point may be bought again comes from glib_sms_fee_repeats.
 */
public class GLibCmPay implements GLibPay, GameInterface.IPayCallback {
	private Activity activity;
	private String[] feeCodes;
	private GLibPayCallback a5PayCallback = null;
	private int feeIndex = -1;

	public GLibCmPay(Activity activity) {
		this(activity, "glib_sms_cm_fee_indexs");
	}

	/**
	 * codesName selects which string array holds the billing codes; the public constructor uses
	 * glib_sms_cm_fee_indexs.
	 */
	GLibCmPay(Activity activity, String codesName) {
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
		return "中国移动";
	}

	@Override
	public int getOper() {
		return GLibOperate.CM.getOperId();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
		GameInterface.initializeApp(activity);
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
		GLibPayInfo info = getA5PayInfo(feeIndex);
		// The index must be covered by both the code table and the fee table; for example, with 5
		// codes, index 5 fails here even if the fee table has a sixth point.
		if (feeIndex < 0 || feeIndex >= feeCodes.length || info == null) {
			a5PayCallback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			return;
		}
		// Only one payment is tracked at a time: a second pay before onResult replaces these
		// fields, and the result is then reported to the second callback only.
		this.feeIndex = feeIndex;
		this.a5PayCallback = a5PayCallback;
		Log.e("GLib", "CM billing " + feeCodes[feeIndex]);
		GameInterface.doBilling(activity, true, info.isRepeat(), feeCodes[feeIndex], null, this);
	}

	/**
	 * 1 is paid and 3 cancelled; every other code is a failure.
	 */
	@Override
	public void onResult(int resultCode, String resultMsg, Object extra) {
		// The callback is cleared before it is called, so a repeated result from the SDK is
		// ignored instead of being reported twice.
		GLibPayCallback cb = a5PayCallback;
		a5PayCallback = null;
		if (cb == null) {
			return;
		}
		switch (resultCode) {
			case 1 :
				cb.onPayResult(GLibPayConstant.PAY_SUCCESS, feeIndex);
				break;
			case 3 :
				cb.onPayResult(GLibPayConstant.PAY_CANCEL, feeIndex);
				break;
			default :
				cb.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
				break;
		}
	}
}
