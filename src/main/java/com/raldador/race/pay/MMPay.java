/*
 * Routes purchase requests to the MM SMS purchase SDK and reports each result through
 * RaldaDorPayCallback. setActivity registers the app info and starts SDK initialisation, and pay
 * only places an SMS order after onInitFinish has marked initialisation done and the fee index
 * falls inside feeCodes. The SDK returns the order result to onBillingFinish, which turns the
 * result code into onSuccess or onFaild for the stored fee index. Alipay and WeChat requests take
 * the same SMS order path, and the lifecycle, exit and more-game hooks do nothing.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

import com.raldador.tools.Debug;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MMPay implements PayInterface, OnSMSPurchaseListener {

	/**
	 * MM支付的appId
	 */
	static private final String APPID = "YOUR_MM_APP_ID";

	/**
	 * MM支付的appKey
	 */
	static private final String APPKEY = "YOUR_MM_APP_KEY";

	/**
	 * MM支付的计费代码
	 */
	static private final String[] feeCodes = { "YOUR_MM_PAYCODE_01", "YOUR_MM_PAYCODE_02", "YOUR_MM_PAYCODE_03", "YOUR_MM_PAYCODE_04", 
			"YOUR_MM_PAYCODE_05", "YOUR_MM_PAYCODE_06", };

	/**
	 * 标识是sdk否已经初始化成功
	 */
	private boolean isInitSuccess = false;

	/**
	 * 游戏上下文
	 */
	private Activity activity = null;

	/**
	 * 游戏支付回调
	 */
	RaldaDorPayCallback callback = null;

	/**
	 * 计费点
	 */
	int feeIndex = -1;

	public MMPay() {

	}

	@Override
	public void exit() {
	}

	@Override
	public String getAbout() {
		return "公司名称：Example Studio" + "\n" + "客服电话：010-55501234" + "\n" + "客服邮箱：support@studio.example";
	}

	@Override
	public boolean hasExit() {
		return false;
	}

	@Override
	public boolean hasMoreGame() {
		return false;
	}

	@Override
	public void moreGame() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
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

	@Override
	public void pay(int feeIndex, RaldaDorPayCallback callback) {
		// An index outside 0..5 or a call before initialisation has finished fails at once through
		// the callback, so the caller always gets an answer even when no order is placed.
		if (isInitSuccess && feeIndex >= 0 && feeIndex < feeCodes.length) {
			this.callback = callback;
			this.feeIndex = feeIndex;
			// 发起购买, 此接口必须在 setAppInfo 及 smsInit 之后调用
			Debug.logd("TAR_PAY_MM", "调用SDK计费");
			SMSPurchase.getInstance().smsOrder(activity, feeCodes[feeIndex], this);
		} else {
			Debug.logd("TAR_PAY_MM", "直接回调  index = " + feeIndex + " init Result:" + isInitSuccess);
			callback.onFaild(feeIndex);
		}
	}

	/**
	 * Reports the result to the callback stored by pay and then clears it, so each pay call gets
	 * one SDK result.
	 */
	public void onBillingFinish(int code, HashMap arg1) {
		Debug.logd("TAR_PAY_MM", "mm pay callback :"+SMSPurchase.getReason(code));
		// Result code 1001 counts as a successful purchase; every other code, cancellations
		// included, is reported as a failure.
		switch (code) {
		case 1001:
			callback.onSuccess(feeIndex);
			break;
		default:
			callback.onFaild(feeIndex);
			break;
		}
		callback = null;
	}

	public void onInitFinish(int code) {
		// Any result code marks the SDK as ready; the code is only logged.
		this.isInitSuccess = true;
		Debug.logd("MMPAY", "callbackCode:" + code);
	}

	@Override
	public void setActivity(Activity activity) {
		if (activity != null) {
			// The flag is cleared before initialisation restarts, so pay fails straight away until
			// the new onInitFinish arrives.
			isInitSuccess = false;
			// 初始化接口，并设置监听
			SMSPurchase.getInstance().setAppInfo(APPID, APPKEY, 1);
			SMSPurchase.getInstance().smsInit(activity, this);
			this.activity = activity;
		}
	}

	@Override
	public void alipay(int feeIndex, RaldaDorPayCallback callback) {
		pay(feeIndex, callback);
	}

	@Override
	public void wechatpay(int feeIndex, RaldaDorPayCallback callback) {
		pay(feeIndex, callback);
	}

}
