// Stand-in for the China Mobile MM SMS purchase SDK, written from this game's calls (not the
// vendor's code).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
