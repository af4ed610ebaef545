package speedbase.android.realbotou.com;

/**
 * One item laid on the road (a speed pad for group 1): its group, its road distance and its
 * offset across the road.
 */
public class RoadItemData {
	public int gid;
	/**
	 * Both values are the item's centre: the pad reaches half its group's length and half its
	 * width to either side.
	 */
	public float distance;
	public float offset;

	public RoadItemData(int gid, float distance, float offset) {
		this.gid = gid;
		this.distance = distance;
		this.offset = offset;
	}
}
