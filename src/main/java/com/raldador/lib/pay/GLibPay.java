package com.raldador.lib.pay;

import android.content.Intent;

/**
 * One pay channel. Each pay call ends in exactly one GLibPayCallback.onPayResult with a
 * GLibPayConstant code.
 */
public interface GLibPay {
	public void check();

	public GLibPayInfo getA5PayInfo(int feeIndex);

	public String getName();

	public int getOper();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onCreate();

	public void onDestroy();

	public void onPause();

	public void onResume();

	public void onStart();

	public void onStop();

	/**
	 * May call back before returning, as for a fee index without a code; feeIndex is echoed back.
	 */
	public void pay(int feeIndex, GLibPayCallback a5PayCallback);
}
