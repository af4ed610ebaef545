package com.raldador.race.data;

/**
 * The four stat slots (engine, wheel, gas, drive) of one upgrade row or of a sum of rows, with
 * the row's cost and the two slots the row names.
 */
public class CarAttrData {

	public int cost = 0;

	private float[] attrs;
	/**
	 * An empty array by default, meaning no named slots.
	 */
	private int[] attr_ids = new int[0];

	public CarAttrData() {
		attrs = new float[] { 0, 0, 0, 0 };
	}

	/**
	 * The array is kept, not copied, so add also changes the caller's array.
	 */
	public CarAttrData(float[] attrs) {
		this.attrs = attrs;
	}

	public float[] getAttrs() {
		return attrs;
	}

	public int[] getAttrIDs() {
		return attr_ids;
	}

	public void setAttrIDs(int[] attr_ids) {
		this.attr_ids = attr_ids;
	}

	/** Adds the other row's slots onto these. */
	public void add(CarAttrData other) {
		float[] f = other.getAttrs();
		// Only the slots both rows have are added.
		for (int i = 0; i < attrs.length && i < f.length; i++) {
			attrs[i] += f[i];
		}
	}

	public void reset() {
		for (int i = 0; i < attrs.length; i++) {
			attrs[i] = 0;
		}
	}
}
