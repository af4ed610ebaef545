package com.raldador.tools;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/** Timed offers kept in UserData's counters. */
public class UIHelper {

	/** Gold-race tickets the player holds after a refill, as many as a bought pack gives. */
	public static final int GOLD_MODE_TICKET_FULL = 4;

	/** How long the limited-time car 9 offer runs once it is first shown. */
	public static final long LONGHUN_TIME = 24 * 60 * 60 * 1000L;

	/**
	 * Once the gold-race ticket timer has run out, fills the tickets up again and sets the timer
	 * to the next local midnight.
	 */
	public static void freshGoldModeTicket() {
		UserData data = UserData.instance();
		if (System.currentTimeMillis() >= data.getTimeCount(ResDefine.STORE.TIME_GOLD_MODE_ID)) {
			// Only raises the count: a player holding more than the full count keeps the extra.
			if (data.getCountValue(ResDefine.STORE.GOLD_MODE_TICKET) < GOLD_MODE_TICKET_FULL) {
				data.setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, GOLD_MODE_TICKET_FULL);
			}
			// The timer moves on even when nothing was added, so the refill happens at most once
			// per timer period.
			data.setTimeCount(ResDefine.STORE.TIME_GOLD_MODE_ID, data.getNextDayTime());
			data.save();
		}
	}

	/** Starts the countdown of the limited-time car 9 gift (龙魂) the first time it is shown. */
	public static void Longhun() {
		UserData data = UserData.instance();
		// A time of 0 or less means the offer never started. Once set it is not reset here, so the
		// countdown starts only once.
		if (data.getTimeCount(ResDefine.STORE.TIME_GIFT_LONGHUN) <= 0) {
			data.setTimeCount(ResDefine.STORE.TIME_GIFT_LONGHUN, System.currentTimeMillis() + LONGHUN_TIME);
			data.save();
		}
	}
}
