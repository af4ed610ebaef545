package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.raldador.lib.GLib;
import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.menu.GLibMenu;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.pay.GLibPayConstant;
import com.raldador.lib.sns.GLibSnsCallback;
import com.raldador.lib.sns.GLibSnsMsg;
import com.raldador.tools.Debug;

/**
 * The GLib backend: payments, exit, more games and sharing go through the channel GLib sets up
 * from its resources. Only a paid result (PAY_SUCCESS) is a success; every other result is a
 * failure.
 */
public class A5Pay implements PayInterface {
	private Activity activity = null;

	/**
	 * Hands GLib's result on to the game's callback.
	 */
	private static class PayResult implements GLibPayCallback {
		private RaldaDorPayCallback callback;

		PayResult(RaldaDorPayCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onPayResult(int resultCode, int feeIndex) {
			Debug.logd("TAR_PAY_A5", "result " + resultCode + " feeIndex = " + feeIndex);
			if (resultCode == GLibPayConstant.PAY_SUCCESS) {
				callback.onSuccess(feeIndex);
			} else {
				callback.onFaild(feeIndex);
			}
		}
	}

	public A5Pay() {
	}

	/**
	 * A new activity starts GLib on it: its configuration, then the channel (init), then its
	 * pay, community, reports and sharing (onCreate).
	 */
	@Override
	public void setActivity(Activity activity) {
		// The same activity again does nothing, so GLib is set up once per activity; null only
		// clears the field.
		if (activity != null && activity != this.activity) {
			GLibConf.getInstance().init(activity);
			GLib.init(activity);
			GLib.onCreate(activity);
		}
		this.activity = activity;
	}

	@Override
	public void pay(int feeIndex, RaldaDorPayCallback callback) {
		GLib.GLibPay.pay(feeIndex, new PayResult(callback));
	}

	/**
	 * Without Alipay in this channel the payment fails at once.
	 */
	@Override
	public void alipay(int feeIndex, RaldaDorPayCallback callback) {
		// Otherwise onFaild is called on the calling thread, before this returns.
		if (GLib.aliPay != null) {
			GLib.GLibPay.alipay(feeIndex, new PayResult(callback));
		} else {
			callback.onFaild(feeIndex);
		}
	}

	/**
	 * Without WeChat pay in this channel the payment fails at once.
	 */
	@Override
	public void wechatpay(int feeIndex, RaldaDorPayCallback callback) {
		if (GLib.wechatPay != null) {
			GLib.GLibPay.wechatpay(feeIndex, new PayResult(callback));
		} else {
			callback.onFaild(feeIndex);
		}
	}

	@Override
	public void onStart() {
		GLib.onStart();
	}

	@Override
	public void onResume() {
		GLib.onResume();
	}

	@Override
	public void onPause() {
		GLib.onPause();
	}

	@Override
	public void onStop() {
		GLib.onStop();
	}

	@Override
	public void onDestroy() {
		GLib.onDestroy();
		// Cleared so toast no longer reaches this activity; a later setActivity then sets GLib up
		// again, even with the same activity.
		activity = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		GLib.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void exit() {
		GLib.GLibMenu.exitGame();
	}

	@Override
	public boolean hasExit() {
		// Exit always goes through GLib's menu.
		return true;
	}

	@Override
	public boolean hasMoreGame() {
		return GLib.GLibMenu.getMoreGamesMenu() != null;
	}

	@Override
	public void moreGame() {
		GLibMenu menu = GLib.GLibMenu.getMoreGamesMenu();
		if (menu != null) {
			menu.action();
		}
	}

	@Override
	public String getAbout() {
		// Three lines: company name, service phone and service mail, as GLib reports them.
		return "公司名称：" + GLib.GLibAbout.getCompanyName() + "\n客服电话："
				+ GLib.GLibAbout.getServiceCallNumber() + "\n客服邮箱："
				+ GLib.GLibAbout.getServiceMail();
	}

	public static boolean hasMusic() {
		return GLib.GLibMenu.isStartGameNeedsMusic();
	}

	/**
	 * Shares text and image on the social network of the given GLib.GLibSns type. The player is
	 * told the outcome; a network that is not set up fails.
	 */
	public void shareToWeibo(int type, String text, String image) {
		// The outcome only reaches the player as a toast; the caller gets nothing back.
		GLibSnsCallback cb = new GLibSnsCallback() {
			@Override
			public void onSuccess() {
				toast("分享成功");
			}

			@Override
			public void onFail(String reason) {
				toast("分享失败：" + reason);
			}
		};
		// false from send means the network is not set up; the player sees the same failure toast,
		// with that reason.
		if (!GLib.GLibSns.send(new GLibSnsMsg(text, image), type, cb)) {
			cb.onFail("未开通");
		}
	}

	private void toast(final String text) {
		// Read once, so the Runnable uses the activity seen now even if onDestroy clears the
		// field.
		final Activity a = activity;
		if (a != null) {
			// Toasts are made on the UI thread, whichever thread the callback comes on.
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(a, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
