package a5game.motion;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text drawn from a bitmap font: the atlas image is a row of glyphCount equal cells, cell i
 * holding the character firstChar + i (with '0' first, ':' is the 11th cell). Characters
 * without a cell leave a gap. Centred on its position by default; a colour tints the glyphs
 * (given without alpha it is taken as opaque).
 */
public class XLabelAtlas extends XNode {

	private Bitmap atlas;
	private int firstChar;
	private int glyphCount;
	private int glyphWidth = 0;
	private int glyphHeight = 0;
	private String text = "";
	private int color = 0;
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	public XLabelAtlas(int firstChar, String atlasPath, String text, int glyphCount) {
		this.firstChar = firstChar;
		this.glyphCount = glyphCount;
		atlas = XTextureCache.getInstance().getBitmap(atlasPath);
		// Without an atlas or with no glyphs, cells are 0 x 0 and the label has no size.
		if (atlas != null && glyphCount > 0) {
			// A 110-pixel atlas of 11 glyphs gives 10-pixel cells; leftover pixels are never used.
			glyphWidth = atlas.getWidth() / glyphCount;
			glyphHeight = atlas.getHeight();
		}
		anchorX = 0.5f;
		anchorY = 0.5f;
		setString(text);
	}

	public void setString(String text) {
		this.text = text == null ? "" : text;
		// Every character counts, cell or not, so gaps keep their width.
		setContentSize(this.text.length() * glyphWidth, glyphHeight);
	}

	public void setColor(int argb) {
		// 0 is kept as it is; other colours without alpha become opaque.
		if (argb != 0 && (argb & 0xff000000) == 0) {
			argb |= 0xff000000;
		}
		color = argb;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (atlas == null || atlas.isRecycled()) {
			return;
		}
		ColorFilter old = paint.getColorFilter();
		paint.setColorFilter(XSprite.makeFilter(color, false));
		for (int i = 0; i < text.length(); i++) {
			// With firstChar '0', ':' gives cell 10.
			int cell = text.charAt(i) - firstChar;
			if (cell < 0 || cell >= glyphCount) {
				continue;
			}
			src.set(cell * glyphWidth, 0, (cell + 1) * glyphWidth, glyphHeight);
			dst.set(i * glyphWidth, 0, (i + 1) * glyphWidth, glyphHeight);
			canvas.drawBitmap(atlas, src, dst, paint);
		}
		// Put back so later nodes drawn with the shared paint are not tinted.
		paint.setColorFilter(old);
	}
}
