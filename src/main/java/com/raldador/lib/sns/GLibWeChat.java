package com.raldador.lib.sns;

import android.app.Activity;

/**
 * WeChat. Its SDK is not part of this build, so signing in is refused and nothing can be shared: both
 * report failure.
 */
public class GLibWeChat extends GLibSnsBase {

	public GLibWeChat(Activity activity) {
		super(activity);
	}

	@Override
	public void auth(GLibSnsCallback cb) {
		// Answered before auth returns; no sign-in screen is opened.
		cb.onFail("微信不可用");
	}

	@Override
	public void send(GLibSnsMsg msg, GLibSnsCallback cb) {
		cb.onFail("微信不可用");
	}
}
