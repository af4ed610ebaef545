// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

import java.util.ArrayList;

/** The corner points of an object's triangles, kept only to find the object's centre. */
public class Mesh {
	private final ArrayList<SimpleVector> points = new ArrayList<SimpleVector>();

	void add(SimpleVector p) {
		points.add(new SimpleVector(p));
	}

	int size() {
		return points.size();
	}

	void addAll(Mesh other) {
		points.addAll(other.points);
	}

	/** The middle of the points' bounding box; the origin when there are none. */
	SimpleVector getCenter() {
		if (points.isEmpty()) {
			return new SimpleVector();
		}
		SimpleVector min = new SimpleVector(points.get(0));
		SimpleVector max = new SimpleVector(points.get(0));
		for (SimpleVector p : points) {
			min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
			max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
		}
		return new SimpleVector((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
	}

	public void compress() {
	}
}
