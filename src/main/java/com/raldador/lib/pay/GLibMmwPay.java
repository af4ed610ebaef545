/*
 * Places one China Mobile MM SMS order per call and reports it as a GLibPayConstant code. The
 * constructor reads an app id, app key and code array by resource name; onCreate registers the id
 * and key and starts the SDK's init. Orders are refused until onInitFinish sets initFinished,
 * after which pay stores the callback and index and calls smsOrder. onBillingFinish reports once
 * and forgets the callback; a second pay before it replaces the stored order.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.enums.GLibOperate;
import com.raldador.lib.util.CommUtils;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * China Mobile MM billing with the app id, key and codes of glib_sms_mmw_*. Orders are refused
 * until the SDK reports its init finished.
 */
public class GLibMmwPay implements GLibPay, OnSMSPurchaseListener {
	/**
	 * The billing code that counts as paid; every other code is reported as PAY_FAIL, so this
	 * channel never reports a cancel.
	 */
	private static final int BILLING_SUCCESS = 1001;

	private Activity activity;
	private String appId;
	private String appKey;
	private String[] feeCodes;
	/**
	 * Set only by onInitFinish and reset by onCreate; pay reads it.
	 */
	private boolean initFinished = false;
	private GLibPayCallback a5PayCallback = null;
	private int feeIndex = -1;

	public GLibMmwPay(Activity activity) {
		this(activity, "glib_sms_mmw_app_id", "glib_sms_mmw_app_key", "glib_sms_mmw_codes");
	}

	/**
	 * The three names select resources, so GLibMmPay can reuse this class with its glib_sms_mm_*
	 * set.
	 */
	GLibMmwPay(Activity activity, String appIdName, String appKeyName, String codesName) {
		this.activity = activity;
		String pkg = activity.getPackageName();
		appId = activity.getString(CommUtils.getResString(pkg, appIdName));
		appKey = activity.getString(CommUtils.getResString(pkg, appKeyName));
		feeCodes = activity.getResources().getStringArray(CommUtils.getResArray(pkg, codesName));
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
		return "移动MM";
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
		// Reset so orders wait for the init started here, including after a second onCreate.
		initFinished = false;
		SMSPurchase.getInstance().setAppInfo(appId, appKey, 1);
		SMSPurchase.getInstance().smsInit(activity, this);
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
	 * Before init has finished, and for a fee index without a code, the payment fails at once.
	 */
	@Override
	public void pay(int feeIndex, GLibPayCallback a5PayCallback) {
		// Example: a pay before onInitFinish, or index 3 with 3 codes, gets PAY_FAIL at once.
		if (!initFinished || feeIndex < 0 || feeIndex >= feeCodes.length) {
			a5PayCallback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			return;
		}
		this.feeIndex = feeIndex;
		this.a5PayCallback = a5PayCallback;
		SMSPurchase.getInstance().smsOrder(activity, feeCodes[feeIndex], this);
	}

	@Override
	public void onInitFinish(int code) {
		// The init code is not inspected; any value allows orders.
		initFinished = true;
	}

	/**
	 * Only 1001 is paid.
	 */
	@Override
	public void onBillingFinish(int code, HashMap result) {
		GLibPayCallback cb = a5PayCallback;
		// Cleared before use so a repeated answer is ignored and a new order started in the
		// callback keeps its callback.
		a5PayCallback = null;
		if (cb != null) {
			cb.onPayResult(code == BILLING_SUCCESS ? GLibPayConstant.PAY_SUCCESS
					: GLibPayConstant.PAY_FAIL, feeIndex);
		}
	}
}
