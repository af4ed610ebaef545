/*
 * Forwards every pay call, getOper included, to the carrier pay that the subclass constructor
 * chooses, so a channel such as Baidu behaves exactly like that carrier's pay. getName is the only
 * method the subclass must supply itself.
 */
package com.raldador.lib.pay;

import android.content.Intent;

/**
 * A channel that bills through one carrier's pay, chosen by its subclass, and hands every call on
 * to it.
 */
abstract class GLibCarrierPay implements GLibPay {
	/**
	 * Set once by the constructor and used by every forwarded call with no null check, so the
	 * subclass must pass a carrier pay.
	 */
	protected GLibPay carrierPay;

	GLibCarrierPay(GLibPay carrierPay) {
		this.carrierPay = carrierPay;
	}

	@Override
	public void check() {
		carrierPay.check();
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return carrierPay.getA5PayInfo(feeIndex);
	}

	@Override
	public int getOper() {
		return carrierPay.getOper();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		carrierPay.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate() {
		carrierPay.onCreate();
	}

	@Override
	public void onDestroy() {
		carrierPay.onDestroy();
	}

	@Override
	public void onPause() {
		carrierPay.onPause();
	}

	@Override
	public void onResume() {
		carrierPay.onResume();
	}

	@Override
	public void onStart() {
		carrierPay.onStart();
	}

	@Override
	public void onStop() {
		carrierPay.onStop();
	}

	@Override
	public void pay(int feeIndex, GLibPayCallback a5PayCallback) {
		carrierPay.pay(feeIndex, a5PayCallback);
	}
}
