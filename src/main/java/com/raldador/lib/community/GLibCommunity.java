package com.raldador.lib.community;

import com.raldador.lib.cmd.GLibCmd;

/**
 * A channel's community: its pages, scores, achievements, challenges and exit.
 */
public interface GLibCommunity {
	public void onCreate();

	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	/**
	 * Communities release their work here; GLibCtSnsCommunity stops its pending requests.
	 */
	public void onDestroy();

	public void gotoRecommend();

	public void gotoMoreGames();

	public void gotoCommunity();

	/**
	 * Every community shown here returns true.
	 */
	public boolean isMusicEnabled();

	/** The command that leaves the game through the channel; run by GLib on exit. */
	public GLibCmd getExitCmd();

	public void submitScore(GLibGameScoreData data);

	public void openAchievement(GLibAchievementData data);

	/**
	 * The method name is spelled this way in every implementation.
	 */
	public void clearChalengeState();

	public void setChallengeDelegate(GLibChallengeDelegate delegate);

	public void submitChallengeScore(GLibChallengeScoreData data);
}
