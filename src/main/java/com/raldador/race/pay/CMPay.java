/*
 * Routes purchases through the GameInterface billing SDK and relays each outcome to a
 * RaldaDorPayCallback. pay stores the callback and fee index, then starts doBilling with this
 * object as the listener. The SDK later calls onResult, which reports success for result code 1
 * and failure for anything else, then drops the callback. alipay and wechatpay both delegate to
 * pay, and the activity stored by setActivity is used by billing, exit and more-games calls.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.tools.Debug;

public class CMPay implements PayInterface, GameInterface.IPayCallback {
	/**
	 * Indexed by fee index, so pay accepts 0 to 6 and sends the code at that position to
	 * doBilling.
	 */
	private static final String[] feeCodes = { "001", "002", "003", "004",
			"005", "006", "007" };
	/**
	 * Kept between pay and onResult so the SDK result is reported against the purchase that
	 * started it; a second pay before the result overwrites this and feeIndex.
	 */
	RaldaDorPayCallback callback = null;
	int feeIndex = -1;
	private Activity activity = null;

	@Override
	public void alipay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}

	@Override
	public void exit() {
		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				activity.finish();
			}

			@Override
			public void onCancelExit() {
			}
		});
	}

	@Override
	public String getAbout() {
		return "公司名称：示例工作室\n客服电话：000-00000000\n客服邮箱：support@mail.example";
	}

	@Override
	public boolean hasExit() {
		return true;
	}

	@Override
	public boolean hasMoreGame() {
		return true;
	}

	@Override
	public void moreGame() {
		GameInterface.viewMoreGames(activity);
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResult(int resultCode, String resultMsg, Object extraMsg) {
		switch (resultCode) {
		// 1 表示购买成功
		case 1: {
			callback.onSuccess(feeIndex);
			break;
		}
		/*
		 * 其他状态都认为是购买失败
		 */
		default: {
			callback.onFaild(feeIndex);
			break;
		}
		}
		// Released after one report, so pay must set it again before the next result arrives.
		callback = null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void pay(int index, RaldaDorPayCallback callback) {
		// An out-of-range index such as -1 or 7 never reaches the SDK and fails at once with that
		// same index.
		if (index >= 0 && index < feeCodes.length) {
			this.callback = callback;
			this.feeIndex = index;
			Debug.logd("TAR_PAY_CM", "调用SDK计费");
			GameInterface.doBilling(activity, true, true, feeCodes[index], null, this);
		} else {
			Debug.logd("TAR_PAY_CM", "直接回调  feeIndex = " + index);
			callback.onFaild(index);
		}
	}

	@Override
	public void setActivity(Activity activity) {
		if(activity == null){
			GameInterface.initializeApp(activity);
		}
		this.activity = activity;
	}

	@Override
	public void wechatpay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}

	public static boolean hasMusic() {
		return GameInterface.isMusicEnabled();
	}
}
