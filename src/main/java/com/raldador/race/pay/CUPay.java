/*
 * Bills purchases through the Utils SDK singleton and reports results to a RaldaDorPayCallback.
 * setActivity initializes the SDK and stores the activity. pay saves the fee index and callback
 * and starts payment with this object as the listener, and PayResult later reports the result and
 * clears that state.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

import com.raldador.tools.Debug;
import com.unicom.dcLoader.Utils;

public class CUPay implements PayInterface, Utils.UnipayPayResultListener {
	/**
	 * Six entries that all hold the same code, so every valid index bills the same item.
	 */
	private static final String[] feeCodes = { "001", "001", "001", "001",
			"001", "001" };
	private Activity activity;
	private RaldaDorPayCallback callback = null;
	private int feeIndex = -1;

	@Override
	public void alipay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}

	@Override
	public void exit() {

	}

	@Override
	public String getAbout() {
		return "公司名称：示例工作室\n客服电话：000-00000000\n客服邮箱：support@mail.example";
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
	public void onActivityResult(int arg0, int arg1, Intent arg2) {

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
	public void pay(int index, RaldaDorPayCallback callback) {
		// Callers must pass 0 to 5, because feeCodes[index] is read without a range check; any
		// other value throws ArrayIndexOutOfBoundsException after the index and callback have
		// already been stored.
		this.feeIndex = index;
		this.callback = callback;
		Debug.logd("TAR_PAY_MM", "调用SDK计费");
		Utils.getInstances().pay(activity, feeCodes[index], this);
	}

	@Override
	public void setActivity(Activity activity) {
		Utils.getInstances().initSDK(activity, null);
		this.activity = activity;
	}

	@Override
	public void wechatpay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}

	// 联通沃商店支付回调数据
	public void PayResult(String paramString, int paramInt1, int paramInt2,
			String paramString2) {
		// Result code 21 reports success, and codes 2 and 3 report failure. Any other code reports
		// nothing but still clears the state below.
		if (paramInt1 == 21) {
			callback.onSuccess(feeIndex);
		} else if (paramInt1 == 2) {
			callback.onFaild(feeIndex);
		} else if (paramInt1 == 3) {
			callback.onFaild(feeIndex);
		}
		feeIndex = -1;
		callback = null;
	}
}
