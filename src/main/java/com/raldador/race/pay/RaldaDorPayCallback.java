/*
 * Receives a purchase outcome, keyed by the requested fee index.
 */
package com.raldador.race.pay;

public interface RaldaDorPayCallback {
	public void onFaild(int feeIndex);

	public void onSuccess(int feeIndex);
}
