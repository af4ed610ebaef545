package com.raldador.lib.community;

import android.app.Activity;

import com.raldador.lib.cmd.GLibCmd;

/**
 * The KuGou channel. Its exit (GLibKuGouCommunity$1) goes through the KuGou exit page. No anonymous
 * classes here: GLibKuGouCommunity$1 and $1$1 are classes of those literal names.
 */
public class GLibKuGouCommunity implements GLibCommunity {

	Activity activity;

	public GLibKuGouCommunity(Activity activity) {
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
		return new GLibKuGouCommunity$1(this);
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
