// Stand-in for the China Mobile MM SMS purchase SDK, written from this game's calls (not the
// vendor's code). Init is answered at once; an order is answered once, with "not paid" (any code
// but 1001).
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
	private static final int NOT_PAID = 1002;
	private static SMSPurchase instance;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(0);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		return code == NOT_PAID ? "not paid" : "code " + code;
	}
}
