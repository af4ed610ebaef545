// Stand-in for the Baidu/Duoku single-game SDK, written from this game's calls (not the vendor's code).
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC
	}
}
