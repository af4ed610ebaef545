package com.raldador.lib.menu;

import android.app.Activity;

import com.raldador.lib.community.GLibCommunity;

/**
 * A menu entry that opens one of the channel community's pages.
 */
public abstract class GLibMenu {
	protected Activity activity;
	/**
	 * Each page method belongs to the community; an empty one makes the entry do nothing.
	 */
	protected GLibCommunity community;

	public GLibMenu(Activity activity, GLibCommunity community) {
		this.activity = activity;
		this.community = community;
	}

	/** Opens the page. */
	public abstract void action();
}
