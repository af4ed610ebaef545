package com.raldador.lib.community;

/**
 * The score of a challenge.
 */
public class GLibChallengeScoreData {
	/**
	 * The score is a long, so values beyond int range are kept whole.
	 */
	private long score;

	public GLibChallengeScoreData(long score) {
		this.score = score;
	}

	public long getScore() {
		return score;
	}
}
