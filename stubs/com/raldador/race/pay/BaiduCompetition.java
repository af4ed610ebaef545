// Stand-in for the tournament (争霸赛) service, a game server that can't be had here; written
// from this game's calls. Its window is a plain dialog saying what it can't do (no upload, no
// ranking): entering runs the game's start action (the tournament screen), closing answers
// closeUpload. Results are not uploaded and there is no ranking; best times stay on the device.
package com.raldador.race.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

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
		// No server opens a tournament period here, so a fresh install gets one locally: each level's
		// best time starts as no record (600000 ms, which the race reads as never passed), with the
		// mirror table that UserData checks it against (negated, the last one less 1).
		UserData data = UserData.instance();
		int levels = ResDefine.STORE.TIME_COBAT_BEST_ID.length;
		if (data.getCombatVsResult(0) < 0) {
			for (int i = 0; i < levels; i++) {
				data.setCombatVsResult(i, 600000);
				data.setCombatVsResult1(i, i < levels - 1 ? -600000 : -600001);
			}
		}
	}

	public void showWindow(final Activity activity, final BaiduCompetitionCallback callback) {
		if (activity == null) {
			callback.closeUpload();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("争霸赛")
						.setMessage("无法连接争霸赛服务器：成绩不会上传，也没有排行榜。")
						.setCancelable(false)
						.setPositiveButton("进入", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.showWindowSuccess();
								Runnable action = callbackAction;
								if (action != null) {
									action.run();
								}
							}
						}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.closeUpload();
							}
						}).show();
			}
		});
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
