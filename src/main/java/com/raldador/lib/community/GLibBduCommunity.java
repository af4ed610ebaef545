/*
 * Maps the GLibCommunity calls onto the DKPlatform SDK. The constructor reads the screen
 * orientation resource and initialises the SDK only once per process, guarded by a static flag, so
 * later instances reuse the static orientation values. Resume and pause forward to the SDK's
 * statistics calls, and destroy stops its service. getExitCmd supplies the exit command, and the
 * remaining interface methods do nothing.
 */
package com.raldador.lib.community;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;

public class GLibBduCommunity implements GLibCommunity {

	Activity activity;
	private static boolean baidu_Init_flag = false;

	public static String SCREEN = null;
	public static int SCREEN_ORIENTATION;
	private static boolean isLand = false;


	public GLibBduCommunity(Activity activity) {

		this.activity = activity;

		// Order matters here: init sets the static isLand that initBaiduSDK passes to
		// DKPlatform.init.
		if (!baidu_Init_flag) {
			init();
			initBaiduSDK();
			baidu_Init_flag = true;
			Log.e("A5BaiduCommunity", "init  baidu_Init_flag 2 "
					+ baidu_Init_flag);
		}

	}

	private void init() {
		SCREEN = activity. getString (CommUtils.getResString(
				activity.getPackageName(),
				"glib_game_info_screen_orientation"));
		Log.e("", "BAIDU_screen_orientation " + SCREEN);

		// Any value other than these three leaves isLand and SCREEN_ORIENTATION unchanged, which
		// is false and 0 on the first run.
		if (SCREEN.equals("landscape")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			isLand = true;
		} else if (SCREEN.equals("portrait")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			isLand = false;
		} else if (SCREEN.equals("sensorLandscape")) {
			isLand = true;
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}


		Log.e("", "isLand " + isLand);
	}

	final void initAds() {

		DKPlatform.getInstance().bdgameInit(activity, new GLibBduCommunity$2(this));
	}

	private void initBaiduSDK() {
		GLibBduCommunity$1 mLoginCallBack = new GLibBduCommunity$1(this);

		DKPlatform.getInstance().init(activity, isLand, DKPlatformSettings.SdkMode.SDK_BASIC,
								      null, null , mLoginCallBack);
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

		// 百度多酷渠道的 用户统计
		DKPlatform.getInstance().resumeBaiduMobileStatistic( activity);

	}

	@Override
	public void onDestroy() {

		DKPlatform.getInstance().stopSuspenstionService(activity);

	}

	@Override
	public void gotoRecommend() {

	}

	@Override
	public void gotoMoreGames() {
		String url = "";
		CommUtils.gotoUrl(activity, url);
	}

	@Override
	public boolean isMusicEnabled() {

		return false;

	}

	@Override
	public GLibCmd getExitCmd() {
		Log.e("GLib", "exitGame1");
		// A new command object is built on every call rather than cached.
		return new GLibBduCommunity$3(this);
	}

	@Override
	public void submitScore(GLibGameScoreData data) {


	}

	@Override
	public void gotoCommunity() {


	}

	@Override
	public void openAchievement(GLibAchievementData data) {


	}

	@Override
	public void onStop() {


	}

	@Override
	public void onPause() {

		DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);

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
