package com.raldador.race.data;

/** An in-race tutorial that opens when the player has driven teach_distance. */
public class TeachMessage {

	public int teach_id;
	public float teach_distance;

	/**
	 * The distance comes in whole units and is stored as a float.
	 */
	public TeachMessage(int teach_id, int teach_distance) {
		this.teach_id = teach_id;
		this.teach_distance = teach_distance;
	}
}
