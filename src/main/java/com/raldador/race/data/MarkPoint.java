package com.raldador.race.data;

/**
 * A mark on the road at a road distance: where robot cars appear (with how many of them), or
 * where one gold lies (with its offset across the road and its kind).
 */
public class MarkPoint implements Comparable<MarkPoint> {
	/**
	 * A robot-car mark leaves offset and id at 0.
	 */
	public float distance;
	public float offset;
	/** The kind of gold (0..3, 3 a card). */
	public int id;
	/** How many robot cars appear. */
	public int num;

	/**
	 * Where count robot cars appear.
	 */
	public MarkPoint(int distance, float count) {
		// The count is truncated: 2.7 gives 2 cars.
		this.distance = distance;
		this.num = (int) count;
	}

	/**
	 * Where a gold of kind id lies.
	 */
	public MarkPoint(float distance, float offset, int id) {
		this.distance = distance;
		this.offset = offset;
		this.id = id;
	}

	@Override
	public int compareTo(MarkPoint another) {
		// Marks sort by distance along the road.
		return Float.compare(distance, another.distance);
	}

	@Override
	public String toString() {
		return "(" + distance + "," + offset + "," + id + ")";
	}
}
