package com.raldador.camera;

import com.threed.jpct.Camera;

/** Told when a camera action reaches its end. */
public interface CameraListener {
	/**
	 * Called once per run, from update, after the final placement.
	 */
	void actionFinish(Camera camera, CameraFiniteAction action);
}
