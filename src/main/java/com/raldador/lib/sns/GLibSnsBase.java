package com.raldador.lib.sns;

import android.app.Activity;

/**
 * One social network that GLib.GLibSns can sign in to and share on.
 */
public abstract class GLibSnsBase {
	/**
	 * The activity given at construction; GLibShare starts its chooser on it.
	 */
	protected Activity activity;

	public GLibSnsBase(Activity activity) {
		this.activity = activity;
	}

	public abstract void auth(GLibSnsCallback cb);

	public abstract void send(GLibSnsMsg msg, GLibSnsCallback cb);
}
