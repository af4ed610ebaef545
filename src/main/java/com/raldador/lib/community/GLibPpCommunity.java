package com.raldador.lib.community;

import android.app.Activity;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The PP assistant channel. Its exit (GLibPpCommunity$2) goes through the PP brand page. No anonymous
 * classes here: GLibPpCommunity$2 and $2$1 are classes of those literal names.
 */
public class GLibPpCommunity implements GLibCommunity {

	Activity activity;

	public GLibPpCommunity(Activity activity) {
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
		return new GLibPpCommunity$2(this);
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
