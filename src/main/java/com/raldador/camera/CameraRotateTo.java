package com.raldador.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

/**
 * Swings the camera from one position to another over the given seconds; with lookAt it keeps
 * facing a point (the race's entry shots face the player's car) while it goes.
 */
public class CameraRotateTo extends CameraFiniteAction {

	private final SimpleVector from;
	private final SimpleVector to;

	private CameraRotateTo(SimpleVector from, SimpleVector to, int seconds, Camera camera) {
		// Unlike CameraMoveTo, the path ignores where the camera is at onStart.
		super(seconds, camera);
		this.from = from;
		this.to = to;
	}

	public static CameraRotateTo create(float fromX, float fromY, float fromZ, float toX, float toY, float toZ,
			int seconds, Camera camera) {
		return new CameraRotateTo(new SimpleVector(fromX, fromY, fromZ), new SimpleVector(toX, toY, toZ), seconds,
				camera);
	}

	@Override
	protected void place(float t) {
		// A straight line between the positions, not an arc; any turning comes from lookAt.
		camera.setPosition(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t, from.z + (to.z - from.z) * t);
	}
}
