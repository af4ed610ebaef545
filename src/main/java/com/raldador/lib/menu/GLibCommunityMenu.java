/*
 * A menu entry whose action hands straight to the community's gotoCommunity, so the channel's
 * community decides what opens, if anything.
 */
package com.raldador.lib.menu;

import android.app.Activity;

import com.raldador.lib.community.GLibCommunity;

/**
 * Opens the community's main page.
 */
public class GLibCommunityMenu extends GLibMenu {

	public GLibCommunityMenu(Activity activity, GLibCommunity community) {
		super(activity, community);
	}

	@Override
	public void action() {
		community.gotoCommunity();
	}
}
