/*
 * Maps GLibCommunity onto the GameCommunity and GameInterface SDKs. The constructor reads five
 * string resources. onCreate checks that the GameCommunity class exists and initialises it with
 * those values, clearing hasCmCommunity if the class is missing. Community calls are gated on that
 * flag, while gotoMoreGames and the exit command use GameInterface unchecked. The flag starts
 * true, so calls made before onCreate reach GameCommunity directly.
 */
package com.raldador.lib.community;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameInterface.GameExitCallback;
import cn.emagsoftware.gamecommunity.api.ChallengeDelegate;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;

public class GLibCmCommunity implements GLibCommunity{

	Activity activity;
	private String appName;
	private String key;
	private String secret;
	private String appId;
	private String packageName;
	private boolean hasCmCommunity = true;
	private GLibCmd exitCmd;
	
	public GLibCmCommunity(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		appName = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_game_info_name"));
		key = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_community_cm_key"));
		secret = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_community_cm_secret"));
		appId = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_community_cm_app_id"));
		packageName = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_game_info_package_name"));
	}
	@Override
	public void onCreate() {
		// Only ClassNotFoundException is caught; anything thrown by initializeSDK itself
		// propagates to the caller.
		try {
			Class.forName("cn.emagsoftware.gamecommunity.api.GameCommunity");
			GameCommunity.initializeSDK(activity, appName, key, secret, appId,
					packageName);
		} catch (ClassNotFoundException e) {
			hasCmCommunity = false;
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onDestroy() {
		if(hasCmCommunity){
			GameCommunity.exit();
		}
	}

	@Override
	public void gotoRecommend() {
		if(hasCmCommunity){
			GameCommunity.launchGameRecommend(activity);
		}
	}

	@Override
	public void gotoMoreGames() {
		GameInterface.viewMoreGames(activity);
	}

	/**
	 * Constant true, unlike the two other adapters here, which return false.
	 */
	@Override
	public boolean isMusicEnabled() {
		return true;
	}

	@Override
	public GLibCmd getExitCmd() {
		// Built once and cached, so every call returns the same command.
		if(exitCmd == null){
			exitCmd = new GLibCmd() {
				
				@Override
				public void action() {
					
					// When GameInterface reports the exit, the callback finishes the activity if
					// it is still running and then kills the process.
					GameInterface.exit(activity, new GameExitCallback() {
						
						@Override
						public void onGameExit() {
							if (activity != null
									&& !activity.isFinishing()) {
								activity.finish();
							}

							android.os.Process
									.killProcess(android.os.Process
											.myPid());
							System.exit(0);
						}
					});
				}
			};
		}
		return exitCmd;
	}

	@Override
	public void submitScore(GLibGameScoreData data) {
		if(hasCmCommunity){
			// Sends both the rank id and the score; a null data object throws here.
			GameCommunity.commitScore(data.getRankId(), data.getScore());
		}
	}

	@Override
	public void gotoCommunity() {
		if(hasCmCommunity){
			GameCommunity.launchGameCommunity(activity);
		}
	}

	@Override
	public void openAchievement(GLibAchievementData data) {
		if(hasCmCommunity){
			GameCommunity.openAchievement(data.getId());
		}
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void clearChalengeState() {
		if(hasCmCommunity){
			GameCommunity.clearChallengeState();
		}
	}

	@Override
	public void setChallengeDelegate(final GLibChallengeDelegate delegate) {
		if(hasCmCommunity){
			
			// Wraps the GLib delegate: finish and close events pass on only when a delegate was
			// given, and challenge info is dropped.
			GameCommunity.setChallengeDelegate(new ChallengeDelegate() {
				
				@Override
				public void onFinish(boolean isUpdateScoreSuccess) {
					if(delegate != null){
						delegate.onFinished(isUpdateScoreSuccess);
					}
				}
				
				@Override
				public void onCurrentChallengeInfo(String opponentUrl,
						String matchedText) {
				}
				
				@Override
				public void onClose(boolean isClick, int closeType) {
					if(delegate != null){
						delegate.onClose(isClick, closeType);
					}
				}
			});
		}
	}

	@Override
	public void submitChallengeScore(GLibChallengeScoreData data) {
		if(hasCmCommunity){
			// Unlike submitScore, this passes the activity and only the score, with no rank id.
			GameCommunity.commitChallengeScore(activity, data.getScore());
		}
	}
}
