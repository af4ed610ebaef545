// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
// A purchase is answered once, with "not paid" (onErrorResponse).
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	public static void registerEnvironment(Application application) {
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		listener.onErrorResponse(new SDKError());
	}
}
