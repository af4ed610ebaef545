package com.raldador.lib.sns;

import android.app.Activity;

/**
 * Sina Weibo. Its SDK is not part of this build, so signing in is refused and nothing can be shared: both
 * report failure.
 */
public class GLibSinaWeibo extends GLibSnsBase {

	public GLibSinaWeibo(Activity activity) {
		super(activity);
	}

	@Override
	public void auth(GLibSnsCallback cb) {
		// Answered before auth returns; no sign-in screen is opened.
		cb.onFail("新浪微博不可用");
	}

	@Override
	public void send(GLibSnsMsg msg, GLibSnsCallback cb) {
		cb.onFail("新浪微博不可用");
	}
}
