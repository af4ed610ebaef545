// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** A colour; only the two named ones are used, and nothing is drawn with them. */
public class RGBColor {
	public static final RGBColor BLACK = new RGBColor();
	public static final RGBColor WHITE = new RGBColor();

	private RGBColor() {
	}
}
