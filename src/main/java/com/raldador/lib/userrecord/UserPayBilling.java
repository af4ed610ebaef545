package com.raldador.lib.userrecord;

import com.raldador.lib.GLib;

/**
 * Sends a carrier payment's record through GLib's user record reporter.
 */
public class UserPayBilling implements UserPayBillingIm {

	@Override
	public void upLoadBilling(int feeIndex, String feeName, int fee, boolean bActivate,
			boolean bSuccess) {
		// Without a reporter the record is dropped, not kept for later.
		if (GLib.a5UserRecord != null) {
			GLib.a5UserRecord.reportRecordFee(feeIndex, feeName, fee, bActivate, bSuccess);
		}
	}
}
