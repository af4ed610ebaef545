package com.raldador.lib.community;

/**
 * A score for one of the community's rankings.
 */
public class GLibGameScoreData {
	private String rankId;
	/**
	 * The score is a long, so it is kept whole beyond int range.
	 */
	private long score;

	public GLibGameScoreData(String rankId, long score) {
		this.rankId = rankId;
		this.score = score;
	}

	public String getRankId() {
		return rankId;
	}

	public long getScore() {
		return score;
	}
}
