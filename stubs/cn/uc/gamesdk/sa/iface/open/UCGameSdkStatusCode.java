// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
package cn.uc.gamesdk.sa.iface.open;

public class UCGameSdkStatusCode {
	public static final int SUCCESS = 0;
	public static final int NO_INIT = 1;
	public static final int EXIT_CANCEL = 2;
}
