/*
 * Holds the transform and display state that motions read when they start and write on each
 * update; every setter only stores its value, with no checks or clamping, so a value such as alpha
 * 1.5 is kept and only limited when XNode.visit clamps it to 0..1 while drawing.
 */
package a5game.motion;

/**
 * What motions act on: position, scale, rotation (degrees, clockwise), alpha (0..1) and
 * visibility.
 */
public class XMotionNode {

	/**
	 * The defaults are the identity transform, fully opaque and visible, so a new node draws
	 * exactly at its position.
	 */
	protected float posX = 0;
	protected float posY = 0;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float rotation = 0;
	protected float alpha = 1;
	protected boolean visible = true;

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	/** The horizontal scale; setScale sets both. */
	public float getScale() {
		return scaleX;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * XScaleTo uses these per-axis setters, so the two axes can move to different scales.
	 */
	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public float getRotation() {
		return rotation;
	}

	/**
	 * Stored unbounded, so XRotateBy can take it past 360.
	 */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
