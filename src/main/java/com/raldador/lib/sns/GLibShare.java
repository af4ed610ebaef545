package com.raldador.lib.sns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sharing through the apps of the phone (the system share chooser). No sign-in is needed.
 */
public class GLibShare extends GLibSnsBase {

	public GLibShare(Activity activity) {
		super(activity);
	}

	@Override
	public void auth(GLibSnsCallback cb) {
		// Nothing to sign in to, so it succeeds at once.
		cb.onSuccess();
	}

	/**
	 * Offers the text, and the image when its file exists, to the phone's share targets.
	 */
	@Override
	public void send(GLibSnsMsg msg, GLibSnsCallback cb) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, msg.getText());
		// No path, or a path to no file, shares the text alone.
		File image = msg.getImage() == null ? null : new File(msg.getImage());
		if (image != null && image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		try {
			activity.startActivity(Intent.createChooser(intent, "分享"));
			// Success means the chooser opened, not that anything was shared.
			cb.onSuccess();
		} catch (Exception e) {
			cb.onFail("无法分享");
		}
	}
}
