/*
 * Builds JSON reports and posts them through one GLibHttp to the URL named by a string resource.
 * createInstance keeps a single static instance and stops the sending of the one it replaces.
 * Every report starts from record, which adds the type, game id, operator, pay type, the static
 * user id and the send time; the public report methods add their own fields and go through send.
 * downloadData is the only one that waits for a reply, parsing it into GLibUserRecordData for its
 * callback. kugouUsrID is read at each report, so setting it later changes only later reports.
 */
package com.raldador.lib.userrecord;

import android.app.Activity;
import android.util.Log;

import com.raldador.lib.enums.GLibActSubType;
import com.raldador.lib.enums.GLibActType;
import com.raldador.lib.enums.GLibOperate;
import com.raldador.lib.enums.GLibPayType;
import com.raldador.lib.net.GLibHttp;
import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.util.CommUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports of starts, level results and payments, and players' saved data, sent as JSON (form field
 * "data") to the record server at glib_user_record_info_report_url. A report that can't be sent is
 * tried again later by GLibHttp.
 */
public class GLibUserRecordAPI {
	/**
	 * Static, so shared by every instance; it fills user_id of each report.
	 */
	public static String kugouUsrID = "";
	public static String kugouSessionID = "";

	/**
	 * The current reporter; replaced by createInstance, cleared by release.
	 */
	private static GLibUserRecordAPI instance = null;

	private GLibOperate oper;
	private GLibPayType payType;
	private String gameId;
	private String reportUrl;
	private GLibHttp http;

	private GLibUserRecordAPI(Activity activity, GLibOperate oper, GLibPayType payType) {
		this.oper = oper;
		this.payType = payType;
		String pkg = activity.getPackageName();
		gameId = activity.getString(CommUtils.getResString(pkg, "glib_user_record_info_game_id"));
		reportUrl = activity.getString(CommUtils.getResString(pkg,
				"glib_user_record_info_report_url"));
		// One GLibHttp per instance carries all of its reports, so stopAllRequest stops them
		// together.
		http = new GLibHttp(500);
	}

	/**
	 * Makes the reporter for this activity; a previous one stops sending.
	 */
	public static GLibUserRecordAPI createInstance(Activity activity, GLibOperate oper,
			GLibPayType payType) {
		// The old instance's queued reports are dropped before the new one takes over.
		if (instance != null) {
			instance.stopAllRequest();
		}
		instance = new GLibUserRecordAPI(activity, oper, payType);
		return instance;
	}

	public String GetGameId() {
		return gameId;
	}

	private JSONObject record(String type) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", type);
		json.put("game_id", gameId);
		json.put("oper", oper.getOperId());
		// Without a pay type the report carries 0.
		json.put("pay_type", payType == null ? 0 : payType.getType());
		json.put("user_id", kugouUsrID);
		// Milliseconds since the epoch, taken when the report is built, not when it is sent.
		json.put("time", System.currentTimeMillis());
		return json;
	}

	/**
	 * The JSON is logged at verbose level before posting; a null callback means the reply is
	 * ignored.
	 */
	private void send(JSONObject json, GLibHttpCallback callback) {
		Log.v("GLib.UserRecord", json.toString());
		http.httpPost(reportUrl, json.toString(), callback, false);
	}

	public void reportRun() {
		try {
			send(record("run"), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void reportRecordAct(GLibActType actType, GLibActSubType actSubType, String name,
			String value) {
		try {
			JSONObject json = record("act");
			json.put("act", actType.getType());
			json.put("sub_act", actSubType.getType());
			json.put("name", name);
			json.put("value", value);
			send(json, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All fee reports share these fields and differ only in channel: carrier, alipay or wechat.
	 */
	private void reportFee(String channel, int feeIndex, String feeName, int price,
			boolean bActivate, boolean bSuccess) {
		try {
			JSONObject json = record("fee");
			json.put("channel", channel);
			json.put("fee_index", feeIndex);
			json.put("fee_name", feeName);
			json.put("price", price);
			json.put("activate", bActivate);
			json.put("success", bSuccess);
			send(json, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** A carrier payment; price in fen. */
	public void reportRecordFee(int feeIndex, String feeName, int price, boolean bActivate,
			boolean bSuccess) {
		reportFee("carrier", feeIndex, feeName, price, bActivate, bSuccess);
	}

	public void reportRecordFeeAli(int feeIndex, String feeName, int price, boolean bActivate,
			boolean bSuccess) {
		reportFee("alipay", feeIndex, feeName, price, bActivate, bSuccess);
	}

	public void reportRecordFeeWeChat(int feeIndex, String feeName, int price,
			boolean bActivate, boolean bSuccess) {
		reportFee("wechat", feeIndex, feeName, price, bActivate, bSuccess);
	}

	public void uploadData(GLibUserRecordData data) {
		try {
			JSONObject json = record("upload");
			json.put("record_user", data.getUserId());
			json.put("record", data.getData());
			send(json, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the saved data of the given players. The reply is a JSON array of
	 * {"record_user", "record"} objects; no reply, or one that can't be read, is a failure.
	 */
	public void downloadData(final GLibUserRecordCB recordCB, String... userIds) {
		try {
			JSONObject json = record("download");
			JSONArray users = new JSONArray();
			// An empty userIds list is sent as an empty array.
			for (String id : userIds) {
				users.put(id);
			}
			json.put("record_users", users);
			send(json, new GLibHttpCallback() {
				@Override
				public void onError(String errmsg) {
					recordCB.onResult(false, new GLibUserRecordData[0]);
				}

				@Override
				public void onFinished(String response) {
					GLibUserRecordData[] records;
					try {
						// A reply of [] is a success with no records; one element without
						// record_user or record makes the whole reply a failure.
						JSONArray array = new JSONArray(response);
						records = new GLibUserRecordData[array.length()];
						for (int i = 0; i < array.length(); i++) {
							JSONObject o = array.getJSONObject(i);
							records[i] = new GLibUserRecordData(o.getString("record_user"),
									o.getString("record"));
						}
					} catch (JSONException e) {
						recordCB.onResult(false, new GLibUserRecordData[0]);
						return;
					}
					// Called outside the try, so a throw from the callback is not turned into a
					// second, failed result.
					recordCB.onResult(true, records);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Stops sending; queued reports are dropped. */
	public void stopAllRequest() {
		http.stopAllHttp();
	}

	public void release() {
		// Only the current instance clears the static, so releasing an older one keeps its
		// successor; sending is not stopped here.
		if (instance == this) {
			instance = null;
		}
	}
}
