package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.data.BlitData;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * A line of text drawn with the glyphs of a HUD atlas, keyed by character code (characters
 * without a glyph are skipped). Anchored at its position: by its left end (ALIGN_LEFT) or its
 * middle (ALIGN_CENTER). The size is a percentage of the glyphs' own size, times the scale.
 */
public class SAnimLabel extends SAnimComponent {
	public static final int ALIGN_LEFT = 201;
	public static final int ALIGN_CENTER = 202;

	private String text;
	private final int align;
	private final Texture texture;
	private final SparseArray<BlitData> glyphs;
	private final int sizePercent;
	private int deltaY = 0;

	public SAnimLabel(String text, int x, int y, int align, Texture texture, SparseArray<BlitData> glyphs,
			int sizePercent) {
		super(x, y);
		this.text = text;
		this.align = align;
		this.texture = texture;
		this.glyphs = glyphs;
		this.sizePercent = sizePercent;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Moves the text up (negative) or down by this many pixels. */
	public void setDeltaY(int deltaY) {
		this.deltaY = deltaY;
	}

	/** Colour and alpha (0..255); the frame buffer blits without a tint, so alpha is what shows. */
	public void setColor(int r, int g, int b, int a) {
		setAlpha(a);
	}

	private int textWidth() {
		// The glyph scale is scale times sizePercent: a sizePercent of 50 at scale 1 draws glyphs
		// at half size.
		float s = scale * sizePercent / 100f;
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			// The character code is the key; characters without a glyph add no width.
			BlitData g = glyphs.get(text.charAt(i));
			if (g != null) {
				w += g.xadvance;
			}
		}
		// Advances are summed before scaling, then truncated once.
		return (int) (w * s);
	}

	@Override
	public void draw(FrameBuffer fb) {
		// A hidden label, a null text or a zero alpha draws nothing.
		if (!visible || text == null || alpha <= 0) {
			return;
		}
		float s = scale * sizePercent / 100f;
		// Centred text starts half its width left of x.
		float cx = align == ALIGN_CENTER ? x - textWidth() / 2f : x;
		for (int i = 0; i < text.length(); i++) {
			BlitData g = glyphs.get(text.charAt(i));
			if (g == null) {
				continue;
			}
			int w = (int) (g.sourceWidth * s);
			int h = (int) (g.sourceHeight * s);
			// Glyphs that scale to nothing, such as a space, are not blitted but still advance the
			// pen.
			if (w > 0 && h > 0) {
				fb.blit(texture, g.srcX, g.srcY, (int) (cx + g.destX * s), (int) (y + deltaY + g.destY * s),
						g.sourceWidth, g.sourceHeight, w, h, alpha, false);
			}
			// The pen is kept as a float, so rounding does not build up across the line.
			cx += g.xadvance * s;
		}
	}
}
