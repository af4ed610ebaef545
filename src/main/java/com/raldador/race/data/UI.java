package com.raldador.race.data;

/**
 * Places of race HUD pieces on a screen of the size set at start-up, by id: the race notices
 * sliding in from the left (504) and the right (505) and the main (512) and second (513) drivers'
 * heads beside them. The rectangle is the piece's size; destX, destY its place on the screen.
 */
public class UI {
	private static final int NOTICE_W = 220;
	private static final int NOTICE_H = 64;
	private static final int HEAD = 64;

	/**
	 * These sizes apply until set is called.
	 */
	private static int width = 854;
	private static int height = 480;

	public static void set(int screenWidth, int screenHeight) {
		width = screenWidth;
		height = screenHeight;
	}

	public static BlitData getBlit(int id) {
		// The pieces sit a quarter of the way down the screen: 120 on a screen 480 high.
		int top = height / 4;
		switch (id) {
		case 504:
			return new BlitData(0, 0, NOTICE_W, NOTICE_H, 0, top);
		case 505:
			// The right notice sits flush with the right edge.
			return new BlitData(0, 0, NOTICE_W, NOTICE_H, width - NOTICE_W, top);
		case 512:
			return new BlitData(0, 0, HEAD, HEAD, 8, top);
		case 513:
			// The second head sits 8 pixels in from the right edge, as the main head does from the
			// left.
			return new BlitData(0, 0, HEAD, HEAD, width - HEAD - 8, top);
		default:
			// Any other id gives null.
			return null;
		}
	}
}
