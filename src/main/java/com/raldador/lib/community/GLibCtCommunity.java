/*
 * Implements a channel's community where only the more-games page and exit do anything; every
 * lifecycle, score, achievement and challenge call returns with no effect, and music is always
 * reported as enabled. The exit command is built once and reused; running it shows GLib's exit
 * confirmation, whose leave button ends the process.
 */
package com.raldador.lib.community;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.moregame.MoreGameActivity;

import com.raldador.lib.GLibNoticeControl;
import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;

/**
 * The China Telecom channel: more games on the egame page (game id glib_community_ct_game_id);
 * exit through GLib's own confirmation.
 */
public class GLibCtCommunity implements GLibCommunity {

	Activity activity;
	private GLibCmd exitCmd;

	public GLibCtCommunity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void gotoRecommend() {
	}

	@Override
	public void gotoMoreGames() {
		// The game code comes from this app package's string resource glib_community_ct_game_id
		// and is handed to the egame page as its bundle extras.
		String gameCode = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_community_ct_game_id"));
		Intent intent = new Intent(activity, MoreGameActivity.class);
		intent.putExtras(MoreGameActivity.getBundle(gameCode));
		activity.startActivity(intent);
	}

	@Override
	public void gotoCommunity() {
	}

	@Override
	public boolean isMusicEnabled() {
		return true;
	}

	@Override
	public GLibCmd getExitCmd() {
		// Built on the first call and kept in exitCmd, so every later call returns the same
		// command.
		if (exitCmd == null) {
			exitCmd = new GLibCmd() {
				@Override
				public void action() {
					// The dialog is built on the UI thread, since action may be called from
					// another thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							GLibNoticeControl.showGameExit(activity);
						}
					});
				}
			};
		}
		return exitCmd;
	}

	@Override
	public void submitScore(GLibGameScoreData data) {
	}

	@Override
	public void openAchievement(GLibAchievementData data) {
	}

	@Override
	public void clearChalengeState() {
	}

	@Override
	public void setChallengeDelegate(GLibChallengeDelegate delegate) {
	}

	@Override
	public void submitChallengeScore(GLibChallengeScoreData data) {
	}
}
