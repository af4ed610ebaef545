/*
 * Wraps the 4399 single-player SDK as a GLibPay implementation. The constructor reads screen
 * orientation, fee names, fee amounts, game name and app key from app resources into static
 * fields, then configures and initializes the SDK with those values, so init has to run before
 * init4399SDK. pay turns the chosen fee into a price string on the Handler's thread,
 * re-initializes the SDK with a Callback4399 bound to that fee index and callback, and starts a
 * recharge. Results reach the caller through GLibPayCallback.onPayResult, and onDestroy releases
 * the SDK.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.raldador.lib.util.CommUtils;

public class GLib4399Pay implements GLibPay {

	public static int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	Activity activity;
	public static String SCREEN = null;
	private static boolean isLand = false;
	private Handler handler;

	public static int feeIndex = 0;
	private static String[] feeCodes = null;
	/**
	 * These fee arrays are static, so every instance shares the values read by the last init.
	 */
	static String[] feeNames = null;
	static String[] feeMoneys = null;
	public static String m_price = "";
	public static String mhtOrderName = "";
	private static String gameName = null;
	private static String appkey = "";

	SingleOperateCenter mOpeCenter;

	public GLib4399Pay(Activity activity) {
		this.activity = activity;
		// Handler() binds to the looper of the thread that creates this object, so the work posted
		// by pay runs there.
		this.handler = new Handler();
		init();
		init4399SDK();
	}

	private void init() {
		SCREEN = activity.getString(CommUtils.getResString(activity
				.getPackageName(), "glib_game_info_screen_orientation"));
		feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_names"));
		feeMoneys = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_moneys"));
		gameName = activity.getString(CommUtils.getResString(activity
				.getPackageName(), "glib_game_info_name"));
		// 自己的 appkey,需要找4399要
		appkey = activity.getString(CommUtils.getResString(activity
				.getPackageName(), "glib_4399_appkey"));
		Log.e("GLib", "4399_screen_orientation " + SCREEN);
		// An unrecognised value leaves SCREEN_ORIENTATION at its previous value, which starts as
		// landscape.
		if (SCREEN.equals("landscape")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			isLand = true;
		} else if (SCREEN.equals("portrait")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			isLand = false;
		} else if (SCREEN.equals("sensorLandscape")) {
			isLand = true;
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else if (SCREEN.equals("sensor_portrait")) {
			isLand = true;
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		}

	}

	private void init4399SDK() {
		mOpeCenter = SingleOperateCenter.getInstance();
		OperateCenterConfig.Builder config = new OperateCenterConfig.Builder(
				activity);
		// 调试模式，建议debug开发时开启，release时关闭
		config.setDebugEnabled(false)
				// 设置横竖屏属性
				.setOrientation(SCREEN_ORIENTATION)
				.setSupportExcess(true)
				// 设置appkey
				.setGameKey(appkey)
				// 设置游戏名称
				.setGameName(gameName)
				.build();

		Log.e("4399SDK", "nicai");
		mOpeCenter.init(activity, new Callback4399());
		Log.e("4399SDK", "nicai2");
	}

	@Override
	public void check() {

	}

	@Override
	public GLibPayInfo getA5PayInfo(int index) {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getOper() {
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {
		mOpeCenter.destroy();
	}

	@Override
	public void onPause() {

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
	public void pay(final int index, final GLibPayCallback payCallback) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Amounts are stored as integer strings and divided by 100 with integer division,
				// so "600" gives "6" and "650" also gives "6".
				m_price = Integer
						.toString(Integer.parseInt(feeMoneys[index]) / 100);
				mhtOrderName = feeNames[index]; // 商品名
				Log.e("4399SDK", "价格为 " + m_price);
				Log.e("4399SDK", "商品名称为 " + mhtOrderName);
				// Running init again replaces the listener, so results are reported for this index
				// and callback; the listener set in the constructor carries neither.
				mOpeCenter.init(activity, new Callback4399(index, payCallback));
				mOpeCenter.recharge(activity, m_price, mhtOrderName);
			}
		});
	}

	/**
	 * Reports the outcome of one recharge. notifyDeliverGoods sends 1 or 0 and returns the success
	 * flag, while onRechargeFinished only reports failure, so a success reaches the caller only
	 * through notifyDeliverGoods.
	 */
	class Callback4399 implements SingleOperateCenter.SingleRechargeListener {

		private int feeIndex = 0;
		private GLibPayCallback payCallback = null;

		public Callback4399() {

		}

		public Callback4399(int feeIndex, GLibPayCallback payCallback) {
			this.feeIndex = feeIndex;
			this.payCallback = payCallback;
		}

		@Override
		public boolean notifyDeliverGoods(boolean success, RechargeOrder order) {
			if (success == true) {
				payCallback.onPayResult(1, feeIndex);
				return true;
			} else {
				payCallback.onPayResult(0, feeIndex);
				return false;
			}
		}

		@Override
		public void onRechargeFinished(boolean success, String message) {
			if (success == false) {
				payCallback.onPayResult(0, feeIndex);
				Log.e("4399SDK", "支付ID" + feeIndex + "  " + message + "  success： "
						+ success);
			}
		}

	}

}
