// Stand-in for the PP assistant single-game SDK, written from this game's calls (not the vendor's code).
package com.single.sdk;

public interface PPBrandPubCallback {
	void onBrandPubCompleted();
}
