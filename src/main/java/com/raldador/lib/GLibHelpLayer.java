package com.raldador.lib;

import android.app.Activity;
import android.widget.Toast;

import com.raldador.lib.enums.GLibOperate;

/**
 * After a carrier payment, tells the player its outcome, which carrier billed it, and where to ask
 * about the charge.
 */
public class GLibHelpLayer {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_PAY_SUCCESS = 1;
	public static final int TYPE_PAY_CANCEL = 2;

	private static GLibHelpLayer instance = null;

	public static GLibHelpLayer getInstance() {
		if (instance == null) {
			instance = new GLibHelpLayer();
		}
		return instance;
	}

	/**
	 * Pay result 1 (paid) and 2 (cancelled) have a help text; other results have none.
	 */
	public static int payResultCode2Type(int resultCode) {
		// Only the codes 1 and 2 are recognised.
		switch (resultCode) {
			case 1 :
				return TYPE_PAY_SUCCESS;
			case 2 :
				return TYPE_PAY_CANCEL;
			default :
				return TYPE_NONE;
		}
	}

	/**
	 * Returns without showing anything for TYPE_NONE or when GLib has no activity.
	 */
	public void pullHelpLayer(GLibOperate operate, int type) {
		final Activity activity = GLib.activity;
		if (type == TYPE_NONE || activity == null) {
			return;
		}
		String carrier;
		switch (operate) {
			case CU :
				carrier = "中国联通";
				break;
			case CT :
				carrier = "中国电信";
				break;
			// CM and OTHER both fall through here and name China Mobile.
			default :
				carrier = "中国移动";
				break;
		}
		// The service number is read on every call.
		final String text = carrier + (type == TYPE_PAY_SUCCESS ? "计费成功" : "计费已取消")
				+ "，如有疑问请联系客服：" + GLib.GLibAbout.getServiceCallNumber();
		// The Toast is posted to the UI thread, so this method may be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
