// Stand-in for the Baidu game SDK, written from this game's calls (not the vendor's code). Its
// exit dialog is answered as a player's confirm would be: the game's process ends.
package com.baidu.gamesdk;

public class BDGameSDK {
	public static void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
