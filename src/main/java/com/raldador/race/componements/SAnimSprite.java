package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * A picture of a HUD atlas, drawn with its top-left corner at its position. setScale scales both
 * ways, setScaleX only across (-1 mirrors it in place); setClipPercentageH shows only the left
 * part of it (a progress bar).
 */
public class SAnimSprite extends SAnimComponent {

	private Texture texture;
	private BlitData blit;
	private float scaleX = 1;
	private float clip = 1;

	public SAnimSprite(String name, String atlasTexture) {
		this(BlitDataCache.get(name), TextureCache3D.getTexture(atlasTexture));
	}

	public SAnimSprite(BlitData blit, Texture texture) {
		super(0, 0);
		this.blit = blit;
		this.texture = texture;
	}

	public int getSrcWidth() {
		return blit.sourceWidth;
	}

	public int getSrcHeight() {
		return blit.sourceHeight;
	}

	public void setBlitData(BlitData blit) {
		this.blit = blit;
	}

	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		// Scaling both ways also resets any separate scaleX to the same value.
		scaleX = scale;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	/** The part of the picture shown, from its left edge: 0 (none) to 1 (all). */
	public void setClipPercentageH(float percentage) {
		// The value is clamped, so anything outside 0..1 shows none or all of the picture.
		clip = Math.max(0, Math.min(1, percentage));
	}

	/** Colour and alpha (0..255); the frame buffer blits without a tint, so alpha is what shows. */
	public void setColor(int r, int g, int b, int a) {
		setAlpha(a);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible || blit == null) {
			return;
		}
		// Clipping cuts the source width, so the shown part is not stretched. For example, a width
		// of 200 at 0.25 blits 50 source pixels.
		int sw = (int) (blit.sourceWidth * clip);
		int w = (int) (sw * Math.abs(scaleX));
		int h = (int) (blit.sourceHeight * scale);
		// Nothing is drawn when the picture collapses or is fully transparent.
		if (w <= 0 || h <= 0 || alpha <= 0) {
			return;
		}
		// The absolute scale keeps the offset the same when the picture is mirrored.
		int dx = x + (int) (blit.destX * Math.abs(scaleX));
		int dy = y + (int) (blit.destY * scale);
		if (scaleX < 0) {
			// A negative width drawn from the right edge fills the same box as the unmirrored
			// picture.
			fb.blit(texture, blit.srcX, blit.srcY, dx + w, dy, sw, blit.sourceHeight, -w, h, alpha, false);
		} else {
			fb.blit(texture, blit.srcX, blit.srcY, dx, dy, sw, blit.sourceHeight, w, h, alpha, false);
		}
	}
}
