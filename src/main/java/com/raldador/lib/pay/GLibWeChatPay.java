package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.raldador.lib.GLib;
import com.raldador.lib.conf.GLibConf;

/**
 * WeChat pay. The last order is kept in m_feeindex, mhtOrderName and m_price (fen) for the report
 * GLib sends. The WeChat pay SDK is not part of this build, so no order can be placed: each one is
 * reported as failed.
 */
public class GLibWeChatPay implements GLibPay {
	/**
	 * Static, so shared by all instances and overwritten by each pay.
	 */
	public static int m_feeindex = 0;
	public static String mhtOrderName = "";
	public static int m_price = 0;

	private Activity activity;

	public GLibWeChatPay(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void check() {
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	@Override
	public String getName() {
		return "微信支付";
	}

	@Override
	public int getOper() {
		return 255;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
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
	public void pay(int feeIndex, GLibPayCallback a5PayCallback) {
		GLibPayInfo info = GLibConf.getInstance().getPayConfig().getA5PayInfo(feeIndex);
		// Set before reportRecordFeeWeChat so the report sees this order; an index without pay
		// info gives name "" and price 0.
		m_feeindex = feeIndex;
		mhtOrderName = info == null ? "" : info.getFeeName();
		m_price = info == null ? 0 : info.getFee();
		Log.e("GLib", "WeChat pay is not available for " + mhtOrderName);
		GLib.reportRecordFeeWeChat(false);
		// Every order fails, and the callback runs before pay returns.
		a5PayCallback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
	}
}
