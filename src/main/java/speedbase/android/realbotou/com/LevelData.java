package speedbase.android.realbotou.com;

import java.util.ArrayList;

/**
 * The items a map lays on its road and the groups that give their sizes.
 */
public class LevelData {
	public ArrayList<RoadItemData> items = new ArrayList<RoadItemData>();
	public ArrayList<RoadItemGroupData> groups = new ArrayList<RoadItemGroupData>();

	/**
	 * The group with this id, or null when the map has none.
	 */
	public RoadItemGroupData getGroup(int gid) {
		// Linear search. With duplicate ids, the first group listed wins.
		for (RoadItemGroupData g : groups) {
			if (g.gid == gid) {
				return g;
			}
		}
		return null;
	}
}
