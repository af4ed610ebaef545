// Stand-in for the China Mobile game community SDK, written from this game's calls (not the
// vendor's code). There is no community server here: scores go nowhere and a challenge score is
// answered as not updated.
package cn.emagsoftware.gamecommunity.api;

import android.app.Activity;
import android.util.Log;

public class GameCommunity {
	private static ChallengeDelegate delegate;

	public static void initializeSDK(Activity activity, String appName, String key,
			String secret, String appId, String packageName) {
	}

	public static void exit() {
		delegate = null;
	}

	public static void launchGameRecommend(Activity activity) {
		Log.d("GameCommunity", "stand-in: no recommend page");
	}

	public static void launchGameCommunity(Activity activity) {
		Log.d("GameCommunity", "stand-in: no community page");
	}

	public static void commitScore(String rankId, long score) {
		Log.d("GameCommunity", "stand-in: score not sent");
	}

	public static void openAchievement(String id) {
		Log.d("GameCommunity", "stand-in: no achievement page");
	}

	public static void clearChallengeState() {
	}

	public static void setChallengeDelegate(ChallengeDelegate challengeDelegate) {
		delegate = challengeDelegate;
	}

	public static void commitChallengeScore(Activity activity, long score) {
		if (delegate != null) {
			delegate.onFinish(false);
		}
	}
}
