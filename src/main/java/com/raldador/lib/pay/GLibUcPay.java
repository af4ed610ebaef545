/*
 * Connects GLibPay to the UC game SDK and the UC pay SDK. The constructor keeps the activity in a
 * static field and loads fee data, ids and a pay-type flag from resources. It then reads the IMSI
 * to pick a carrier and load that carrier's fee code array. onCreate forwards its lifecycle event,
 * then registers the SDK listeners and initializes UCGameSdk; the other hooks only forward their
 * events. pay() posts a Runnable that formats the amount, sends the item to SDKCore.pay and
 * reports through UcCallback.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackMsg;
import cn.uc.gamesdk.sa.iface.open.UCOrderIdCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCSdkCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.raldador.lib.GLibMgr;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtil;

public class GLibUcPay implements GLibPay {
	/**
	 * Static and shared by all instances, so constructing another instance replaces it for every
	 * one of them.
	 */
	public static Activity activity;

	static String gameName = null;
	/**
	 * Filled only by imisi, and indexed in pay by the same feeIndex as the name and amount arrays.
	 */
	static String[] feeCodes = null;
	static String[] feeNames = null;
	static String[] feeMoneys = null;
	private static String appId = null;
	private static String appKey = null;
	/**
	 * In the PAYTYPE_CM branch, "1" selects glib_sms_cm_fee_indexs; any other value selects
	 * glib_sms_mmw_codes.
	 */
	private static String UC_paytypes = null;
	/**
	 * Starts as PAYTYPE_CM, so an unreadable or unlisted IMSI falls through to the CM fee codes.
	 */
	private int payType = 0;
	private final int PAYTYPE_CM = 0;
	private final int PAYTYPE_CU = 1;
	private final int PAYTYPE_CT = 2;

	private Handler handler;

	public GLibUcPay(Activity activity) {
		GLibUcPay.activity = activity;
		handler = new Handler();
		// init must precede imisi, because imisi reads UC_paytypes, which init loads.
		init();
		imisi();
	}

	private void init() {
		feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_names"));
		feeMoneys = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_moneys"));
		gameName = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_game_info_name"));
		appId = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_sms_mmw_app_id"));
		appKey = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_sms_mmw_app_key"));
		UC_paytypes = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_game_uc_pay_types"));
	}

	private void initSDK() {
		// The order id callback returns the current millisecond time as text, e.g.
		// "1700000000000".
		UCGameSdk.defaultSdk().setCallback(1,
				new UCOrderIdCallbackListener() {
					@Override
					public String getOrderId() {
						// 设置CP侧的订单id
						String myCpOrderId = String
								.valueOf(System.currentTimeMillis());
						return myCpOrderId;
					}
				});
		UCGameSdk.defaultSdk().setCallback(0,
				new UCSdkCallbackListener() {
					@Override
					public void onCalledResult(final UCCallbackMsg guMsg) {
						// Only this message is acted on: it shows a notice and cancels
						// GLibMgr.logoutView, which must be non-null. All other messages are
						// ignored.
						if ("SDKLogoutOnSuccess".equals(guMsg.msg)) {
							// 处理被动登出
							GLibPayMgr.show("已注销");
							GLibMgr.logoutView.logoutCancel();
							return;
						}
					}
				});
		// An init failure is only logged; later SDK calls still go ahead.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("app_id", appId);
			bundle.putString("app_key", appKey);
			UCGameSdk.defaultSdk().init(activity, bundle);
		} catch (Exception e) {
			Log.e("GLib：payInitData", "UCGameSdk.defaultSdk().init  uc初始化失败");
		}
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	class UcCallback implements SDKCallbackListener {
		private int feeIndex;
		private GLibPayCallback a5PayCallback = null;

		public UcCallback(int fi, GLibPayCallback cb) {
			this.feeIndex = fi;
			this.a5PayCallback = cb;
		}

		@Override
		public void onErrorResponse(SDKError e) {
			// Every SDK error maps to 0 (fail); this path never reports cancel.
			a5PayCallback.onPayResult(0, feeIndex);
		}

		@Override
		public void onSuccessful(int code, Response response) {
			// Only response type 101 reports success and then sets the message to "00"; other
			// types report nothing to the caller.
			if (response.getType() == 101) {
				a5PayCallback.onPayResult(1, feeIndex);
				response.setMessage("00");
			}
		}
	}

	@Override
	public void check() {

	}

	@Override
	public String getName() {
		return "UC";
	}

	@Override
	public int getOper() {
		return 0;
	}

	public void imisi() {
		String myImsi = "";
		Log.e("GLib：imisi", "start");

		// 通过反射读取IMSI，用于判断运营商
		String methodName = ("gxtSubscribxrId").replace("x", "e");
		Method method = null;
		try {
			final TelephonyManager mTelephonyMgr = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			method = TelephonyManager.class.getMethod(methodName, null);
			myImsi = (String) method.invoke(mTelephonyMgr, null);
		} catch (Exception e) {
			e.printStackTrace();
			myImsi = "";
		}
		if (!StringUtil.isEmptyStr(myImsi)) {
			// Example: "46001…" gives PAYTYPE_CU and "46011…" gives PAYTYPE_CT; other prefixes
			// leave the default.
			if (myImsi.startsWith("46000") || myImsi.startsWith("46002")
					|| myImsi.startsWith("46007") || myImsi.startsWith("46020")) {
				payType = PAYTYPE_CM;
			} else if (myImsi.startsWith("46001") || myImsi.startsWith("46006")) {
				payType = PAYTYPE_CU;
			} else if (myImsi.startsWith("46003") || myImsi.startsWith("46005")
					|| myImsi.startsWith("46011")) {
				payType = PAYTYPE_CT;
			}
		}
		// Only the CM branch consults UC_paytypes; the CU and CT branches each load a single fixed
		// array.
		if (payType == PAYTYPE_CM) {// 移动卡
			if (UC_paytypes.equals("1")) {
				feeCodes = activity.getResources().getStringArray(
						CommUtils.getResArray(activity.getPackageName(),
								"glib_sms_cm_fee_indexs"));
				Log.e("GLib：feeCodes", "glib_sms_cm_fee_indexs");
			} else {
				feeCodes = activity.getResources().getStringArray(
						CommUtils.getResArray(activity.getPackageName(),
								"glib_sms_mmw_codes"));
				Log.e("GLib：feeCodes", "glib_sms_mmw_codes");
			}
		} else if (payType == PAYTYPE_CU) {// 联通卡
				feeCodes = activity.getResources().getStringArray(
						CommUtils.getResArray(activity.getPackageName(),
								"glib_sms_cu_codes"));

		} else if (payType == PAYTYPE_CT) {// 电信卡
			
				feeCodes = activity.getResources().getStringArray(
						CommUtils.getResArray(activity.getPackageName(),
								"glib_sms_ct_codes"));

		}
		Log.e("GLib：imisi", "end");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_CREATE);
		// SDK listeners and init are set up here rather than in the constructor, after the create
		// event has been forwarded.
		initSDK();
	}

	@Override
	public void onDestroy() {
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_DESTROY);
	}

	@Override
	public void onPause() {
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	@Override
	public void onResume() {
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_RESUME);
	}

	@Override
	public void onStart() {
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_START);
	}

	@Override
	public void onStop() {
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_STOP);
	}

	@Override
	public void pay(final int feeIndex, final GLibPayCallback a5PayCallback) {
		// Runs on the handler's thread; parse or index errors in the body are not caught there.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e("GLib", "UCPAY");
				Intent intent = new Intent();
				intent.putExtra("app_name", gameName);
				int _tmp = 0;
				// Amounts are stored in the smallest unit; 600 gives "6", while 50 gives 0 here
				// and falls back to "0.5". Values over 100 that are not whole multiples also fall
				// back, e.g. 650 gives "6.5".
				_tmp = Integer.parseInt(feeMoneys[feeIndex]) / 100;

				// A sub-100 amount or a remainder switches to float text, while whole multiples
				// stay integers, e.g. 1200 gives "12".
				if (_tmp == 0 || Integer.parseInt(feeMoneys[feeIndex]) % 100 != 0) {
					intent.putExtra("order_amount", Float.toString(Integer
							.parseInt(feeMoneys[feeIndex]) / 100.0f));
				} else {
					intent.putExtra("order_amount", "" + _tmp);
				}
				intent.putExtra("product_name", feeNames[feeIndex]);
				intent.putExtra("pay_code", feeCodes[feeIndex]);
				intent.putExtra("attach_info", "dodo");
				Log.e("GLib：feeCodes", "feeCodes： " + feeCodes[feeIndex]);
				// An exception from SDKCore.pay is only printed, so the caller's callback is not
				// invoked.
				try {
					SDKCore.pay(activity, intent, new UcCallback(feeIndex,
							a5PayCallback));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

}
