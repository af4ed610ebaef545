/*
 * Connects the app's GLibPay interface to the OPPO game center SDK for single purchases. The
 * constructor reads the fee tables, the key pair and the screen orientation from app resources
 * into static fields, then starts the SDK with them. pay() posts work to the handler. That work
 * builds a PayInfo from the fee tables at feeIndex and passes it to doSinglePay with an
 * OppoCallback. The callback turns SDK outcomes into the 0/1/2 result codes and shows a toast.
 * Only onPause and onResume forward to the SDK; the other lifecycle hooks do nothing.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.raldador.lib.GLib;
import com.raldador.lib.util.CommUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.util.Random;

public class GLibOppoPay implements GLibPay {
	
	/**
	 * Parallel fee tables: entry i of each array describes the same item, and pay reads names and
	 * amounts with one feeIndex, so the arrays must line up.
	 */
	static String[] feeNames = null;
	/**
	 * Each entry must parse as an int, because pay passes it straight to PayInfo as the price.
	 */
	static String[] feeAmounts = null;
	private static String[] feeDiscribes = null;
	public static int m_feeindex = 0;
	public static String mhtOrderName = "";
	
	Activity activity;
	private Handler handler;

	public static String appkey = "";
	public static String appsecret = "";
	public static String SCREEN = null;
	/**
	 * Set only for "landscape" (0), "portrait" (1) and "sensorLandscape" (6); any other string
	 * keeps the previous value, initially 0.
	 */
	public static int SCREEN_ORIENTATION=0;
	
	/**
	 * Passed to GameCenterSettings; init sets it false for both landscape strings and true for
	 * "portrait", and leaves it unchanged otherwise.
	 */
	private static boolean isLand=true;

	public GLibOppoPay(Activity activity) {
		this.activity = activity;
		// The handler binds to the looper of the constructing thread, and pay runs its SDK calls
		// on that thread.
		handler = new Handler();

		// init must run first, because initOppo reads appkey, appsecret and isLand, which init
		// fills.
		init();
		initOppo();
	}

	private void init() {
		// Resource ids are resolved by name through CommUtils against this package, so every named
		// resource must exist.
		feeNames = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_names"));
		feeAmounts = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_moneys"));
		feeDiscribes = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_tips"));
		
		appkey = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_oppo_appKey"));
		appsecret = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_oppo_appSecret"));
		
		SCREEN = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_game_info_screen_orientation"));
		Log.e("GLib", "BDU_screen_orientation "+SCREEN);
		
		// SCREEN comes from a resource and is dereferenced here, so a null value would throw.
		if (SCREEN.equals("landscape")) {// 横屏显示
			SCREEN_ORIENTATION=0;
			isLand=false;
		}else if (SCREEN.equals("portrait")) {//竖屏显示
			SCREEN_ORIENTATION=1;
			isLand=true;
		}else if (SCREEN.equals("sensorLandscape")) {
			isLand=false;
			SCREEN_ORIENTATION=6;
		}
		Log.e("GLib", "isLand "+isLand);
	}


private void initOppo() {
	GameCenterSDK.init(new GameCenterSettings(true,appkey,appsecret,false,isLand), activity);
	Log.e("OPPOSDK", "success");
}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		// Always null for this channel.
		return null;
	}
	 
	/**
	 * Carries feeIndex and the caller's callback into the SDK, so each outcome is reported against
	 * the item that was bought.
	 */
	class OppoCallback implements SinglePayCallback {
		private int feeIndex;
		private GLibPayCallback a5PayCallback = null;
		
		public OppoCallback(int fi, GLibPayCallback cb) {
			this.feeIndex = fi;
			this.a5PayCallback = cb;
		}

		@Override
		public void onCallCarrierPay(PayInfo payInfo) {
			
			// Carrier billing requests go to GLib.GLibPay.pay1 with the same index and callback,
			// and this class reports no result itself.
			GLib.GLibPay.pay1(feeIndex, a5PayCallback);
		}

		@Override
		public void onFailure(String message, int code) {
			// Code 1004 is reported as 2 (cancel) and every other code as 0 (fail); a5PayCallback
			// must be non-null.
			if (1004 != code) {
				a5PayCallback.onPayResult(0, feeIndex);
				Log.e("OPPOSDK", "支付失败");
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}else{
				a5PayCallback.onPayResult(2, feeIndex);
				Log.e("OPPOSDK", "支付取消");
				Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onSuccess(String message) {
			a5PayCallback.onPayResult(1, feeIndex);
			Log.e("OPPOSDK", "支付成功");
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void check() {
		
	}

	@Override
	public String getName() {
		return "OPPO";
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
		
	}

	@Override
	public void onPause() {
		GameCenterSDK.getInstance().onPause();
	}

	@Override
	public void onResume() {
		GameCenterSDK.getInstance().onResume(activity);
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void pay(final int feeIndex, final GLibPayCallback a5PayCallback) {
		// The order id adds a random 0–999 to the millisecond clock before it becomes a string,
		// e.g. 1000000 + 250 gives "1000250". parseInt and the array reads throw on this handler
		// thread if feeIndex or the amount is bad.
		handler.post(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				//生成订单的时间随机数
				
		    	PayInfo payInfo = new PayInfo(System.currentTimeMillis()+new Random().nextInt(1000)+"", "自定义字段", Integer.parseInt(feeAmounts[feeIndex]));
		    	//商品的名称
		        payInfo.setProductName(feeNames[feeIndex]);
		        //回调地址
		        payInfo.setCallbackUrl("http://gamecenter.wanyol.com:8080/gamecenter/callback_test_url");
		        
		        //将支付信息传递给游戏中心
		        GameCenterSDK.getInstance().doSinglePay(activity.getApplicationContext(), payInfo, new OppoCallback(feeIndex, a5PayCallback));
			}
		});
	}
}
