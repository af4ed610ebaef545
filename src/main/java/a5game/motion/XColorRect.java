package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A filled rectangle whose top-left corner is at its position. */
public class XColorRect extends XNode {

	private int color;

	public XColorRect(int x, int y, int w, int h, int argb) {
		setPos(x, y);
		setContentSize(w, h);
		color = argb;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// From the node's origin to its content size.
		fill(canvas, paint, color, false, width, height);
	}

	/** Fills (0, 0, w, h), or the whole clip when all is set, with argb under the paint's alpha. */
	static void fill(Canvas canvas, Paint paint, int argb, boolean all, float w, float h) {
		int oldColor = paint.getColor();
		Paint.Style oldStyle = paint.getStyle();
		int a = paint.getAlpha();
		paint.setColor(argb);
		// Combines both alphas: colour alpha 128 under paint alpha 128 draws at 64.
		paint.setAlpha((argb >>> 24) * a / 255);
		paint.setStyle(Paint.Style.FILL);
		if (all) {
			canvas.drawPaint(paint);
		} else {
			canvas.drawRect(0, 0, w, h, paint);
		}
		// Setting the colour back also puts back the paint's alpha, so later nodes drawn with it
		// are unchanged.
		paint.setStyle(oldStyle);
		paint.setColor(oldColor);
	}
}
