// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** Holds the camera. Objects, lights and drawing are accepted and ignored: nothing is drawn. */
public class World {
	private final Camera camera = new Camera();

	public Camera getCamera() {
		return camera;
	}

	/**
	 * Always 0 here, while jPCT-AE returns the object's ID.
	 */
	public int addObject(Object3D obj) {
		return 0;
	}

	public void removeObject(Object3D obj) {
	}

	public void removeAll() {
	}

	public void compileAllObjects() {
	}

	public void setAmbientLight(int r, int g, int b) {
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}
}
