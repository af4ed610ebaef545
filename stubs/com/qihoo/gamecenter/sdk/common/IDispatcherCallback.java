// Stand-in for the Qihoo 360 game SDK, written from this game's calls (not the vendor's code).
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
