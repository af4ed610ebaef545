package com.raldador.lib.pay;

/**
 * Result of one payment; resultCode is one of GLibPayConstant.
 */
public interface GLibPayCallback {
	/**
	 * feeIndex is the one passed to pay, even when it was invalid.
	 */
	public void onPayResult(int resultCode, int feeIndex);
}
