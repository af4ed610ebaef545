package speedbase.android.realbotou.com;

/**
 * The size of the items of one group: length along the road and width across it.
 */
public class RoadItemGroupData {
	public int gid;
	/**
	 * These are full sizes. The factory halves them around the item's centre, so a length of 4
	 * spans distance-2 to distance+2.
	 */
	public float length;
	public float width;

	public RoadItemGroupData(int gid, float length, float width) {
		this.gid = gid;
		this.length = length;
		this.width = width;
	}
}
