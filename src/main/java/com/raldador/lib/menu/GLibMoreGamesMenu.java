/*
 * A menu entry whose action calls the community's gotoMoreGames; with GLibCtCommunity this opens
 * the egame more-games page.
 */
package com.raldador.lib.menu;

import android.app.Activity;

import com.raldador.lib.community.GLibCommunity;

/**
 * Opens the channel's more-games page.
 */
public class GLibMoreGamesMenu extends GLibMenu {

	public GLibMoreGamesMenu(Activity activity, GLibCommunity community) {
		super(activity, community);
	}

	@Override
	public void action() {
		community.gotoMoreGames();
	}
}
