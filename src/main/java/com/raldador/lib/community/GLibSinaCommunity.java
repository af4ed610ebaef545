package com.raldador.lib.community;

import android.app.Activity;

import com.raldador.lib.GLibNoticeControl;
import com.raldador.lib.cmd.GLibCmd;

/**
 * The Sina channel: no community pages of its own; exit through GLib's own confirmation.
 */
public class GLibSinaCommunity implements GLibCommunity {

	Activity activity;

	public GLibSinaCommunity(Activity activity) {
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
		return new GLibCmd() {
			@Override
			public void action() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GLibNoticeControl.showGameExit(activity);
					}
				});
			}
		};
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
