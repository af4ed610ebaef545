package com.raldador.race.data;

/**
 * A picture inside a texture atlas: its rectangle in the texture (srcX, srcY, sourceWidth,
 * sourceHeight), where it is drawn (destX, destY: the offset of the picture inside its frame, or
 * a place on the screen) and, for a font glyph, how far the next glyph starts (xadvance).
 */
public class BlitData {
	public int srcX;
	public int srcY;
	public int sourceWidth;
	public int sourceHeight;
	public int destX;
	public int destY;
	public int xadvance;

	public BlitData(int srcX, int srcY, int sourceWidth, int sourceHeight, int destX, int destY) {
		this.srcX = srcX;
		this.srcY = srcY;
		this.sourceWidth = sourceWidth;
		this.sourceHeight = sourceHeight;
		this.destX = destX;
		this.destY = destY;
		// xadvance defaults to the picture's width; a glyph can set its own.
		this.xadvance = sourceWidth;
	}

	/**
	 * This copies every field, including xadvance.
	 */
	public BlitData(BlitData b) {
		this(b.srcX, b.srcY, b.sourceWidth, b.sourceHeight, b.destX, b.destY);
		xadvance = b.xadvance;
	}
}
