// Stand-in for the gift-code service, a game server that can't be had here; written from this
// game's calls. It knows no gift codes, so every code sent to it is refused: the answer (what 0,
// a String to show) goes back to the view handler.
package com.raldador.race.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LibGiftCodeSdk {
	private static LibGiftCodeSdk instance;
	private String code = "";
	private Handler viewHandler;
	private Handler handler;

	public static LibGiftCodeSdk getInstance() {
		if (instance == null) {
			instance = new LibGiftCodeSdk();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
	}

	public boolean checkLibGiftCodeSdk() {
		return true;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setViewHandler(Handler handler) {
		viewHandler = handler;
	}

	public Handler getLibGiftCodeHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0 && viewHandler != null) {
						viewHandler.sendMessage(viewHandler.obtainMessage(0,
								"礼包码“" + code + "”无效"));
					}
				}
			};
		}
		return handler;
	}
}
