/*
 * Static facade that a game's Application and Activity call to reach carrier billing, third-party
 * payment, community, social-sharing and user-record SDKs, all sharing this class's static state.
 * InitApplication runs from the Application and registers whichever optional SDKs are present.
 * init(Activity) then reads the IMSI, sets the operator and resolves a5FinalPayType, and it has to
 * run before onCreate, because initPay switches on that value and a null enum in a switch throws.
 * onCreate stores the activity and a Handler, then builds the pay channels, the community object,
 * the user-record API and GLibSns. The nested classes read that state, and the lifecycle hooks
 * forward to each non-null channel and the community object.
 */
package com.raldador.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSdkStatusCode;
import cn.uc.paysdk.SDKCore;

import com.baidu.gamesdk.BDGameSDK;
import com.raldador.lib.community.GLibAchievementData;
import com.raldador.lib.community.GLibBduCommunity;
import com.raldador.lib.community.GLibChallengeDelegate;
import com.raldador.lib.community.GLibChallengeScoreData;
import com.raldador.lib.community.GLibCmCommunity;
import com.raldador.lib.community.GLibCtCommunity;
import com.raldador.lib.community.GLibCtSnsCommunity;
import com.raldador.lib.community.GLibDkuCommunity;
import com.raldador.lib.community.GLibGameScoreData;
import com.raldador.lib.community.GLibKuGouCommunity;
import com.raldador.lib.community.GLibPpCommunity;
import com.raldador.lib.community.GLibQiHooCommunity;
import com.raldador.lib.community.GLibSinaCommunity;
import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.data.GLibPrefsDataManager;
import com.raldador.lib.enums.GLibActSubType;
import com.raldador.lib.enums.GLibActType;
import com.raldador.lib.enums.GLibAppFor;
import com.raldador.lib.enums.GLibOperate;
import com.raldador.lib.enums.GLibPayType;
import com.raldador.lib.menu.GLibCommunityMenu;
import com.raldador.lib.menu.GLibMoreGamesMenu;
import com.raldador.lib.menu.GLibRecommendMenu;
import com.raldador.lib.pay.GLib4399Pay;
import com.raldador.lib.pay.GLibAliPay;
import com.raldador.lib.pay.GLibBduPay;
import com.raldador.lib.pay.GLibCmPay;
import com.raldador.lib.pay.GLibCtPay;
import com.raldador.lib.pay.GLibCtePay;
import com.raldador.lib.pay.GLibCuPay;
import com.raldador.lib.pay.GLibMmPay;
import com.raldador.lib.pay.GLibMmwPay;
import com.raldador.lib.pay.GLibOppoPay;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.pay.GLibPayInfo;
import com.raldador.lib.pay.GLibQqPay;
import com.raldador.lib.pay.GLibUcPay;
import com.raldador.lib.pay.GLibWeChatPay;
import com.raldador.lib.sns.GLibShare;
import com.raldador.lib.sns.GLibSinaWeibo;
import com.raldador.lib.sns.GLibSnsBase;
import com.raldador.lib.sns.GLibSnsCallback;
import com.raldador.lib.sns.GLibSnsMsg;
import com.raldador.lib.sns.GLibTencentWeibo;
import com.raldador.lib.sns.GLibWeChat;
import com.raldador.lib.userrecord.GLibUserRecordAPI;
import com.raldador.lib.userrecord.GLibUserRecordCB;
import com.raldador.lib.userrecord.GLibUserRecordData;
import com.raldador.lib.userrecord.UserPayBilling;
import com.raldador.lib.userrecord.UserPayBillingIm;
import com.raldador.lib.util.CodecUtil;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtil;
import com.huizhi.asts.api.ActionTypeEnum;
import com.huizhi.asts.api.MobClientAgent;
import com.kugou.game.sdk.api.single.KGPlatform;
import com.kugou.game.sdk.api.single.LoginAuthResult;
import com.kugou.game.sdk.api.single.OnForceListener;
import com.kugou.game.sdk.api.single.OnLoginListener;
import com.kugou.game.sdk.api.single.SingleConfig;
import com.op.opglobalinterface.OPGlobalInterface;
import com.secneo.mmb.Helper;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GLib {
	public final static String		GLIB_LOG_TAG	= "GLib";
	public final static boolean SENSITIVE_ENABLE = true;

	private final static String			preSignStr		= null;
	/**
	 * Set by exitGame before it posts an exit flow, so that repeated calls do not open a second
	 * one; the UC exit callback clears it again when exit is cancelled or fails.
	 */
	public static boolean				ISEXIT			= false;
	/**
	 * Set by init from the IMSI prefix to 1, 2 or 3 for the CM, CU and CT operators; initPay reads
	 * it only for the OPPO and A4399 targets to pick the carrier channel, and it stays 1 when the
	 * IMSI is unknown.
	 */
	public static int				spPayType		= 1;
	/**
	 * Current activity, stored by onCreate; almost every resource lookup, toast, dialog and SDK
	 * call in this class reads it, so it is null until onCreate runs.
	 */
	public static Activity				activity		= null;
	public static com.raldador.lib.pay.GLibPay				wechatPay;
	public static com.raldador.lib.pay.GLibPay				aliPay;
	/**
	 * Main carrier or platform channel built by initPay from a5FinalPayType; pay1 and getPayType
	 * call it without a null check.
	 */
	public static com.raldador.lib.pay.GLibPay				a5Pay;
	/**
	 * Created only when the final pay type is OPPO and a network is available during initPay;
	 * while it is non-null, GLibPay.pay routes every purchase through it instead of the carrier
	 * channel.
	 */
	public static com.raldador.lib.pay.GLibPay				oppoPay			= null;
	public static com.raldador.lib.pay.GLibPay 				a4399Pay;
	public static GLibUserRecordAPI		a5UserRecord;
	public static Object				getNetworkState;
	/**
	 * Loaded from the "a5_game_uc_local_score" preference in onCreate and uploaded to the UC SDK
	 * as a score in onPause whenever ucLocalScoreState is true.
	 */
	public static int					Uc_UploadMoney	= 0;
	/**
	 * String written back under "a5_game_uc_local_score" in onPause; it is stored separately from
	 * Uc_UploadMoney, so whoever sets one has to keep the other in step.
	 */
	public static String				ucLocalScoreSave = "0";
	public static boolean				ucLocalScoreState = false;
	public static Bundle 				data 					= new Bundle();
	/**
	 * Read from the glib_sms_free_mode resource in initPay; when true, GLibPay.pay reports success
	 * code 1 without charging.
	 */
	private static boolean				m_is_free_mode	= false;
	private static boolean				is_onCreate		= false;
	private static boolean				opposwitch		= false;
	/**
	 * Created in onCreate on the thread that calls it, so the exit flows posted by exitGame run on
	 * that thread's looper.
	 */
	private static Handler				m_handler		= null;
	private static com.raldador.lib.community.GLibCommunity		a5Community;
	/**
	 * Operator derived from the IMSI prefix in init; it drives pay-type selection there and is
	 * passed to the user-record API in onCreate.
	 */
	private static GLibOperate			a5Op			= GLibOperate.OTHER;
	public static int					count			= 0;
	public static int					app_count		= 0;
	/**
	 * These integer resource flags enable the AliPay, 4399 and WeChat channels in initPay only
	 * when their value is exactly 1.
	 */
	public static int					alipayswitch;
	public static int					a4399switch;
	public static int					wechatswitch;

	/**
	 * Operator whose help layer pay1 shows after a payment; init sets it together with the final
	 * pay type, and only when the operator is known.
	 */
	public static GLibOperate			gOperate		= GLibOperate.OTHER;

	/**
	 * Pay type resolved by init; initPay switches on it and onCreate passes it to the user-record
	 * API.
	 */
	private static GLibPayType			a5FinalPayType	= null;

	public static String str_gameid="";
	public static String wechatpaystr="";
	/**
	 * Delegates to the user-record API, so it works only after onCreate has created a5UserRecord;
	 * the result is also cached in str_gameid.
	 */
	public static String GetGameId()
	{
		str_gameid = a5UserRecord.GetGameId();
		Log.e("GLib", "gameid: " + str_gameid);
		return str_gameid;
	}
	
	/**
	 * The UC pay SDK is probed first; if its class loads, it is registered and nothing else runs.
	 * Only when Class.forName fails does the code try KuGou, the MM helper, the native library and
	 * the Unicom SDK, each in its own try, so one missing SDK does not stop the rest.
	 */
	public static void InitApplication(Application application)
	{
		app_count++;
		Log.e("GLib:Application ", "app_count"+app_count);
		try {  
			// Class.forName throws ClassNotFoundException when the SDK is not bundled, which moves
			// control into the fallback branch below.
			Class.forName("cn.uc.paysdk.SDKCore");  
			SDKCore.registerEnvironment(application);
	    } catch (Exception e1) 
	    {
	    	Log.e("GLib:Application ", "not found cn.uc.paysdk.SDKCore");
	    	// The true branch is an empty statement; only a false result, meaning KuGou is absent
	    	// or misconfigured, is logged.
	    	if(initKuGou(application))
	    		;
	    	else
	    		Log.e("GLib:Application", "don't need initKuGou");
	    	Log.e("GLib:Application", "百度2.0.2去除移动MM Application");
	    	try {
				Class.forName("com.secneo.mmb.Helper");
				Helper.install(application);
				Log.e("GLib:Application ", "MM初始化成功 ");
			} catch (Exception e) {
				Log.e("GLib:Application ", "don't need initMMW ");
			}

	    	try {
				// A missing native library raises UnsatisfiedLinkError, an Error rather than an
				// Exception, which is why this catch takes Throwable.
				System.loadLibrary("megjb");
			} catch (Throwable e) {
				Log.e("GLib:Application ", "not fount cm so ");
			}
	    	
	        try {
	        	Class.forName("com.unicom.dcLoader.Utils");
	        	// The listener passed here is required by initSDK, but its result is ignored, so a
	        	// failed Unicom init is not detected here.
	        	Utils.getInstances().initSDK(application, new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String payCode, int flag, int flag2,
							String error) {
						// the init result is not used
					}
				});
	        	Log.e("GLib:Application ", "unicom OK");
	        } catch (Exception e2) {
	        	Log.e("GLib:Application ", "not found com.unicom.dcLoader.Utils ");
	        }
	    }
	}
	
	/**
	 * Returns true only when the KuGou SingleConfig class exists and every resource read and
	 * integer parse succeeds. A missing string resource or a non-numeric id throws into the same
	 * catch, so it returns false with the same "not found" log.
	 */
	private static boolean initKuGou(Application application)
	{
		try {  
			Class.forName("com.kugou.game.sdk.api.single.SingleConfig");
			// Orientation defaults to 0, landscape; only the exact string "portrait" switches it
			// to 1, and any other value keeps 0.
			int SCREEN_ORIENTATION = 0;
			String SCREEN_O_str = application.getString(CommUtils.getResString(application.getPackageName(), "glib_game_info_screen_orientation"));
			if(SCREEN_O_str.equals("landscape"))
				SCREEN_ORIENTATION = 0;
			else if(SCREEN_O_str.equals("portrait"))
				SCREEN_ORIENTATION = 1;
			int MERCHANT_ID = Integer.parseInt(application.getString(CommUtils.getResString(application.getPackageName(), "glib_kugou_merchantid")));
			int APP_ID = Integer.parseInt(application.getString(CommUtils.getResString(application.getPackageName(), "glib_kugou_appid")));
			String APP_KEY = application.getString(CommUtils.getResString(application.getPackageName(), "glib_kugou_appkey"));
			int GAME_ID = Integer.parseInt(application.getString(CommUtils.getResString(application.getPackageName(), "glib_kugou_gameid")));
			String CODE = application.getString(CommUtils.getResString(application.getPackageName(), "glib_kugou_code"));
			
			SingleConfig singleConfig = new SingleConfig();
			singleConfig.setMerchantId(MERCHANT_ID);
			singleConfig.setAppId(APP_ID);
			singleConfig.setAppKey(APP_KEY);
			singleConfig.setGameId(GAME_ID);
			singleConfig.setSupportForceUpdate(false);
			singleConfig.setCode(CODE);
			singleConfig.setActivityOrientation(SCREEN_ORIENTATION);
			
			Log.e("GLib:KuGou","start init");
			// The login listener keeps the first userID and sessionID it receives; later logins do
			// not overwrite values that are already non-empty.
			KGPlatform.init(application, singleConfig, new OnLoginListener(){
				@Override
				public void loginResult(LoginAuthResult loginResult) {
		              String userID = loginResult.userID;
		              String sessionID = loginResult.sessionID;
		              String userName = loginResult.userName;
		              Log.e("KuGou:loginResult"," userID:"+userID
		            		  			 + " userName:"+userName);
		              if(GLibUserRecordAPI.kugouUsrID.equals(""))
		            	  GLibUserRecordAPI.kugouUsrID = userID;
		              if(GLibUserRecordAPI.kugouSessionID.equals(""))
		            	  GLibUserRecordAPI.kugouSessionID = sessionID;
					}
				},
				new OnForceListener(){

					@Override
					public void forceResult(int code) {
						Log.e("GLib:KuGou", "Player is forced to exit by SDK:" + "exit_code = " + code);
					}
				}
				);
		} catch (Exception e) {  
			Log.e("GLib:Application ", "not found com.kugou.game.sdk.api.single.SingleConfig");
			return false;
		}
		
		return true;
	}

	/**
	 * Package names of known cheat tools
	 */
	public static final HashSet	app_filter	= new HashSet();
	static {
		app_filter.add("com.muzhiwan.gamehelper.memorymanager");
		app_filter.add("com.huluxia.gametools");
		app_filter.add("com.xiongmaoxia.gameassistant");
		app_filter.add("com.saitesoft.gamecheater");
		app_filter.add("cn.mc.sq");
		app_filter.add("com.paojiao.youxia");
		app_filter.add("org.sbtools.gamehack");
		app_filter.add("org.sbtools.gamespeed");
		app_filter.add("mobi.rimppi.ighjkq.ku");
		app_filter.add("com.kgfhjfdkfjfjj.model");
		app_filter.add("com.xxassistant");
	}

	/**
	 * Walks every installed package in the order the PackageManager returns them and returns the
	 * display label of the first one listed in app_filter, or null when none matches.
	 */
	public String checkCrackApp(Context context) {
		/**** Check crack app package name ****/
		List<PackageInfo> packageInfo = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packageInfo.size(); i++) {
			PackageInfo info = packageInfo.get(i);
			if (app_filter.contains(info.packageName.toLowerCase())) {
				String appName = info.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
				return appName;
			}
		}
		return null;
	}

	// Check if the app is available
	public boolean isAvaliable4Pn(Context context, String packageName) {
		// Matching is exact and case-sensitive; when the package list is null, the empty name list
		// makes the result false.
		List<PackageInfo> packageInfo = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (packageInfo != null) {
			for (int i = 0; i < packageInfo.size(); i++) {// Check all package
															// name
				String pn = packageInfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	/**
	 * The dialog is built on the static activity rather than the context argument, is not
	 * cancelable, and its only button has an empty handler, so pressing it just dismisses the
	 * warning.
	 */
	public void isCrackApp(Context context) {
		String name = checkCrackApp(context);
		if (name != null) {
			new AlertDialog.Builder(activity).setTitle("警告")
					.setMessage("发现作弊应用：" + name + "\n请卸载该应用后再继续游戏。")
					.setCancelable(false)
					.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	/**
	 * Returns 0 when offline, 1 on Wi-Fi and 2 on any other network
	 */
	public static int getNetworkState() {
		if (activity != null) {
			ConnectivityManager manager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isAvailable()) {
				return 0;
			} else {
				int nType = networkInfo.getType();
				switch (nType) {
					case ConnectivityManager.TYPE_MOBILE :
						return 2;
					case ConnectivityManager.TYPE_WIFI :
						return 1;
					default:
						// Any network type other than mobile and Wi-Fi is reported as 2, the same
						// as mobile.
						return 2;
				}
			}
		} else {
			int n = 0;
			return n;
		}
	}

	/**
	 ** Get signature MD5 value
	 */
	public static String getSign(Context pContext, String pkgName) {
		Signature[] caSigns = getRawSignature(pContext, pkgName);
		if (caSigns == null || caSigns.length == 0) {
			return null;
		}

		String caMd5 = CodecUtil.MD5(caSigns[0].toString());
		return caMd5;
	}

	public static Signature[] getRawSignature(Context pContext, String pkgName) {
		// A null or empty package name returns null before the PackageManager is queried.
		if ((pkgName == null) || (pkgName.length() == 0)) {
			return null;
		}
		PackageManager pm = pContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);
			if (null == packageInfo) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		return packageInfo.signatures;
	}

	/**
	 * Here you will get signature and verify
	 */
	public static boolean getSignature(Context context, String pkgName) {
		boolean bCheck = false;
		if (((pkgName == null) || (pkgName.length() == 0))) {
			return bCheck;
		}

		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager()
					.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// package not installed
		if (packageInfo == null) {
			return bCheck;
		}

		Signature[] signs = packageInfo.signatures;
		if (signs == null || signs.length == 0) {
			return bCheck;
		}

		Signature sign = signs[0];

		String caSign = sign.hashCode() + "";

		if (caSign.compareTo("-1301529970") == 0) {
			Log.e(GLIB_LOG_TAG, "" + caSign);
			bCheck = true;
		} else {
			bCheck = false;
		}
		return bCheck;
	}

	/**
	 * Clock exit game,kill the process cause there is something wrong
	 */
	public static void exit() {
		Log.v(GLIB_LOG_TAG, "GLibActivity exit");
		if (!(activity == null || activity.isFinishing())) {
			activity.finish();
		}

		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0);
	}

	/**
	 * Reports the operator of the constructed channel, so it throws if initPay has not run.
	 */
	public static final int getPayType() {
		Log.v(GLIB_LOG_TAG, "Operate:" + a5Pay.getOper());
		return a5Pay.getOper();
	}

	/**
	 * a5 method ,doesn't allow visited from outside
	 */

	private static GLibPayType[] payTypeParse(String payType) {
		if (payType == null || payType.length() <= 0) {
			return null;
		}
		ArrayList<GLibPayType> types = new ArrayList<GLibPayType>();
		String[] ptArr = payType.split(",");
		for (int i = 0; i < ptArr.length; i++) {
			int pt = new Integer(ptArr[i].trim());
			if (!types.contains(GLibPayType.parse(pt))) {
				types.add(GLibPayType.parse(pt));
			}
		}

		return types.toArray(new GLibPayType[0]);
	}

	/**
	 * Counts entries whose type is 1 or 6 and returns true only when that count is exactly two, so
	 * [1, 6] and [1, 1] are true, while [1] and [1, 6, 6] are false.
	 */
	private static boolean checkCumt(GLibPayType[] types) {
		if (types == null || types.length <= 0) {
			return false;
		}
		int c = 0;
		for (int i = 0; i < types.length; i++) {
			if (types[i].getType() == 1
					|| types[i].getType() == 6) {
				c++;
			}
		}
		if (c == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Keeps each requested type that also appears in the configured list, in requested order, and
	 * returns null when none match. For example, with requested [CU, CM] and configured [CM, MM],
	 * the result is [CM]; a type listed twice in the configuration is added twice.
	 */
	private static GLibPayType[] comparePayTypes(GLibPayType[] types) {
		GLibPayType[] source = GLibConf.getInstance().getPayTypes();
		ArrayList<GLibPayType> list = new ArrayList<GLibPayType>();

		for (int i = 0; i < types.length; i++) {
			for (int j = 0; j < source.length; j++) {
				if (types[i].getType() == source[j].getType()) {
					list.add(types[i]);
				}
			}
		}

		if (list.isEmpty()) {
			return null;
		} else {
			return list.toArray(new GLibPayType[0]);
		}
	}

	/**
	 * This method is Integrate and differentiate the logic payment operators,
	 * cannot use to distinguish ProData of the issue,
	 * have not been invoked for the purpose of ProData
	 */
	public static void init(Activity activity) {

		CommUtils.getPhoneNumber(activity);

		String imsi = "";
		try {
			// 隐式接口方式获取IMSI
			Method getSimID = TelephonyManager.class.getMethod((("gxtSubscrib"
					+ "xrId").replace("x", "e")), (Class[])null);
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(
					Context.TELEPHONY_SERVICE);
			imsi = (String) getSimID.invoke(tm, (Object[])null);
			Log.e("GLib", "get imsi is OK " + imsi);
		} catch (Exception e) {
			Log.e("GLib", "get imsi is faild ");
			e.printStackTrace();
		}

		String payType = null;

		// The prefix is the IMSI's country and network code. For example, "46001…" maps to CU and
		// sets spPayType to 2. An empty IMSI leaves a5Op and spPayType at their earlier values,
		// OTHER and 1 on a first run.
		if (!StringUtil.isEmptyStr(imsi)) 
		{
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007") || imsi.startsWith("46020")) 
			{
				a5Op = GLibOperate.CM;
				spPayType = 1;
			} 
			else if (imsi.startsWith("46001") || imsi.startsWith("46006")) 
			{
				a5Op = GLibOperate.CU;
				spPayType = 2;
			} 
			else if (imsi.startsWith("46003") || imsi.startsWith("46005")
					|| imsi.startsWith("46011")) 
			{
				a5Op = GLibOperate.CT;
				spPayType = 3;
			} 
			else 
				a5Op = GLibOperate.OTHER;
		}

		Log.v("GLib", "imsi:" + imsi);
		Log.v("GLib", "opt:" + a5Op);

		a5FinalPayType = GLibConf.getInstance().getAppFor().getPayType();
		String cumtServerPayType = null;
		// Server and local lists are consulted only for MIX targets whose configured types contain
		// exactly two entries of type 1 or 6, as checkCumt defines.
		if (a5FinalPayType == GLibPayType.MIX
				&& checkCumt(GLibConf.getInstance().getPayTypes())) {

			// The server request is made and its stored result is read right away; whether that
			// result is already filled in depends on GLibCumtServer.
			GLibCumtServer.getInstance().requestServerCumtPayType(activity,
					imsi);
			
			// 取服务器配置
			cumtServerPayType = GLibCumtServer.getInstance()
					.getCumtServerPayType();
			Log.v("GLib.serverPayType",
					cumtServerPayType == null || cumtServerPayType.length() <= 0
							? ""
							: cumtServerPayType);
			// 本地自维护
			String localCumtPayType = GLibCumtServer.getInstance()
					.localCumtPayType();
			payType = localCumtPayType;

			Log.v("GLib.localPayType",
					localCumtPayType == null || localCumtPayType.length() <= 0
							? ""
							: localCumtPayType);
		}

		Log.v("GLib", "setting pay type:" + a5FinalPayType);

		if (a5FinalPayType == GLibPayType.MIX) {
			// 不能判断，取默认
			if (a5Op == GLibOperate.OTHER) {
				if (cumtServerPayType != null && cumtServerPayType.length() > 0) {
					GLibPayType[] tData = payTypeParse(cumtServerPayType);
					tData = comparePayTypes(tData);
					if (tData != null && tData.length > 0) {
						a5FinalPayType = tData[0];
					}
				} else if (payType != null && payType.length() > 0) {
					GLibPayType[] tData = payTypeParse(payType);
					tData = comparePayTypes(tData);
					if (tData != null && tData.length > 0) {
						a5FinalPayType = tData[0];
					}
				} else {
					a5FinalPayType = GLibConf.getInstance().getPayTypes()[0];
				}
				if (a5FinalPayType == GLibPayType.MIX) {
					a5FinalPayType = GLibConf.getInstance().getPayTypes()[0];
				}
				Log.v("GLib", "pay type can't detected,use " + a5FinalPayType
						+ " for default.");
			} else {
				// Operator known: candidates come from the server list, else the local list, else
				// the configuration, and a filter that removes everything falls back to the full
				// configured list.
				GLibPayType[] tData = null;
				GLibPayType[] oData = GLibConf.getInstance().getPayTypes();
				if (cumtServerPayType != null && cumtServerPayType.length() > 0) {
					tData = payTypeParse(cumtServerPayType);
					tData = comparePayTypes(tData);
					if (tData == null || tData.length <= 0) {
						tData = oData;
					}
				} else if (payType != null && payType.length() > 0) {
					tData = payTypeParse(payType);
					tData = comparePayTypes(tData);
					if (tData == null || tData.length <= 0) {
						tData = oData;
					}
				} else {
					tData = oData;
				}

				if (tData != null && tData.length > 0) {
					// The first candidate in the operator's family wins; for example, CM accepts
					// CM, MM or MMW. Each inner break leaves only the for loop, and the outer
					// break leaves the switch.
					switch (a5Op.getPayType()) {
						case CM :
							for (GLibPayType t : tData) {
								if (t == GLibPayType.CM || t == GLibPayType.MM
										|| t == GLibPayType.MMW) {
									a5FinalPayType = t;
									gOperate = GLibOperate.CM;
									break;
								}
							}
							break;

						case CU :
							for (GLibPayType t : tData) {
								if (t == GLibPayType.CU) {
									a5FinalPayType = t;
									gOperate = GLibOperate.CU;
									break;
								}
							}
							break;

						case CT :
							for (GLibPayType t : tData) {
								if (t == GLibPayType.CT
										|| t == GLibPayType.CTE) {
									a5FinalPayType = t;
									gOperate = GLibOperate.CT;
									break;
								}
							}
							break;
					}
				}
				// No candidate matched the operator. For example, a CT SIM with candidates [MM,
				// CU] falls back to the first configured type, with gOperate forced to CM.
				if (a5FinalPayType == GLibPayType.MIX) {
					a5FinalPayType = GLibConf.getInstance().getPayTypes()[0];
					gOperate = GLibOperate.CM;
					Log.v("GLib", "pay type use default");
				}
			}
		}

		Log.v("GLib", "final pay type:" + a5FinalPayType);

	}

	/**
	 * Picks the community implementation from the GLibAppFor target and calls onCreate on it;
	 * targets not listed leave a5Community unchanged, which is null at start and after onDestroy.
	 */
	public static void initCommunity() {
		switch (GLibConf.getInstance().getAppFor()) {
			case CHINAMOBILE :
				a5Community = new GLibCmCommunity(activity);
				break;
			case CHINATELECOM :
				a5Community = new GLibCtCommunity(activity);
				break;
			case SINA :
				a5Community = new GLibSinaCommunity(activity);
				break;
			case CHINATELECOM_SNS :
				a5Community = new GLibCtSnsCommunity(activity);
				break;
			case DKOO :
				a5Community = new GLibDkuCommunity(activity);
				break;
			case BDU_MIX :
				a5Community = new GLibBduCommunity(activity);
				break;
			case QIHOO :
				a5Community = new GLibQiHooCommunity(activity);
				break;
			case KUGOU :
				a5Community = new GLibKuGouCommunity(activity);
				break;
			case PP :
				a5Community = new GLibPpCommunity(activity);
				break;
		}

		if (a5Community != null) {
			a5Community.onCreate();
		}
	}

	/****************************************** for GLibSns ******************************************/

	public static class GLibSns {
		public static final int				TENCENT			= 0x00000001;																// QQ
		public static final int				SINA			= 0x00000002;																// SINA

		public static final int				WECHAT			= 0x00000004;																// WECHAT
		public static final int				QQZONE			= 0x00000008;																// QQZONE
		public static final int				SHARE			= 0x00000010;																//分享
		private static Activity				fxactivity		= null;
		private static int					config			= 0;
		private static SharedPreferences	preference		= null;
		private static HashMap				manager			= null;

		/**
		 * Resets the mask to 0 so that auth and send return false before they would touch the
		 * cleared manager.
		 */
		public static void destroy() {
			config = 0;
			if (manager != null) {
				manager.clear();
				manager = null;
			}

		}

		public static SharedPreferences getPreference() {
			return preference;
		}

		/**
		 * Example: a config of 5 is TENCENT plus WECHAT, which registers the Tencent weibo handler
		 * and also the WeChat handler if its SDK class loads. A missing or non-numeric resource
		 * makes config 0 and registers nothing. The QQZONE bit has no handler here.
		 */
		public static void init(Activity _fxactivity) {
			GLibSns.fxactivity = _fxactivity;
			preference = _fxactivity.getSharedPreferences(
					"glib_sns_config.xml", Context.MODE_PRIVATE);
			// Get configure
			try {
				config = Integer.parseInt(_fxactivity.getString(
						CommUtils.getResString(
								_fxactivity.getPackageName(),
								"glib_weibo_config")));
			} catch (Exception e) {
				config = 0;
			}

			// add
			if (config > 0) {
				manager = new HashMap();
				if ((config & TENCENT) > 0) {
					manager.put(TENCENT, new GLibTencentWeibo(
							_fxactivity));
				}

				if ((config & SINA) > 0) {
					manager.put(SINA, new GLibSinaWeibo(_fxactivity));
				}

				if ((config & WECHAT) > 0) {
					try {
						// The WeChat handler is registered only when the Tencent WeChat SDK class
						// can be loaded; otherwise the bit stays set but no handler exists.
						Class.forName(
								"com.tencent.mm.sdk.openapi.IWXAPI");
						manager.put(WECHAT, new GLibWeChat(_fxactivity));
					} catch (ClassNotFoundException e) {
						Log.e(GLIB_LOG_TAG, "Class not found for Tencent WeChat");
					}
				}
				if ((config & SHARE) > 0) {
					manager.put(SHARE, new GLibShare(_fxactivity));
				}
			}

		}

		/**
		 * Checks the configured bit only, so it can be true for a type with no registered handler,
		 * such as QQZONE or WeChat without its SDK.
		 */
		public static boolean isAvaliable(int weiboType) {
			return (config & weiboType) > 0;
		}

		/**
		 * Returns true once a handler for exactly this flag is found and called. A combined value
		 * such as 3 finds no handler, because keys are single flags boxed as Integer, and false is
		 * returned.
		 */
		public static boolean auth(int snsType, GLibSnsCallback cb) {
			if (config <= 0) {
				return false;
			}
			GLibSnsBase lsb = (GLibSnsBase) manager.get(snsType);
			if (lsb != null) {
				lsb.auth(cb);
				return true;
			}
			return false;
		}

		/**
		 * Works like auth: false when the mask is 0 or no handler exists for exactly this flag;
		 * otherwise the message goes to that handler and the callback reports the outcome.
		 */
		public static boolean send(final GLibSnsMsg msg, int snsType,
				final GLibSnsCallback cb) {

			if (config <= 0) {
				return false;
			}

			GLibSnsBase lsb = (GLibSnsBase) manager.get(snsType);
			if (lsb != null) {
				lsb.send(msg, cb);
				return true;
			} else {
				return false;
			}

		}
	}

	/***********************************************
	 * 
	 * GLibCommunity
	 * 
	 ***********************************************
	 */

	public static final class GLibCommunity {
		public static final boolean needsAchievementSystem() {
			return GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE;
		}

		public static final boolean needsChallengeSystem() {
			if (GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE)
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					return true;
				} catch (ClassNotFoundException classnotfoundexception) {
					return false;
				}
			else
				return false;
		}

		/**
		 * For CHINAMOBILE the answer depends only on the IChallenge class and returns before the
		 * CHINATELECOM_SNS check; CHINATELECOM_SNS always returns true.
		 */
		public static final boolean needsSubmitScoreOnExit() {
			if (GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE)
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					return true;
				} catch (ClassNotFoundException classnotfoundexception) {
					return false;
				}
			if (GLibConf.getInstance().getAppFor() == GLibAppFor.CHINATELECOM_SNS) {
				return true;
			} else {
				return false;
			}
		}

		public static final void openAchievement(GLibAchievementData data) {
			if (needsAchievementSystem()) {
				a5Community.openAchievement(data);
			}

		}

		public static final void submitScore(GLibGameScoreData data) {
			if (needsSubmitScoreOnExit()) {
				a5Community.submitScore(data);
			}

		}

		public static final void setChallengeDelegate(
				GLibChallengeDelegate a5ChallengeDelegate) {
			if (needsChallengeSystem()) {
				a5Community.setChallengeDelegate(a5ChallengeDelegate);
			}

		}

		public static final void submitChallengeScore(
				GLibChallengeScoreData data) {
			if (needsChallengeSystem()) {
				a5Community.submitChallengeScore(data);
			}
		}

		public static final void clearChallengeState() {
			if (needsChallengeSystem()) {
				a5Community.clearChalengeState();
			}
		}

		/**
		 * No null check on a5UserRecord, so this and downloadData need onCreate to have run.
		 */
		public static final void uploadData(GLibUserRecordData data) {
			a5UserRecord.uploadData(data);
		}

		public static final void downloadData(GLibUserRecordCB recordCB,
				String... userIds) {
			a5UserRecord.downloadData(recordCB, userIds);
		}
		
		/**
		 * Reports a pass or lose activity of the "chuangguan" type with the score as a string, for
		 * example 120 becomes "120"; it only logs when the user-record API is missing.
		 */
		public static final void reportEmigrated(String gamename, int score, boolean bWin)
		{
			if(a5UserRecord != null)
			{
				a5UserRecord.reportRecordAct(
						GLibActType.ACTTYPE_CHUANGGUAN,
						(bWin ? GLibActSubType.ACTSUBTYPE_CHUANGGUAN_PASS : GLibActSubType.ACTSUBTYPE_CHUANGGUAN_LOSE),
						gamename,
						""+score);
			}
			else
			{
				Log.e("GLib_UserRecord", "UserRecord is null");
			}
		}
	}

	/********************************************* GLibPay *********************************************/

	public static final class GLibPay {
		public static final GLibPayInfo getA5PayInfo(int feeIndex) {
			// isNeedsDrawPayUi returns false, so this returns null without touching a5Pay.
			return isNeedsDrawPayUi() ? a5Pay.getA5PayInfo(feeIndex)
					: (null);
		}

		public static final boolean isNeedsDrawPayUi() {
			return false;
		}

		public static final boolean canRemindBeforePay() {
			return false;
		}

		public static final boolean isPayUiNeedsConfirm() {
			// The operator is & rather than &&, so the resource lookup runs on every call, but the
			// result stays false while isNeedsDrawPayUi is false.
			return isNeedsDrawPayUi()
					& StringUtil.string2Boolean(activity.getString(CommUtils
							.getResString(activity.getPackageName(),
									"glib_game_info_pay_needs_confirm")));
		}
		
		/**
		 * Wraps the caller's callback to log the outcome, with result code 1 treated as success.
		 * When oppoPay is null, nothing is called and the caller's callback never fires.
		 */
		public static final void oppopay(int feeIndex, final GLibPayCallback a5PayCallback) {
			Log.e("GLib:oppopay", "Oppo支付");
			if (oppoPay != null) {
				oppoPay.pay(feeIndex, new GLibPayCallback() {
					@Override
					public void onPayResult(int resultCode, int feeIndex) {
						if (resultCode == 1) {

							Log.e("GLib:oppopay", "pay succeed!");
						} else {
							Log.e("GLib:opoppay", "pay failed!");

						}
						a5PayCallback.onPayResult(resultCode, feeIndex);
					}
				});
			}
		}
		
		/**
		 * Passes the 4399 result code through unchanged; as with oppopay, a null channel means the
		 * caller's callback never fires.
		 */
		public static final void m4399pay(int feeIndex, final GLibPayCallback a5PayCallback) {
			Log.e("GLib:m4399pay", "4399支付");
			if (a4399Pay != null) {
				a4399Pay.pay(feeIndex, new GLibPayCallback() {
					
					@Override
					public void onPayResult(int resultCode, int feeIndex) {
						a5PayCallback.onPayResult(resultCode, feeIndex);
					}
				});
			}
			
		}

		public static final void wechatpay(int feeIndex, GLibPayCallback a5WechatCallback) {
			if (wechatPay != null) {
				wechatPay.pay(feeIndex, a5WechatCallback);
			}
		}
		/**
		 * Copies four string resources into GLibAliPay's static fields on every call, before and
		 * regardless of whether aliPay exists, so the channel sees the current values when it
		 * pays.
		 */
		public static final void alipay(int feeIndex, GLibPayCallback a5AliPayCallback) {
			GLibAliPay.PARTNER = activity.getString(CommUtils
					.getResString(activity.getPackageName(),
							"glib_alipay_info_pid"));
			GLibAliPay.RSA_PRIVATE = activity.getString(CommUtils
					.getResString(activity.getPackageName(),
							"glib_alipay_info_rsa_private"));
			GLibAliPay.RSA_PUBLIC = activity.getString(CommUtils
					.getResString(activity.getPackageName(),
							"glib_alipay_info_rsa_public"));
			GLibAliPay.SELLER = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_alipay_info_seller"));

			if (aliPay != null) {
				aliPay.pay(feeIndex, a5AliPayCallback);
			}
		}

		/**
		 * Result code 2 is reported at once in airplane mode, and code 1 in free mode without
		 * charging. Otherwise the Oppo channel is used whenever it was created, and pay1 in every
		 * other case.
		 */
		public static final void pay(int feeIndex, GLibPayCallback a5PayCallback) {
			if (isAirplaneMode()) {
				Toast.makeText(activity,
						"飞行模式下无法购买，请关闭飞行模式！", Toast.LENGTH_SHORT)
						.show();
				a5PayCallback.onPayResult(
						2, feeIndex);
			} else {
				if (m_is_free_mode) {
					a5PayCallback.onPayResult(
							1, feeIndex);
				} else {
					if (oppoPay != null) {
						oppopay(feeIndex, a5PayCallback);
					}
					else {
						pay1(feeIndex, a5PayCallback);
					}
				}					
		   }					
	    }
	    
	    /**
	     * On code 1 the help layer is shown for gOperate, or for CM when the operator is unknown,
	     * and a billing record built from the configured pay info for feeIndex is uploaded. On
	     * code 2 the layer is shown only for a known operator. The caller's callback then receives
	     * the original code in every case.
	     */
	    public static final void pay1(int feeIndex, final GLibPayCallback a5PayCallback){
	    	Log.e("GLib:pay1", "运营商支付");
	    	a5Pay.pay(feeIndex, new GLibPayCallback() {
				@Override
				public void onPayResult(int resultCode, int feeIndex) {
					if (resultCode == 1) {
						if (gOperate != GLibOperate.OTHER)
							GLibHelpLayer.getInstance().pullHelpLayer(gOperate, GLibHelpLayer.payResultCode2Type(resultCode));
						else
							GLibHelpLayer.getInstance().pullHelpLayer(GLibOperate.CM, GLibHelpLayer.payResultCode2Type(resultCode));
						GLibPayInfo payInfo = GLibConf.getInstance().getPayConfig().getA5PayInfo(feeIndex);
						GLib.GLibUpPayBilling.upPayInformation(payInfo.getFeeIndex(), payInfo.getFeeName(), payInfo.getFee(),
								true, true);
					} else if(resultCode == 2) {
						if (gOperate != GLibOperate.OTHER) {
							GLibHelpLayer.getInstance().pullHelpLayer(gOperate, GLibHelpLayer.payResultCode2Type(resultCode));
						}
					}
					a5PayCallback.onPayResult(resultCode, feeIndex);
				}
			});
	    	
	    }
	    
	    /**
	     * Reads the system airplane-mode setting, treating a missing value as 0, which means off.
	     */
	    public static boolean isAirplaneMode() {
	        return Settings.System.getInt(activity.getContentResolver(), 
	                         Settings.System.AIRPLANE_MODE_ON, 
	                         0) == 1;
	    }
		public static final String getSmsPrompt() {
			// Only HUAWEI targets get the SMS prompt text; every other target gets an empty
			// string.
			String _sms_warn = (GLibConf.getInstance().getAppFor() != GLibAppFor.HUAWEI) ? ""
					: activity.getString(CommUtils.getResString(
							activity.getPackageName(), "glib_app_info_sms_prompt"));
			return _sms_warn;
		}

		public static boolean needsSaveActiveInfoToServer() {
			return GLibConf.getInstance().getAppFor() == GLibAppFor.HUAWEI;
		}
	}

	/**
	 * Menus are created lazily and cached; a failed class lookup keeps null, so the next call
	 * tries again.
	 */
	public static final class GLibMenu {
		private static com.raldador.lib.menu.GLibMenu	communityMenu;
		private static com.raldador.lib.menu.GLibMenu	moreGamesMenu;
		private static com.raldador.lib.menu.GLibMenu	recommendMenu;

		public static final com.raldador.lib.menu.GLibMenu getCommunityMenu() {
			if (communityMenu == null
					&& GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					communityMenu = new GLibCommunityMenu(
							activity, a5Community);
				} catch (ClassNotFoundException classnotfoundexception) {
					communityMenu = null;
				}
			}

			return communityMenu;
		}

		public static final com.raldador.lib.menu.GLibMenu getRecommendMenu() {
			if (recommendMenu == null
					&& GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					recommendMenu = new GLibRecommendMenu(
							activity, a5Community);
				} catch (ClassNotFoundException classnotfoundexception) {
					recommendMenu = null;
				}
			}

			return recommendMenu;
		}

		public static final com.raldador.lib.menu.GLibMenu getMoreGamesMenu() {
			// The more-games menu needs no class check and is built for the CHINAMOBILE,
			// CHINATELECOM, CHINATELECOM_SNS and DKOO targets.
			if (moreGamesMenu == null
					&& (GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.CHINATELECOM
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.CHINATELECOM_SNS || GLibConf.getInstance().getAppFor() == GLibAppFor.DKOO)) {
				moreGamesMenu = new GLibMoreGamesMenu(
						activity, a5Community);
			}
			return moreGamesMenu;
		}

		public static final boolean isBackToMainMenuNeedsConfirm() {
			return GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE;
		}

		public static final boolean isStartGameNeedsMusic() {
			// CHINAMOBILE asks the community object for its music setting, and every other target
			// counts as enabled. Because & evaluates both sides, the sound-effect resource is read
			// on every call and must parse as true for music to start.
			return (GLibConf.getInstance().getAppFor() != GLibAppFor.CHINAMOBILE ? true
					: a5Community.isMusicEnabled())
					& StringUtil.string2Boolean(activity.getString(CommUtils.getResString(activity.getPackageName(),"glib_game_info_sound_effect")));
		}

		/**
		 * Returns the number of the pay type resolved by init, unlike the outer getPayType, which
		 * asks the constructed channel for its operator.
		 */
		public static final int getPayType() {
			Log.e("GLib", "Operate:" + a5FinalPayType.getType());
			return a5FinalPayType.getType();
		}

		/**
		 * Chooses the exit flow by GLibAppFor target. SDK-community targets run the community exit
		 * command directly. Every other target first checks and sets ISEXIT, then posts its flow
		 * to m_handler, so a second call while a flow is pending does nothing.
		 */
		public static final void exitGame() {
			Log.v("GLib", "exitGame");

			if (GLibConf.getInstance().getAppFor() == GLibAppFor.CHINAMOBILE
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.CHINATELECOM
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.BDU_MIX
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.BDU_MOBADS
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.KUGOU
					|| GLibConf.getInstance().getAppFor() == GLibAppFor.PP) {
				a5Community.getExitCmd().action();
				return;
			} else if (GLibConf.getInstance().getAppFor() == GLibAppFor.UC) {
				if (!ISEXIT) {
					ISEXIT = true;
					m_handler.post(new Runnable() {
						public void run() {
							UCGameSdk.defaultSdk().exit(
									activity,
									new UCCallbackListener<String>() {
										public void callback(int code, String msg) {
											// NO_INIT, EXIT_CANCEL and any other failure clear
											// ISEXIT so that a later call can try again; only
											// SUCCESS finishes the activity.
											if (code == UCGameSdkStatusCode.NO_INIT) {
												ISEXIT = false;
											} else {
												if (code == UCGameSdkStatusCode.SUCCESS) {
													activity.finish();
												} else if (code == UCGameSdkStatusCode.EXIT_CANCEL) {
													ISEXIT = false;
												} else {
													ISEXIT = false;
												}
											}
										}
									});

						}
					});
				}
			} else if (GLibConf.getInstance().getAppFor() == GLibAppFor.BDUSTORE) {
				if(!ISEXIT) {
					ISEXIT = true;
					m_handler.post(new Runnable() {
						
						@Override
						public void run() {
							BDGameSDK.exit();
						}
					});
				}
			}
			else if(GLibConf.getInstance().getAppFor() == GLibAppFor.OPPO){
				// OPPO offline shows the game-out notice, and online shows the normal exit notice.
				if(GLib.getNetworkState() == 0){
					if(!ISEXIT) {
						ISEXIT = true;
						m_handler.post(new Runnable() {
							
							@Override
							public void run() {
								GLibNoticeControl.showGameOut(activity);
								
							}
						});
					}
				}
				else{
					if(!ISEXIT) {
						ISEXIT = true;
						m_handler.post(new Runnable() {
							
							@Override
							public void run() {
								
								GLibNoticeControl.showGameExit(activity);
								
							}
						});
					}	
				}
			}
			else {
				if(!ISEXIT) {
					ISEXIT = true;
					m_handler.post(new Runnable() {
						
						@Override
						public void run() {
							
							GLibNoticeControl.showGameExit(activity);
							
						}
					});
				}
				
			}
		}
		
	}

	public static final class GLibHelp {

		public static final String getNetworkFlowDesc() {
			// Only CHINAMOBILE targets get the network-flow description; every other target gets
			// an empty string.
			return GLibConf.getInstance().getAppFor() != GLibAppFor.CHINAMOBILE
					? ""
					: activity
							.getString(CommUtils.getResString(
									activity.getPackageName(),
									"glib_app_info_network_flow_desc"));
		}
	}
	//计费上报
	public static final class GLibUpPayBilling {
		private static UserPayBillingIm upPayBilling;
		public static void upPayInformation(
				final int feeIndex,
				final String feeName,
				final int fee,
				final boolean isMM,
				final boolean success) {
			if(success){
				Log.e("GLibUpPayBilling", "start");
				upPayBilling=new UserPayBilling();
				upPayBilling.upLoadBilling(
						feeIndex, 
				        feeName, 
						fee,
						isMM,
						success);
				Log.e("GLibUpPayBilling", "end");
			
			}
			else{
				Log.e("up_paybilling_error",
					"feeIndex="+feeIndex
					+",feeName="+feeName
					+",price="+fee
					+",bActivate="+isMM
					+",bSuccess="+success);}
		}
	}

	/**
	 * Game information read from string resources for display
	 */
	public static final class GLibAbout {

		public static final boolean canDrawDesignTeam() {
			return GLibConf.getInstance().getAppFor() != GLibAppFor.THREESIXZERO;
		}

		public static final String getCompanyName() {
			String companyName = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_company_name"));
			return (GLibConf.getInstance().getAppFor() != GLibAppFor.THREESIXZERO) ? companyName
					: "";
		}

		public static final String getDisClainmer() {
			// Only the two China Telecom targets get a disclaimer, built by formatting its
			// template resource with the company name.
			return (GLibConf.getInstance().getAppFor() != GLibAppFor.CHINATELECOM && GLibConf
					.getInstance().getAppFor() != GLibAppFor.CHINATELECOM_SNS) ? ""
					: StringUtil
							.format(activity
									.getString(CommUtils.getResString(
											activity.getPackageName(),
											"glib_app_info_disclainmer")),
									activity.getString(CommUtils
											.getResString(
													activity.getPackageName(),
													"glib_game_info_company_name")));
		}

		public static final String getGameName() {
			String gameName = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_name"));
			return gameName;
		}

		public static final String getGameVersionName() {
			String versionName = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_app_info_version_name"));
			return versionName;
		}

		public static final String getGameType() {
			String gameType = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_type"));
			return gameType;
		}

		public static final String getServiceCallNumber() {
			String serviceNumber = activity.getString(CommUtils
					.getResString(activity.getPackageName(),
							"glib_game_info_service_call_number"));
			return (GLibConf.getInstance().getAppFor() != GLibAppFor.THREESIXZERO) ? serviceNumber
					: "";
		}

		public static final String getServiceMail() {
			String serviceMail = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "glib_game_info_service_mail"));
			return (GLibConf.getInstance().getAppFor() != GLibAppFor.THREESIXZERO) ? serviceMail
					: "";
		}

	}

	/**
	 * Builds the main channel from a5FinalPayType and then the optional AliPay, WeChat, 4399 and
	 * Oppo channels. OPPO and A4399 also pick a carrier channel by spPayType: 1 gives CM, 2 gives
	 * CU, 3 gives CT, and anything else gives CM. The switch resources are parsed with parseInt,
	 * so a missing or non-numeric value throws.
	 */
	public static void initPay() {
		count++;

		Log.e("GLib", "initPay :count " + count);

		Log.e("GLib", "Thread id:"
				+ Long.toString(Thread.currentThread().getId()));
		Log.e("GLib", "a5FinalPayType: " + (a5FinalPayType == null
				? "0"
				: Integer.toString(a5FinalPayType.getType())));

		switch (a5FinalPayType) {
			case CM :
				Log.e("GLib", "initPay :GLibcmPay ");
				a5Pay = new GLibCmPay(activity);
				break;

			case CU :
				a5Pay = new GLibCuPay(activity);
				break;

			case CT :
				a5Pay = new GLibCtPay(activity);
				break;

			case MM :
				a5Pay = new GLibMmPay();
				break;

			case MMW :
				a5Pay = new GLibMmwPay(activity);
				break;

			case CTE :
				a5Pay = new GLibCtePay(activity);
				break;
			case QQ :
				a5Pay = new GLibQqPay(activity);
				break;
			case BDU :
				a5Pay = new GLibBduPay(activity);
				break;
			case UC :
				a5Pay = new GLibUcPay(activity);
				break;
			case OPPO :
				Log.e("GLib", "initPay :OPPO ");
				// The Oppo channel is created only when online at this moment; if it was offline,
				// pay uses the carrier channel for the rest of the session.
				if(getNetworkState() != 0)
					oppoPay = new GLibOppoPay(activity);
				
				switch (spPayType) {
					case 1:
						Log.e("GLib", "initPay :GLibOppoPay ：cm ");
						a5Pay = new GLibCmPay(activity);
						break;
					
					case 2:
						Log.e("GLib", "initPay :GLibOppoPay ：cu ");
						a5Pay = new GLibCuPay(activity);
						break;
						
					case 3:
						Log.e("GLib", "initPay :GLibOppoPay ：ct ");
						a5Pay = new GLibCtPay(activity);
						break;
						
					default:
						a5Pay = new GLibCmPay(activity);
						break;
				}							
				break;
				
			case A4399 :
				Log.e("GLib", "initPay :OPPO ");
				a4399Pay = new GLib4399Pay(activity);
				switch (spPayType) {
					case 1:
						Log.e("GLib", "initPay :GLibOppoPay ：cm ");
						a5Pay = new GLibCmPay(activity);
						break;
					
					case 2:
						Log.e("GLib", "initPay :GLibOppoPay ：cu ");
						a5Pay = new GLibCuPay(activity);
						break;
						
					case 3:
						Log.e("GLib", "initPay :GLibOppoPay ：ct ");
						a5Pay = new GLibCtPay(activity);
						break;
						
					default:
						a5Pay = new GLibCmPay(activity);
						break;
				}
				break;
				
			// For MIX targets, init replaces MIX with a concrete type, and this case builds
			// nothing, leaving a5Pay as it was.
			case MIX :
				// 不应该发生这种情况 
				break;

			default :
				Log.e("GLib", "initPay :default ");
				a5Pay = new GLibMmwPay(activity);
				break;
				
		}
		a5Pay.onCreate();

		// parseBoolean is true only for "true", ignoring case, so any other resource text keeps
		// free mode off.
		m_is_free_mode = Boolean.parseBoolean(activity.getString(CommUtils
				.getResString(activity.getPackageName(),
						"glib_sms_free_mode")));

		// GLibAliPay 开关
		alipayswitch = Integer.parseInt(activity.getString(CommUtils
				.getResString(activity.getPackageName(),
						"a5_game_alipay_switch")));
		// 微信支付开关
		wechatswitch = Integer.parseInt(activity.getString(CommUtils
				.getResString(activity.getPackageName(),
						"a5_game_wechatpay_switch")));

		opposwitch = Boolean.parseBoolean(activity.getString(CommUtils
				.getResString(activity.getPackageName(),
						"glib_oppopay_switch")));
		
		a4399switch = Integer.parseInt(activity.getString(CommUtils
				.getResString(activity.getPackageName(),
						"a5_game_a4399pay_switch")));

		if (alipayswitch == 1) {
			aliPay = new GLibAliPay(activity);
			aliPay.onCreate();
		}

		if (wechatswitch == 1) {
			wechatPay = new GLibWeChatPay(activity);
			wechatPay.onCreate();
		}
		
		// a4399Pay here is the instance built in the A4399 case above.
		if (a4399switch == 1) {
			a4399Pay.onCreate();
		}
		if (oppoPay != null) {
			oppoPay.onCreate();
		}
	}

	public static boolean isNeedRestart(Activity activity) {
		boolean isNeed = GLibStartActivity.INIT_FLAG == 0 ? true : false;
		Log.e(GLIB_LOG_TAG, "GLib isNeedRestart " + isNeed);
		return false;
	}

	/**
	 * Order matters here: the activity and handler are stored first because initPay, the community
	 * and the menus read them; the preference manager is initialised before any preference read;
	 * the user-record API receives the operator and pay type resolved earlier by init.
	 */
	public static void onCreate(Activity activity) {
		Log.i("GLib.oncreate.start",new Long(System.currentTimeMillis()).toString());
		Log.e(GLIB_LOG_TAG, "GLib on Create");
		GLib.activity = activity;
		m_handler = new Handler();

		GLibPrefsDataManager.getInstance().init(activity);
		String receterPath = (activity.getFilesDir().getAbsolutePath());
		String value_init = (String) GLibPrefsDataManager.getInstance()
				.getStrData("a5_game_first_run");
			// The first-run flag is written as "0" whenever it is missing or holds any other
			// value.
			if ((value_init == null) || (!("0".equals(value_init)))) {
				GLibPrefsDataManager.getInstance().saveStrData("a5_game_first_run", "0");
			}
		//初始化UC余额
		String value_initUC = (String) GLibPrefsDataManager.getInstance().getStrData("a5_game_uc_local_score");
		// A missing or "0" stored UC score is written as "0"; any other value is parsed into
		// Uc_UploadMoney, so a non-numeric stored value throws here.
		if (value_initUC == null || "0".equals(value_initUC)) {
			GLibPrefsDataManager.getInstance().saveStrData("a5_game_uc_local_score", "0");
		}
		else{
			Uc_UploadMoney = Integer.parseInt(value_initUC);
			Log.e(GLIB_LOG_TAG, "onCreate：Uc_UploadMoney" + Uc_UploadMoney);
		}
		// Creates an empty a5_tmp marker file in the app's files directory; a creation failure is
		// only printed.
		File f = new File(receterPath + "/a5_tmp");
		if (!f.exists()) {
			System.out.println("create temp file.");
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("temp file is exist.");
		}

		Log.i(GLIB_LOG_TAG, "GLib init pay");
		initPay();
		Log.i(GLIB_LOG_TAG, "GLib init community");
		initCommunity();
		Log.e(GLIB_LOG_TAG, "a5Op："+a5Op);
		// 初始化数据收集api
		a5UserRecord = GLibUserRecordAPI
				.createInstance(activity, a5Op, a5FinalPayType);

		// 上报启动
		a5UserRecord.reportRun();
		// Sns init
		GLibSns.init(activity);

		// HUIZHIGAME shows a toast when its package check fails and then uploads a login action;
		// OP starts its billing server.
		if (GLibConf.getInstance().getAppFor() == GLibAppFor.HUIZHIGAME) {
			if (!MobClientAgent.checkApp(activity)) {
				Toast.makeText(activity, "该游戏检测结果为非官方包，可能被恶意修改。",
						Toast.LENGTH_SHORT).show();
			}
			// 上传用户登录
			MobClientAgent.uploadAction(activity,
					ActionTypeEnum.LOGIN
					, "GameStart");
		}else if (GLibConf.getInstance().getAppFor() == GLibAppFor.OP) {
				OPGlobalInterface.opBillingServerStart(activity);
		}

		Log.i("GLib.oncreate.start",new Long(System.currentTimeMillis()).toString());
	}

	/**
	 * Forwards onStart to each non-null channel and then to the community object; onResume,
	 * onPause, onStop and onDestroy follow the same order.
	 */
	public static void onStart() {
		Log.i("GLib.onStart.start",new Long(System.currentTimeMillis()).toString());
		Log.d(GLIB_LOG_TAG, "GLib onStart");
		if (a5Pay != null) {
			a5Pay.onStart();
		}

		if (aliPay != null) {
			aliPay.onStart();
		}

		if (wechatPay != null) {
			wechatPay.onStart();
		}
		
		if (a4399Pay != null) {
			a4399Pay.onStart();
		}

		if (oppoPay != null) {
			oppoPay.onStart();
		}
		if (a5Community != null) {
			a5Community.onStart();
		}
		Log.d(GLIB_LOG_TAG, "GLib onStart finish");
		Log.i("GLib.onStart.end",new Long(System.currentTimeMillis()).toString());
	}

	public static void onResume() {
		Log.i("GLib.onResume.start",new Long(System.currentTimeMillis()).toString());
		Log.d(GLIB_LOG_TAG, "GLib onResume");
		if (a5Pay != null) {
			a5Pay.onResume();
		}

		if (aliPay != null) {
			aliPay.onResume();
		}

		if (wechatPay != null) {
			wechatPay.onResume();
		}
		
		if (a4399Pay != null) {
			a4399Pay.onResume();
		}

		if (oppoPay != null) {
			oppoPay.onResume();
		}

		if (a5Community != null) {
			a5Community.onResume();
		}

		Log.i("GLib.onResume.end",new Long(System.currentTimeMillis()).toString());
		Log.d(GLIB_LOG_TAG, "GLib onResume finish");
	}

	public static void onPause() {
		Log.e(GLIB_LOG_TAG, "GLib onPause");

		if (a5Pay != null) {
			a5Pay.onPause();
		}

		if (aliPay != null) {
			aliPay.onPause();
		}

		if (wechatPay != null) {
			wechatPay.onPause();
		}
		
		if (a4399Pay != null) {
			a4399Pay.onPause();
		}

		if (oppoPay != null) {
			oppoPay.onPause();
		}

		if (a5Community != null) {
			a5Community.onPause();
		}
		// When ucLocalScoreState is true, Uc_UploadMoney is uploaded as a JSON score through the
		// UC SDK and ucLocalScoreSave is persisted. A JSON failure returns early, skipping the
		// upload, the save and the final log.
		if(ucLocalScoreState)
		{
			JSONObject object = new JSONObject();
			try{
				object.put("score", ""+Uc_UploadMoney);
			}catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			final Bundle bundle = new Bundle();
			bundle.putString("key_upload_board_data_json", object.toString());
			UCGameSdk.defaultSdk().exec("exec_upload_board_data", bundle,
					new UCCallbackListener<Boolean>() {
						@Override
						public void callback(int code, Boolean success) {
							// the upload result is not used
						}
					});
			Log.e("GLib_boolean_UC_SAVE", ""+ucLocalScoreState);
			GLibPrefsDataManager.getInstance().saveStrData("a5_game_uc_local_score", ucLocalScoreSave);
			Log.e("GLib_UC_SAVE", ucLocalScoreSave);
		}
		Log.e(GLIB_LOG_TAG, "GLib onPause finish");
	}

	public static void onStop() {
		Log.e(GLIB_LOG_TAG, "GLib onStop");
		if (a5Pay != null) {
			a5Pay.onStop();
		}

		if (aliPay != null) {
			aliPay.onStop();
		}

		if (wechatPay != null) {
			wechatPay.onStop();
		}
		
		if (a4399Pay != null) {
			a4399Pay.onStop();
		}

		if (oppoPay != null) {
			oppoPay.onStop();
		}

		if (a5Community != null) {
			a5Community.onStop();
		}

		Log.e(GLIB_LOG_TAG, "GLib onStop finish");
	}

	/**
	 * Releases SNS, the channels, the community object and the user-record API; a4399Pay and
	 * a5UserRecord keep their references after this, while the other channel fields are cleared.
	 */
	public static void onDestroy() {
		Log.e(GLIB_LOG_TAG, "GLib onDestroy");
		GLibSns.destroy();
		if (a5Pay != null) {
			a5Pay.onDestroy();
		}

		if (aliPay != null) {
			aliPay.onDestroy();
		}

		if (wechatPay != null) {
			wechatPay.onDestroy();
		}
		
		if (a4399Pay != null) {
			a4399Pay.onDestroy();
		}

		if (oppoPay != null) {
			oppoPay.onDestroy();
		}

		if (a5Community != null) {
			a5Community.onDestroy();
		}

		if (a5UserRecord != null) {
			a5UserRecord.stopAllRequest();
			a5UserRecord.release();
		}

		a5Pay = null;
		aliPay = null;
		wechatPay = null;
		oppoPay = null;
		a5Community = null;

		GLibNoticeControl.Destroy();
		Log.e(GLIB_LOG_TAG, "GLib onDestroy finish");
	}

	/**
	 * Every non-null channel receives every result, so each channel has to recognise its own
	 * requestCode.
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i(GLIB_LOG_TAG, "GLib onActivityResult be called");
		if (a5Pay != null) {
			Log.i(GLIB_LOG_TAG, "GLib onActivityResult for "
					+ a5Pay.getOper() + " will be called");
			a5Pay.onActivityResult(requestCode, resultCode, data);
		}

		if (aliPay != null) {
			Log.i(GLIB_LOG_TAG, "GLib onActivityResult for "
					+ aliPay.getOper() + " will be called");
			aliPay.onActivityResult(requestCode, resultCode, data);
		}

		if (wechatPay != null) {
			Log.i(GLIB_LOG_TAG, "GLib onActivityResult for "
					+ wechatPay.getOper() + " will be called");
			wechatPay.onActivityResult(requestCode, resultCode, data);
		}
		
		if (a4399Pay != null) {
			Log.i(GLIB_LOG_TAG, "GLib onActivityResult for "
					+ a4399Pay.getOper() + " will be called");
			a4399Pay.onActivityResult(requestCode, resultCode, data);
		}

		if (oppoPay != null) {
			Log.i(GLIB_LOG_TAG, "GLib onActivityResult for "
					+ oppoPay.getOper() + " will be called");
			oppoPay.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Reports the order that GLibWeChatPay stored in its static fields, with bSuccess passed as
	 * the last argument; the preceding flag is true in both branches.
	 */
	public static void reportRecordFeeWeChat(boolean bSuccess)
	{
		if(bSuccess)
		{
			GLib.a5UserRecord.reportRecordFeeWeChat(GLibWeChatPay.m_feeindex, GLibWeChatPay.mhtOrderName, GLibWeChatPay.m_price, true, true);
		}
		else
		{
			GLib.a5UserRecord.reportRecordFeeWeChat(GLibWeChatPay.m_feeindex, GLibWeChatPay.mhtOrderName, GLibWeChatPay.m_price, true, false);
		}
	}
}
