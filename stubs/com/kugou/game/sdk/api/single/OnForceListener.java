// Stand-in for the KuGou game SDK, written from this game's calls (not the vendor's code).
package com.kugou.game.sdk.api.single;

public interface OnForceListener {
	void forceResult(int code);
}
