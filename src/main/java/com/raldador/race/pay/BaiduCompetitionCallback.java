package com.raldador.race.pay;

/**
 * Answer of the tournament window: shown (the player may then start a tournament race), or not
 * available.
 */
public interface BaiduCompetitionCallback {
	public void showWindowSuccess();

	public void closeUpload();
}
