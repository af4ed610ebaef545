// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/**
 * Keeps the position it is given and the direction of the last lookAt. Moving along the view,
 * aligning and turning only steer the picture, which is not drawn, so they change nothing.
 */
public class Camera {
	private final SimpleVector position = new SimpleVector();
	private final SimpleVector direction = new SimpleVector(0, 0, 1);

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public void lookAt(SimpleVector target) {
		direction.set(target.calcSub(position).normalize());
	}

	public SimpleVector getDirection() {
		return new SimpleVector(direction);
	}

	public void align(Object3D obj) {
	}

	/**
	 * Empty here, while jPCT-AE moves the position along the view.
	 */
	public void moveCamera(int mode, float distance) {
	}

	public void rotateX(float a) {
	}

	public void rotateY(float a) {
	}

	public void rotateZ(float a) {
	}

	public void setFOV(float fov) {
	}

	public void setFOVLimits(float min, float max) {
	}
}
