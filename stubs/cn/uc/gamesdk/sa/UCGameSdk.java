// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
// Nothing is signed in or uploaded; the exit is answered as a player's confirm would be.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSdkStatusCode;

public class UCGameSdk {
	private static UCGameSdk instance;

	public static UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	public void init(Activity activity, Bundle params) {
	}

	public void setCallback(int type, Object listener) {
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(UCGameSdkStatusCode.SUCCESS, "");
	}

	public void exec(String action, Bundle params, UCCallbackListener<Boolean> listener) {
	}
}
