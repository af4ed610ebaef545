/*
 * Places one China Telecom egame order per call and turns the SDK's answer into a GLibPayConstant
 * code. A fee index selects a billing code from a string-array resource and a fee point from the
 * pay config, whose fee name becomes the item description. pay keeps the caller's callback and
 * index, then hands the order to EgamePay. The SDK answers through paySuccess, payFailed or
 * payCancel, which all go through result. Only one order is tracked: a second pay before the
 * answer replaces the stored callback and index. onCreate initialises EgamePay; the other
 * lifecycle hooks do nothing.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.enums.GLibOperate;
import com.raldador.lib.util.CommUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * China Telecom egame billing, with the codes of glib_sms_ct_codes and the fee names as the
 * item descriptions.
 */
public class GLibCtPay implements GLibPay, EgamePayListener {
	private Activity activity;
	/**
	 * Billing codes by fee index; the array's length bounds the indices pay accepts.
	 */
	private String[] feeCodes;
	private GLibPayCallback a5PayCallback = null;
	private int feeIndex = -1;

	public GLibCtPay(Activity activity) {
		this(activity, "glib_sms_ct_codes");
	}

	/**
	 * Lets subclasses and GLibQqPay read another array; a missing resource gives id 0, and
	 * getStringArray then throws.
	 */
	GLibCtPay(Activity activity, String codesName) {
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
		return "中国电信";
	}

	@Override
	public int getOper() {
		return GLibOperate.CT.getOperId();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
		EgamePay.init(activity);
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
		// A fee index needs both a billing code and a config entry; with 5 codes, index 5 fails
		// here without storing the callback.
		if (feeIndex < 0 || feeIndex >= feeCodes.length || info == null) {
			a5PayCallback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			return;
		}
		// Kept before the SDK call so the listener methods can report against this order.
		this.feeIndex = feeIndex;
		this.a5PayCallback = a5PayCallback;
		Map<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", feeCodes[feeIndex]);
		params.put("toolsDesc", info.getFeeName());
		EgamePay.pay(activity, params, this);
	}

	private void result(int resultCode) {
		// The callback is cleared before it is called, so a repeated SDK answer is ignored and a
		// pay started from inside onPayResult keeps its own callback.
		GLibPayCallback cb = a5PayCallback;
		a5PayCallback = null;
		if (cb != null) {
			cb.onPayResult(resultCode, feeIndex);
		}
	}

	@Override
	public void paySuccess(Map<String, String> params) {
		result(GLibPayConstant.PAY_SUCCESS);
	}

	@Override
	public void payFailed(Map<String, String> params, int code) {
		// The SDK's failure code is not passed on; every failure becomes PAY_FAIL.
		result(GLibPayConstant.PAY_FAIL);
	}

	@Override
	public void payCancel(Map<String, String> params) {
		result(GLibPayConstant.PAY_CANCEL);
	}
}
