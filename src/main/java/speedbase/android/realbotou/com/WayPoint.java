package speedbase.android.realbotou.com;

import com.threed.jpct.SimpleVector;

/**
 * One straight piece of the road's centre line, from pos to the start of the next way point.
 * <p>
 * jPCT's y axis points down, so a road that climbs has a positive angleV and its y falls. The
 * heading angleH is the angle of the piece in the x-z plane (x = cos, z = sin); a larger heading
 * is a turn to the left. An offset across the road ("aside") is positive to the right of the
 * driving direction.
 */
public class WayPoint {
	/** Where the piece starts, on the centre line. */
	public SimpleVector pos;
	public float angleH;
	public float angleV;
	public float sinV;
	public float cosV;
	/** Length of the piece along the centre line. */
	public float length;
	/** Road distance at the end of the piece, counted from the start line. */
	public float distance;

	/**
	 * tan of half the turn from the previous piece and to the next one. A line beside the centre
	 * meets its neighbours at the mitre of each corner, so it is longer on the outer side of a
	 * turn and shorter on the inner side.
	 */
	float turnIn;
	float turnOut;

	/**
	 * from is copied, so moving it later does not move the piece. This constructor leaves
	 * distance, turnIn and turnOut at 0.
	 */
	WayPoint(SimpleVector from, SimpleVector to) {
		pos = new SimpleVector(from);
		float dx = to.x - from.x;
		float dy = to.y - from.y;
		float dz = to.z - from.z;
		float flat = (float) Math.sqrt(dx * dx + dz * dz);
		length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		angleH = (float) Math.atan2(dz, dx);
		// dy is negated because y points down. Climbing 3 over a flat run of 4 gives length 5,
		// angleV = atan2(3, 4), sinV 0.6 and cosV 0.8.
		angleV = (float) Math.atan2(-dy, flat);
		sinV = (float) Math.sin(angleV);
		cosV = (float) Math.cos(angleV);
	}

	/**
	 * The point forward along this piece (as measured on the line at that offset, see
	 * getLengthByOffset) and aside of the centre line (positive to the right).
	 */
	public SimpleVector posAside(float forward, float aside) {
		// The line at this offset starts at the mitre, aside*turnIn from pos along the centre. For
		// example, aside 2 with turnIn 0.25 starts it 0.5 behind pos.
		float f = forward - aside * turnIn;
		float cosH = (float) Math.cos(angleH);
		float sinH = (float) Math.sin(angleH);
		// The aside direction (sinH, 0, -cosH) is level, so the offset stays horizontal on a
		// slope. At heading 0 a positive aside goes towards -z.
		return new SimpleVector(pos.x + cosH * cosV * f + sinH * aside,
				pos.y - sinV * f,
				pos.z + sinH * cosV * f - cosH * aside);
	}

	/**
	 * The length of this piece on the line at this offset across the road (positive to the right),
	 * the offset taken no further out than the road's edge.
	 */
	public float getLengthByOffset(float offset, float roadHalfWidth) {
		// Offsets past the edge take the edge's length.
		if (offset > roadHalfWidth) {
			offset = roadHalfWidth;
		} else if (offset < -roadHalfWidth) {
			offset = -roadHalfWidth;
		}
		// Example: length 10, turnIn 0.1, turnOut 0.2 and offset 2 give 10 + 2 * 0.3 = 10.6.
		return length + offset * (turnIn + turnOut);
	}
}
