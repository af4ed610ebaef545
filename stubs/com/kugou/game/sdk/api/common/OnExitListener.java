// Stand-in for the KuGou game SDK, written from this game's calls (not the vendor's code).
package com.kugou.game.sdk.api.common;

public interface OnExitListener {
	void exitGame();
}
