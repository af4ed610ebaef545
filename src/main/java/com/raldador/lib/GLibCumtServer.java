/*
 * Asks a remote endpoint for a pay type and a server timestamp, and keeps both in fields and in
 * the preferences store. requestServerCumtPayType stores the activity and IMSI on the one shared
 * instance, reads the endpoint from a string resource, initialises the preferences store and calls
 * post. post builds a JSON body, encrypts and Base64-encodes it, and hands it to GLibHttp with
 * this object as the GLibHttpCallback. onFinished parses the reply and saves both values, while
 * onError only logs.
 */
package com.raldador.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.raldador.lib.data.GLibPrefsDataManager;
import com.raldador.lib.net.GLibHttp;
import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.secure.Base64;
import com.raldador.lib.secure.RSAUtils;
import com.raldador.lib.util.CommUtils;

import java.security.MessageDigest;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IAP服务器请求
 *
 */
public class GLibCumtServer implements GLibHttpCallback {

	/**
	 * 请求后等待的毫秒数
	 */
	final static long WAITTIMEOUT = 2000;

	/**
	 * Created lazily by getInstance, so every caller shares the fields below.
	 */
	private static GLibCumtServer cumtServer = null;

	/**
	 * 服务器地址
	 */
	private String url = "";

	/**
	 * DES加密KEY	 
	 */
	private String DES_KEY = "";

	/**
	 * 移动SIM IMSI号码
	 */
	private String imsi = null;

	/**
	 * 活动(游戏持有的当前活动对象)
	 */
	private Activity activity = null;


	/**
	 * 服务器返回的pay_type
	 */
	private String cumtServerPayType = null;
	public String getCumtServerPayType() {
		return cumtServerPayType;
	}
	private void setCumtServerPayType(String cumtServerPayType) {
		this.cumtServerPayType = cumtServerPayType;
	}
	
	/**
	 * 服务器返回的时间戳
	 */
	private String cumtServerTimeStamp = null;
	public String getCumtServerTimeStamp() {
		return cumtServerTimeStamp;
	}
	private void setCumtServerTimeStamp(String cumtServerTimeStamp) {
		this.cumtServerTimeStamp = cumtServerTimeStamp;
	}
	
	
	/**
	 * Reads the preference key that onFinished writes, whereas getCumtServerPayType holds only
	 * what the last reply in this instance set.
	 */
	public String localCumtPayType() {
		return GLibPrefsDataManager.getInstance().getStrData("glib_game_paytype");
	}
	
	public String localCumtTimeStamp() {
		return GLibPrefsDataManager.getInstance().getStrData("glib_game_paytype_server_timestamp");
	}

	/**
	 * 到服务器请求
	 * @param activity
	 * @param imsi
	 */
	public void requestServerCumtPayType(Activity activity, String imsi) {

		this.activity = activity;
		this.imsi = imsi;
		
		// The endpoint is read again from resources on every request, not cached across calls.
		this.url = this.activity.getString(
				CommUtils.getResString(this.activity.getPackageName(),
						""));
		Log.v("GLib.GLibCumtServer.requestServer",
				null != this.url && this.url.length() > 0 ? this.url : "");

		/**
		 * 初始化偏好设置类
		 */
		GLibPrefsDataManager.getInstance().init(this.activity);
		
		// post sends the request, then the calling thread is blocked for WAITTIMEOUT (2000 ms); an
		// exception from either step is caught and only logged.
		try {
			
			post();
			
			Thread.sleep(WAITTIMEOUT);
			
		} catch (Exception e) {
			Log.v("GLibCumtServer.requestServerCumtPayType", e.getMessage());
		}
	}


	/**
	 * 检查网络连接
	 */
	private boolean checkConnection() {
		ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			Log.v("GLib", "checkConnection: true");
			return true;
		} else {
			Log.v("GLib", "checkConnection: false");
			return false;
		}
	}
	
	/**
	 * 数据DES加密
	 * @param buffer
	 * @return
	 */
	private String encrypt(String buffer) {
		// Encodes the text as UTF-8, encrypts it with DES_KEY through RSAUtils.desCrypto, then
		// Base64-encodes the result; returns null if any step throws.
		try {
			return Base64.encode(RSAUtils.desCrypto(
					buffer.getBytes("utf-8"),
					DES_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Private, so instances come only from getInstance; one GLibHttp is built here and reused by
	 * every post.
	 */
	private GLibCumtServer() {

		this.http = new GLibHttp(500);
	}

	/**
	 * Creates the instance on the first call, without locking, and returns that same object
	 * afterwards.
	 */
	public static GLibCumtServer getInstance() {
		if (null == cumtServer) {
			cumtServer = new GLibCumtServer();
		}

		return cumtServer;
	}
	
	/**
	 * HTTP POST对象实例
	 */
	private GLibHttp http = null;

	/**
	 * 加密并提交请求数据
	 */
	public void post() {
		// Needs the activity, imsi and url that requestServerCumtPayType sets, because jstrUpload
		// reads the activity and the IMSI.
		Long time1 = new Long(System.currentTimeMillis());
		Log.i("GLib.cumtServer.post.start", time1.toString());
		
		String buffer = jstrUpload();
		buffer = encrypt(buffer);
		this.http.httpPost(url, buffer, this, true);
		
		Long time2 = new Long(System.currentTimeMillis());
		Log.i("GLib.cumtServer.post.end", time2.toString());
	}

	/**
	 * 创建Json字符串
	 * @return
	 */
	private String jstrUpload() {
		// Body fields are game_id from a string resource, the IMSI, and the current epoch
		// milliseconds under the key "timetamp"; an empty string is returned if a put throws
		// JSONException.
		JSONObject json = new JSONObject();
		String jstr = "";
		try {
			json.put("game_id", activity.getString(
					CommUtils.getResString(activity.getPackageName(),
					"glib_user_record_info_game_id")));
			json.put("imsi", this.imsi);
			json.put("timetamp", new Date().getTime());
			jstr = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jstr;
	}

	/**
	 * md5加密
	 * @param lstr
	 * @return
	 */
	private String toMd5(String lstr) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("");
			md5.update(lstr.getBytes("utf-8"));
			byte[] b = md5.digest();
			StringBuffer sb = new StringBuffer();
			
			for (int i = 0; i < b.length; i++) {
				sb.append(Integer.toHexString(b[i] & 0xFF));
			}
			
			return sb.toString().trim();
			
		} catch (Exception e) {
			Log.v("GLib", e.getMessage());
			return "";
		}
	}
	
	/* (非 Javadoc)
	 * @see com.raldador.lib.net.GLibHttpCallback#onError(java.lang.String)
	 */
	@Override
	public void onError(String errmsg) {
		// Only logs, so values from any earlier successful reply stay in place.
		String message = errmsg;
		Log.e("GLibCumtServer.requestOnError", message);
	}

	/* (非 Javadoc)
	 * @see com.raldador.lib.net.GLibHttpCallback#onFinished(java.lang.String)
	 */
	@Override
	public void onFinished(String response) {

		// Both keys are required: getString and getLong throw if one is missing, and the handler
		// then just logs. The pay type field is set before timetamp is read, so a reply without
		// timetamp changes getCumtServerPayType but writes nothing to preferences.
		try {
			JSONObject json = new JSONObject(response);
			String pay_type = json.getString("pay_type");
			String pay_str = pay_type;
			this.setCumtServerPayType(pay_type);
			
			// Example: {"pay_type":"2","timetamp":5} sets the fields to "2" and "5" and saves
			// those strings under the two preference keys.
			long timetamp = json.getLong("timetamp");
			String timetamp_str = new Long(timetamp).toString();
			this.setCumtServerTimeStamp(timetamp_str);
			
			/**
			 * CumtServerPayType保存到偏好设置.
			 */
			GLibPrefsDataManager.getInstance().saveStrData(
					"glib_game_paytype", pay_str);
			
			GLibPrefsDataManager.getInstance().saveStrData(
					"glib_game_paytype_server_timestamp", timetamp_str);

		
		} catch (Exception e) {
			Log.e("GLibCumtServer.onFinish", e.getMessage());
		}
	}
}
