/*
 * Maps GLibCommunity onto the Matrix SDK. The constructor reads the screen orientation resource
 * into static fields, initialises Matrix, and at once starts its login screen by handing
 * Matrix.execute an intent for ContainerActivity; the login result is ignored. onDestroy releases
 * Matrix. getExitCmd returns null, so callers must cope with having no exit command, and the other
 * interface methods do nothing.
 */
package com.raldador.lib.community;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class GLibQiHooCommunity implements GLibCommunity {
	private static final String TAG = "GLibQiHooCommunity";

	private static boolean QiHoo_Init_flag = false;

	private static boolean isLand = false;
	public static String SCREEN = null;
	public static int SCREEN_ORIENTATION;

	private boolean mIsInOffline = false;

	protected String mAccessToken = null;

	/**
	 * Receives the login result and discards it.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
		}

	};

	private Activity activity;
	

	/**
	 * There is no once-per-process guard, so each new instance repeats init, Matrix.init and the
	 * login.
	 */
	public GLibQiHooCommunity(Activity activity) {
		this.activity = activity;
		init();
		
		Matrix.init(activity);
		doSdkLogin(isLand);
	}

	public void init() {

		SCREEN = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_game_info_screen_orientation"));
		Log.e("GLibQiHooCommunity", SCREEN);

		// Unrecognised values keep the earlier static values (false and 0 the first time);
		// "sensorLandscape" also yields isLand true for the login intent.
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

		Log.e("GLibQiHooCommunity", "isLand " + isLand);

	}

	/**
	 * Resets mIsInOffline, builds the login intent for the given orientation, and lets Matrix
	 * dispatch it with mLoginCallback.
	 */
	protected void doSdkLogin(boolean isLandSrc) {
		mIsInOffline = false;
		Intent intent = getLoginIntent(isLandSrc);
		IDispatcherCallback callback = mLoginCallback;
		Matrix.execute(activity, intent, callback);
	}

	private Intent getLoginIntent(boolean isLandSrc) {
		Intent i = new Intent(activity, ContainerActivity.class);
		// Carries the boolean landscape flag, not an ActivityInfo constant.
		i.putExtra("screen_orientation", isLandSrc);// 横竖屏显示模式
		// 这里还可以放入很多其他的参数.
		i.putExtra("function_code", 257);// 登录
		i.putExtra("login_show_close_icon", true);// 登录窗口页面是否显示关闭账号切换、注册按钮
		i.putExtra("support_offline", false);// 是否支持离线游戏
		i.putExtra("show_autologin_switch", true);// 设置是否显示自动登录框
		i.putExtra("hide_wellcom", true);
		return i;
	}

	/**
	 * Same extras as the login intent, apart from the function code and the missing autologin
	 * switch.
	 */
	private Intent getSwitchAccountIntent(boolean isLandSrc) {
		Intent i = new Intent(activity, ContainerActivity.class);
		i.putExtra("screen_orientation", isLandSrc);// 横竖屏显示模式
		// 这里还可以放入很多其他的参数.
		i.putExtra("function_code", 258);// 切换账号
		i.putExtra("login_show_close_icon", true);// 登录窗口页面是否显示关闭账号切换、注册按钮
		i.putExtra("support_offline", false);// 是否支持离线游戏
		i.putExtra("hide_wellcom", true);
		return i;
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
	public void onDestroy() {

		Matrix.destroy(activity);
	}

	@Override
	public void gotoRecommend() {

	}

	@Override
	public void gotoMoreGames() {

	}

	@Override
	public boolean isMusicEnabled() {


		return false;
	}

	@Override
	public GLibCmd getExitCmd() {

		// Returns null rather than a command that does nothing.
		return null;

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

	}

	@Override
	public void clearChalengeState() {

		return;
	}

	@Override
	public void setChallengeDelegate(GLibChallengeDelegate delegate) {

		return;
	}

	@Override
	public void submitChallengeScore(GLibChallengeScoreData data) {

		return;

	}

}
