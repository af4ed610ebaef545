package speedbase.android.realbotou.com;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;

/**
 * Lays a map's road items into the world: each item is a flat quad on the road, its group's
 * length along it and width across it. The pads' texture scrolls along the road.
 */
public class RoadItemFactory {
	/** The pads' image, read through Scene.raw and registered under this name. */
	public static final String PAD_TEXTURE = "item/road_item_acc.png";
	/** How far above the road a pad lies (jPCT's y points down). */
	private static final float LIFT = 0.05f;
	/** Texture lengths per second the pads' texture scrolls. */
	private static final float FLOW_SPEED = 1.5f;

	private final LevelData level;
	private final ArrayList<Object3D> pads = new ArrayList<Object3D>();
	private final Matrix flow = new Matrix();

	public RoadItemFactory(LevelData level) {
		this.level = level;
	}

	/**
	 * Builds one pad per level item and keeps each in pads, so that clean can take them out of the
	 * same world later.
	 */
	public void place(World world, Scene scene) {
		try {
			// If the texture fails to load or register, pads are still placed; they just show
			// without the image.
			Texture texture = new Texture(scene.raw(PAD_TEXTURE), true);
			TextureManager.getInstance().addTexture(PAD_TEXTURE, texture);
		} catch (Exception e) {
			// left white when the image is missing or already registered
		}
		RoadInfo road = scene.roadInfo;
		for (RoadItemData item : level.items) {
			RoadItemGroupData group = level.getGroup(item.gid);
			Object3D pad = new Object3D(2);
			// Corners a and b lie at the near end and c and d at the far end, with a and d on the
			// left. Both triangles share the a–c diagonal.
			SimpleVector a = corner(road, item.distance - group.length / 2, item.offset - group.width / 2);
			SimpleVector b = corner(road, item.distance - group.length / 2, item.offset + group.width / 2);
			SimpleVector c = corner(road, item.distance + group.length / 2, item.offset + group.width / 2);
			SimpleVector d = corner(road, item.distance + group.length / 2, item.offset - group.width / 2);
			// u runs 0 to 1 across the pad and v runs 1 at the near end to 0 at the far end, so
			// moving v moves the image along the road.
			pad.addTriangle(a, 0, 1, b, 1, 1, c, 1, 0);
			pad.addTriangle(a, 0, 1, c, 1, 0, d, 0, 0);
			pad.setTexture(PAD_TEXTURE);
			// Every pad shares the one flow matrix, so a single translate in update scrolls them
			// all together.
			pad.setTextureMatrix(flow);
			// Both faces are drawn, so the quad shows whichever way its winding faces.
			pad.setCulling(false);
			pad.build();
			world.addObject(pad);
			pads.add(pad);
		}
	}

	/**
	 * A road point a given distance along and offset across the road. LIFT is subtracted because
	 * jPCT's y axis points down.
	 */
	private static SimpleVector corner(RoadInfo road, float distance, float offset) {
		SimpleVector v = road.getLastWayPoint(distance).posAside(road.getForward(distance), offset);
		v.y -= LIFT;
		return v;
	}

	public void clean(World world) {
		for (Object3D pad : pads) {
			world.removeObject(pad);
		}
		// Emptied so that a second clean does not remove the same pads again.
		pads.clear();
	}

	public void update(float dt) {
		// The shift accumulates across frames: after 2 s in total, v has moved by -3, which is
		// three texture lengths.
		flow.translate(0, -FLOW_SPEED * dt, 0);
	}
}
