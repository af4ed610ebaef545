package com.raldador.race.effects;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * The race camera: the world's camera, which the race steers through entity() every frame and
 * places directly with setPosition for the fixed track views.
 */
public class Camera3D {

	private final Camera camera;

	public Camera3D(World world) {
		// Held once; entity() and setPosition both act on this camera of the world.
		camera = world.getCamera();
	}

	public Camera entity() {
		return camera;
	}

	public void setPosition(SimpleVector pos) {
		camera.setPosition(pos);
	}

	/** Called during the entry shots; the camera is placed directly, so nothing is left to advance. */
	public void update(float dt) {
	}
}
