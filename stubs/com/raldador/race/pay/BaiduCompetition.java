// Stand-in for the tournament (争霸赛) service, a game server that can't be had here; written
// from this game's calls. It refuses what needs the server: the tournament window is not shown
// (closeUpload), results are not uploaded and there is no ranking.
package com.raldador.race.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class BaiduCompetition {
	private static BaiduCompetition instance;
	private Activity activity;
	private Runnable callbackAction;

	public static BaiduCompetition getInstance() {
		if (instance == null) {
			instance = new BaiduCompetition();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void showWindow(Activity activity, BaiduCompetitionCallback callback) {
		callback.closeUpload();
	}

	public void setCallbackAction(Runnable action) {
		callbackAction = action;
	}

	public void showDKactive() {
		Log.d("BaiduCompetition", "stand-in: no tournament events");
	}

	public void showRank() {
		final Activity a = activity;
		if (a != null) {
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(a, "排行榜暂不可用", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void setMenuToBaiduStart() {
	}

	public void upload(Object result) {
		Log.d("BaiduCompetition", "stand-in: result not uploaded");
	}
}
