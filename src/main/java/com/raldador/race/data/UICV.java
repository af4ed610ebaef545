package com.raldador.race.data;

/**
 * Time texts of the race screens, written with digits and ':' only (the glyphs of the HUD's
 * number fonts).
 */
public class UICV {

	/**
	 * A race time as "MM:SS:CC" (minutes, seconds, hundredths).
	 */
	public static String formatTime(int ms) {
		// Hundredths of a second: 83456 ms is 8345 cs, shown as 01:23:45.
		int cs = ms / 10;
		return String.format("%02d:%02d:%02d", cs / 6000, cs / 100 % 60, cs % 100);
	}

	/**
	 * A race time in seconds as "MM:SS:CC".
	 */
	public static String formatTime(float seconds) {
		return formatTime((int) (seconds * 1000));
	}

	/**
	 * Time left on a clock as "HH:MM:SS", whole seconds counted up, so it shows 00:00:00 only when
	 * the time is out.
	 */
	public static String formatTimeOther(float seconds) {
		// Rounded up, so 0.2 s left shows 00:00:01 and never 00:00:00 while any time is left.
		int s = (int) Math.ceil(seconds);
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
