package a5game.common;

/** A 2D point or vector. */
public class XPoint {

	public float x;
	public float y;

	public XPoint() {
	}

	public XPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getLength() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** The angle from the x axis in radians. */
	public float getAngle() {
		// Lies from -π to π; a zero vector gives 0.
		return (float) Math.atan2(y, x);
	}

	/** Scales to length 1; a zero vector stays zero. */
	public void normalize() {
		float len = getLength();
		// The check keeps a zero vector from turning into NaN.
		if (len > 0) {
			x /= len;
			y /= len;
		}
	}
}
