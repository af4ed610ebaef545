package com.raldador.tools;

/**
 * Screen metrics. init takes the real screen size in pixels; lockHeight fixes the design height,
 * and the design width follows from the screen's aspect ratio. The getters without "Org" give the
 * design size that the 2D layout uses; the "Org" ones give the real pixels.
 */
public class ScreenManager {

	private static ScreenManager instance = null;

	/**
	 * These defaults hold until init is called.
	 */
	private float orgWidth = 800;
	private float orgHeight = 480;
	private float width = 800;
	private float height = 480;

	public static synchronized ScreenManager sharedScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void init(float w, float h) {
		orgWidth = w;
		orgHeight = h;
		width = w;
		height = h;
	}

	public void lockHeight(int h) {
		height = h;
		// Call after init, which resets the design size to the real one. A 1280x720 screen locked
		// to 480 gets a width of 1280*480/720 = 853.33.
		width = orgWidth * h / orgHeight;
	}

	/** Real pixels per design unit. */
	public float getScale() {
		// For that screen: 720 / 480 = 1.5 pixels per unit.
		return orgHeight / height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return width / 2;
	}

	public float getCenterY() {
		return height / 2;
	}

	public float getRight() {
		return width;
	}

	public float geTottom() {
		return height;
	}

	public float getOrgWidth() {
		return orgWidth;
	}

	public float getOrgHeight() {
		return orgHeight;
	}

	public int getIntOrgWidth() {
		return (int) orgWidth;
	}

	public int getIntOrgHeight() {
		return (int) orgHeight;
	}

	@Override
	public String toString() {
		return "ScreenManager[org " + orgWidth + "x" + orgHeight + ", design " + width + "x" + height + "]";
	}
}
