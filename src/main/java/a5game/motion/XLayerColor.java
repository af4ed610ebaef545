package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A colour over the whole screen (all of the area it may draw in), e.g. to dim what is below. */
public class XLayerColor extends XNode {

	private int color;

	public XLayerColor(int argb) {
		color = argb;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Fills the whole clip, so the size arguments are unused.
		XColorRect.fill(canvas, paint, color, true, 0, 0);
	}
}
