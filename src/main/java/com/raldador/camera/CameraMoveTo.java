package com.raldador.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

/** Moves the camera by (dx, dy, dz) from where it is at onStart, over the given seconds. */
public class CameraMoveTo extends CameraFiniteAction {

	private final SimpleVector start = new SimpleVector();
	private final SimpleVector delta;

	private CameraMoveTo(float dx, float dy, float dz, int seconds, Camera camera) {
		// The duration is whole seconds only.
		super(seconds, camera);
		delta = new SimpleVector(dx, dy, dz);
	}

	public static CameraMoveTo create(float dx, float dy, float dz, int seconds, Camera camera) {
		return new CameraMoveTo(dx, dy, dz, seconds, camera);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Read here, so each run moves by delta from wherever the camera then is.
		start.set(camera.getPosition());
	}

	@Override
	protected void place(float t) {
		camera.setPosition(start.x + delta.x * t, start.y + delta.y * t, start.z + delta.z * t);
	}
}
