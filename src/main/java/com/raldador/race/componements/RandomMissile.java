package com.raldador.race.componements;

import com.raldador.tools.XDReader;

/**
 * A missile fired at the player when the player passes a road distance
 * (data/missile_&lt;name&gt;_data.xd or the level's item_info table).
 * Record: i id, f distance, i missile_type (1 misses, 2 lands anywhere across the road, 4 hits).
 */
public class RandomMissile implements Comparable<RandomMissile> {
	public int id;
	public float distance;
	public int missile_type;

	/**
	 * Fields are read in record order, so the order must match the data file.
	 */
	public RandomMissile(XDReader reader) {
		id = reader.readInt();
		distance = reader.readFloat();
		missile_type = reader.readInt();
	}

	@Override
	public int compareTo(RandomMissile another) {
		// Missiles sort by distance, which orders them along the road.
		return Float.compare(distance, another.distance);
	}
}
