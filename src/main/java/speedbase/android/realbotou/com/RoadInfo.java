package speedbase.android.realbotou.com;

import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * The road of a map: a closed centre line of way points. Road distances run from the start line
 * (the first way point) and a lap is fullDistance long; the queries take any distance and fold it
 * into one lap.
 */
public class RoadInfo {
	public float fullDistance;
	public float roadWidth;
	public float roadHalfWidth;
	public float roadQuarterWidth;
	/** The start line, on the centre of the road. */
	public SimpleVector start;
	public int wpCount;

	private final ArrayList<WayPoint> wayPoints = new ArrayList<WayPoint>();

	/**
	 * The road through these points of its centre line, in driving order; the last one joins the
	 * first.
	 */
	public RoadInfo(List<SimpleVector> points, float roadWidth) {
		this.roadWidth = roadWidth;
		roadHalfWidth = roadWidth / 2.0f;
		roadQuarterWidth = roadWidth / 4.0f;
		wpCount = points.size();
		// An empty point list throws here.
		start = new SimpleVector(points.get(0));

		float dist = 0;
		for (int i = 0; i < wpCount; i++) {
			// Segment i runs from point i to point i+1, and the last one wraps to point 0.
			// distance is the road distance at the segment's end: lengths 10, 20 and 30 give 10,
			// 30 and 60, so a lap is 60.
			WayPoint wp = new WayPoint(points.get(i), points.get((i + 1) % wpCount));
			dist += wp.length;
			wp.distance = dist;
			wayPoints.add(wp);
		}
		fullDistance = dist;

		for (int i = 0; i < wpCount; i++) {
			WayPoint wp = wayPoints.get(i);
			WayPoint next = wayPoints.get((i + 1) % wpCount);
			// The heading change is normalized so the turn takes the short way across ±π. Its
			// half-angle tangent is stored, so a 90° turn gives tan 45° = 1.
			float turn = (float) Math.tan(F.norm(next.angleH - wp.angleH) / 2);
			wp.turnOut = turn;
			next.turnIn = turn;
		}
	}

	public WayPoint get(int index) {
		return wayPoints.get(index);
	}

	public int size() {
		return wayPoints.size();
	}

	/**
	 * The index of the way point that holds this road distance.
	 */
	public int getNearestIndex(float distance) {
		// Binary search for the first segment whose end distance is above d. With ends 10, 30 and
		// 60, d = 30 gives index 2, since an exact end belongs to the next segment. hi starts at
		// the last index, so the result is always valid.
		float d = fold(distance);
		int lo = 0;
		int hi = wpCount - 1;
		while (lo < hi) {
			int mid = (lo + hi) / 2;
			if (wayPoints.get(mid).distance > d) {
				hi = mid;
			} else {
				lo = mid + 1;
			}
		}
		return lo;
	}

	/**
	 * The way point last passed at this road distance.
	 */
	public WayPoint getLastWayPoint(float distance) {
		return wayPoints.get(getNearestIndex(distance));
	}

	/**
	 * How far past the start of its way point (getLastWayPoint) this road distance lies.
	 */
	public float getForward(float distance) {
		WayPoint wp = getLastWayPoint(distance);
		// wp.distance - wp.length is the segment's start distance: d = 35 gives 35 - 30 = 5.
		return fold(distance) - (wp.distance - wp.length);
	}

	private float fold(float distance) {
		// Java's % keeps the sign of the distance, so -5 % 60 is -5, which becomes 55 below.
		float d = distance % fullDistance;
		if (d < 0) {
			d += fullDistance;
		}
		return d;
	}
}
