/*
 * Draws a small node tree into a bitmap and reads single pixels back, checking that a child's
 * place is offset by its parent's place and that an invisible child leaves its area untouched.
 */
package a5game.motion;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XNodeDrawTest {

	@Test
	public void drawsVisibleChildrenWhereTheyArePlacedAndNotHiddenOnes() {
		XNode root = new XNode();
		root.init();
		XNode panel = new XNode();
		panel.init();
		// The panel's offset puts the red rectangle at (25, 15) to (35, 25), and the hidden one at
		// (60, 15) to (70, 25).
		panel.setPos(20, 10);
		root.addChild(panel);
		panel.addChild(new XColorRect(5, 5, 10, 10, Color.RED));
		XColorRect hidden = new XColorRect(40, 5, 10, 10, Color.BLUE);
		hidden.setVisible(false);
		panel.addChild(hidden);

		Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		root.visit(new Canvas(bitmap), new Paint());

		// (30, 20) lies inside the red rectangle after the shift.
		assertEquals(Color.RED, bitmap.getPixel(30, 20));
		// This pixel is left of the red rectangle, so it keeps the bitmap's cleared value of 0.
		assertEquals(0, bitmap.getPixel(20, 20));
		// (65, 20) lies inside the hidden rectangle, so 0 there shows it was not drawn.
		assertEquals(0, bitmap.getPixel(65, 20));
	}
}
