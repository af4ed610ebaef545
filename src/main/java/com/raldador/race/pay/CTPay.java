/*
 * Sends purchases through EgamePay and reports the result to a RaldaDorPayCallback. setActivity
 * must run first, since it initializes EgamePay and stores the activity that pay and moreGame use.
 * pay records the fee index and callback, builds a parameter map from the index, and passes this
 * object to EgamePay.pay as the listener. paySuccess, payFailed and payCancel each report to the
 * saved callback and then reset the stored state.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.moregame.MoreGameActivity;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class CTPay implements PayInterface, EgamePayListener {
	private Activity activity = null;
	private int feeIndex = -1;
	private RaldaDorPayCallback callback = null;
	/**
	 * Paired by position with feeDescribe; both hold six entries, so pay accepts indexes 0 to 5.
	 * Every index sends the same alias, and only the description differs.
	 */
	private String[] feeCodes = { "108462", "108462", "108462", "108462",
			"108462", "108462" };
	private String[] feeDescribe = { "全明星礼包", "40000金币", "126000金币",
			"220000金币", "345000金币", "720000金币" };
	/**
	 * Passed to MoreGameActivity.getBundle when moreGame opens that screen.
	 */
	private String gamecode = "";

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
		Intent intent = new Intent(activity, MoreGameActivity.class);
		intent.putExtras(MoreGameActivity.getBundle(gamecode));
		activity.startActivity(intent);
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
		if (index >= 0 && index < feeCodes.length) {
			this.feeIndex = index;
			this.callback = callback;
			Map<String, String> parameter = new HashMap<String, String>();
			parameter.put("toolsAlias",
					feeCodes[index]); // 计费点编码。
			parameter.put("toolsDesc",
					feeDescribe[index]); // 道具描述。

			EgamePay.pay(activity, parameter, this); // 调用pay方法
		} else {
			// An out-of-range index fails immediately, without calling the SDK and without
			// changing the stored index or callback.
			callback.onFaild(index);
		}
	}

	@Override
	public void payCancel(Map<String, String> map) {
		// 取消支付
		callback.onFaild(feeIndex);
		feeIndex = -1;
		callback = null;
	}

	@Override
	public void payFailed(Map<String, String> map, int index) {
		// 支付失败
		callback.onFaild(feeIndex);
		feeIndex = -1;
		callback = null;
	}

	@Override
	public void paySuccess(Map<String, String> map) {
		// 支付成功
		callback.onSuccess(feeIndex);
		// Resetting both fields here and in the other two listener methods leaves no state from
		// this purchase for the next one.
		feeIndex = -1;
		callback = null;
	}

	@Override
	public void setActivity(Activity activity) {
		EgamePay.init(activity);
		this.activity = activity;
	}

	@Override
	public void wechatpay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}
}
