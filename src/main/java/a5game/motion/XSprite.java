package a5game.motion;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A node showing a bitmap, centred on its position by default. Its size is the bitmap's. A
 * colour tints it (each channel multiplied; 0 means no tint) and dark mode shows it in grey.
 */
public class XSprite extends XNode {

	protected Bitmap bitmap = null;
	protected int color = 0;
	protected boolean dark = false;

	public XSprite() {
		// Centred by default, unlike XNode's anchor (0, 0).
		anchorX = 0.5f;
		anchorY = 0.5f;
	}

	/** A sprite of an asset image; a missing image leaves it empty and of size 0. */
	public XSprite(String path) {
		this();
		setTexture(XTextureCache.getInstance().getBitmap(path));
	}

	public void setTexture(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			// A null bitmap keeps the old size.
			setContentSize(bitmap.getWidth(), bitmap.getHeight());
		}
	}

	public void setColor(int argb) {
		color = argb;
	}

	public void darkMode(boolean dark) {
		this.dark = dark;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		drawBitmap(canvas, paint, color);
	}

	protected void drawBitmap(Canvas canvas, Paint paint, int tint) {
		// Drawing a recycled bitmap throws, so it is skipped.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		ColorFilter old = paint.getColorFilter();
		paint.setColorFilter(makeFilter(tint, dark));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// The old filter is put back, so the shared paint is unchanged for later nodes.
		paint.setColorFilter(old);
	}

	/**
	 * The filter for a tint (channels multiplied by its red, green and blue; 0 for none) and for
	 * grey; null when neither applies.
	 */
	static ColorFilter makeFilter(int tint, boolean dark) {
		if (tint == 0 && !dark) {
			return null;
		}
		ColorMatrix m = new ColorMatrix();
		if (dark) {
			// Grey comes first, then the tint multiplies the grey.
			m.setSaturation(0);
		}
		if (tint != 0) {
			ColorMatrix mul = new ColorMatrix();
			// The tint's alpha is ignored, and any nonzero tint applies, so opaque black turns the
			// whole bitmap black.
			mul.setScale(((tint >> 16) & 0xff) / 255f, ((tint >> 8) & 0xff) / 255f,
					(tint & 0xff) / 255f, 1);
			m.postConcat(mul);
		}
		return new ColorMatrixColorFilter(m);
	}
}
