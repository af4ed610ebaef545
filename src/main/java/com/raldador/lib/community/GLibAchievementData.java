package com.raldador.lib.community;

/**
 * An achievement of the community, by id.
 */
public class GLibAchievementData {
	/**
	 * The id is kept as given, with no check for null or empty.
	 */
	private String id;

	public GLibAchievementData(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
