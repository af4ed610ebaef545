package speedbase.android.realbotou.com;

/**
 * Angle helpers of the road code.
 */
public class F {

	private static final float PI = (float) Math.PI;
	private static final float TWO_PI = (float) (Math.PI * 2);

	/**
	 * The same angle brought into -π..π (radians).
	 */
	public static float norm(float angle) {
		// The result lies in (-π, π]: -π becomes π, and 4 becomes 4 - 2π ≈ -2.28.
		while (angle > PI) {
			angle -= TWO_PI;
		}
		while (angle <= -PI) {
			angle += TWO_PI;
		}
		return angle;
	}
}
