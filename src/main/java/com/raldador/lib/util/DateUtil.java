package com.raldador.lib.util;

import java.util.Date;

public class DateUtil {

	/**
	 * The time the given number of minutes after date.
	 */
	public static Date getMinuteAfter(Date date, int minutes) {
		// 60L makes this long: 90 gives 5,400,000 ms, and int would overflow from 35,792 minutes.
		return new Date(date.getTime() + minutes * 60L * 1000L);
	}
}
