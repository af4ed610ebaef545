package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * A drift zone of a map (data/drift_info_&lt;map_id&gt;_data.xd): a stretch of road, from start to
 * end in road distance within a lap, where the road bends to one side.
 * Record: i id, f start, f end, i left (1 when the road bends to the left).
 */
public class DriftData implements Comparable<DriftData> {
	private int id;
	private float start;
	private float end;
	private boolean left;

	public DriftData(XDReader reader) {
		id = reader.readInt();
		start = reader.readFloat();
		end = reader.readFloat();
		// Only a value of 1 means the road bends left.
		left = reader.readInt() == 1;
	}

	public float getStart() {
		return start;
	}

	public float getEnd() {
		return end;
	}

	public boolean isLeft() {
		return left;
	}

	@Override
	public int compareTo(DriftData another) {
		// Zones sort by their start distance.
		return Float.compare(start, another.start);
	}
}
