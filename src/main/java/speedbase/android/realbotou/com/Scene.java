package speedbase.android.realbotou.com;

import java.io.InputStream;

/**
 * The scene of a race: the map's road, its items and the factory that lays them out.
 */
public abstract class Scene {
	protected LevelData level = null;
	protected RoadInfo roadInfo = null;
	protected RoadItemFactory roadItemFactory = null;

	/**
	 * Lets go of the map; the world that held its objects is emptied by its owner.
	 */
	public void clear() {
		level = null;
		roadInfo = null;
		// The pad list lives in the factory, so the factory's clean(world) has to run before this
		// if the world is kept.
		roadItemFactory = null;
	}

	/**
	 * A stream of one of the game's files, by name.
	 */
	public abstract InputStream raw(String fileName);
}
