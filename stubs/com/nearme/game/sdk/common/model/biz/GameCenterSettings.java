// Stand-in for the OPPO game centre SDK, written from this game's calls (not the vendor's code).
package com.nearme.game.sdk.common.model.biz;

public class GameCenterSettings {
	public GameCenterSettings(boolean debug, String appKey, String appSecret, boolean b,
			boolean isPortrait) {
	}
}
