package com.raldador.race.data;

/**
 * The team ladder: the place a team's total score earns. The ladder holds BOTTOM places and each
 * SCORE_PER_PLACE points of total score climb one place, up to place 1.
 */
public class RankManager {
	private static final int BOTTOM = 9999;
	private static final int SCORE_PER_PLACE = 100;

	public static int getRank(int totalScore) {
		// Integer division sets the place: a score of 2550 gives 9974, and 999800 or more gives
		// place 1.
		return Math.max(1, BOTTOM - totalScore / SCORE_PER_PLACE);
	}
}
