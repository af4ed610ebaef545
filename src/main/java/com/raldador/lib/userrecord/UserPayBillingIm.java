package com.raldador.lib.userrecord;

/**
 * Upload of one carrier payment's record.
 */
public interface UserPayBillingIm {
	/**
	 * fee is in fen, like GLibPayInfo's fee.
	 */
	public void upLoadBilling(int feeIndex, String feeName, int fee, boolean bActivate,
			boolean bSuccess);
}
