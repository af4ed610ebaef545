package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Text in the system font, white unless coloured. By default its top-left corner is at its
 * position. The anchor argument takes the bits 1 (centred horizontally: lines are centred and
 * the anchor x is 0.5) and 2 (centred vertically: anchor y 0.5), so 3 centres the text. With a
 * maximum width, lines wrap at the last character that fits.
 */
public class XLabel extends XNode {

	private String text = "";
	private int maxWidth = 0;
	private int color = 0xffffffff;
	private boolean centreLines = false;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] lines = new String[0];
	private float[] lineWidths = new float[0];

	public XLabel(String text, int fontSize) {
		this(text, fontSize, 0);
	}

	public XLabel(String text, int fontSize, int anchor) {
		textPaint.setTextSize(fontSize);
		if ((anchor & 1) != 0) {
			anchorX = 0.5f;
			centreLines = true;
		}
		if ((anchor & 2) != 0) {
			anchorY = 0.5f;
		}
		setString(text);
	}

	public void setString(String text) {
		// Null shows as no text.
		this.text = text == null ? "" : text;
		layout();
	}

	/** The text colour; a colour given without alpha is taken as opaque. */
	public void setColor(int argb) {
		if ((argb & 0xff000000) == 0) {
			// An alpha of 0 counts as none, so 0x000000 becomes opaque black and a fully
			// transparent colour can't be set.
			argb |= 0xff000000;
		}
		color = argb;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		layout();
	}

	private void layout() {
		ArrayList<String> out = new ArrayList<String>();
		// The -1 keeps trailing empty lines, so "a\n" is two lines and its height counts both.
		for (String para : text.split("\n", -1)) {
			// A single character wider than the maximum keeps its own line; the length check ends
			// the loop there.
			while (maxWidth > 0 && para.length() > 1 && textPaint.measureText(para) > maxWidth) {
				int n = textPaint.breakText(para, true, maxWidth, null);
				// breakText gives 0 when even the first character doesn't fit; taking at least one
				// keeps the loop moving.
				n = Math.max(1, n);
				out.add(para.substring(0, n));
				para = para.substring(n);
			}
			out.add(para);
		}
		lines = out.toArray(new String[out.size()]);
		lineWidths = new float[lines.length];
		float w = 0;
		for (int i = 0; i < lines.length; i++) {
			lineWidths[i] = textPaint.measureText(lines[i]);
			w = Math.max(w, lineWidths[i]);
		}
		// Width is the widest line; height is the number of lines times the font spacing.
		setContentSize(w, lines.length * textPaint.getFontSpacing());
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		textPaint.setColor(color);
		// Text alpha is the colour's alpha scaled by the paint's alpha, as in a filled rectangle.
		textPaint.setAlpha((color >>> 24) * paint.getAlpha() / 255);
		float lineHeight = textPaint.getFontSpacing();
		// drawText takes the baseline; adding the ascent puts the top of the first line at y 0.
		float ascent = -textPaint.ascent();
		for (int i = 0; i < lines.length; i++) {
			// Lines are centred within the widest line.
			float x = centreLines ? (width - lineWidths[i]) / 2 : 0;
			canvas.drawText(lines[i], x, i * lineHeight + ascent, textPaint);
		}
	}
}
