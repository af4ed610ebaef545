/*
 * A menu entry whose action calls the community's gotoRecommend; for GLibCtCommunity,
 * GLibDkuCommunity and their subclasses, that call does nothing.
 */
package com.raldador.lib.menu;

import android.app.Activity;

import com.raldador.lib.community.GLibCommunity;

/**
 * Opens the community's recommended games.
 */
public class GLibRecommendMenu extends GLibMenu {

	public GLibRecommendMenu(Activity activity, GLibCommunity community) {
		super(activity, community);
	}

	@Override
	public void action() {
		community.gotoRecommend();
	}
}
