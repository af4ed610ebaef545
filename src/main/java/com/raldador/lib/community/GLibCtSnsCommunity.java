package com.raldador.lib.community;

import android.app.Activity;
import android.util.Log;

import com.raldador.lib.net.GLibHttp;
import com.raldador.lib.util.CommUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The China Telecom store channel: as the China Telecom one, and scores are sent to the SNS server
 * at glib_sns_url (form field "data", JSON {game_id, rank_id, score}).
 */
public class GLibCtSnsCommunity extends GLibCtCommunity {
	private GLibHttp http = null;

	public GLibCtSnsCommunity(Activity activity) {
		super(activity);
	}

	@Override
	public void submitScore(GLibGameScoreData data) {
		String pkg = activity.getPackageName();
		try {
			JSONObject json = new JSONObject();
			json.put("game_id", activity.getString(CommUtils.getResString(pkg,
					"glib_user_record_info_game_id")));
			json.put("rank_id", data.getRankId());
			json.put("score", data.getScore());
			// The client is made lazily on the first score and is remade after onDestroy.
			if (http == null) {
				http = new GLibHttp(500);
			}
			// No callback is passed, so the outcome of the post is never reported.
			http.httpPost(activity.getString(CommUtils.getResString(pkg, "glib_sns_url")),
					json.toString(), null, false);
		} catch (JSONException e) {
			Log.e("GLib", "score not sent");
		}
	}

	@Override
	public void onDestroy() {
		if (http != null) {
			http.stopAllHttp();
			// The client is cleared so a later submitScore builds a fresh one.
			http = null;
		}
	}
}
