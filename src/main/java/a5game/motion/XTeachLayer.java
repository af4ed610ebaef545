package a5game.motion;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.Vector;

/**
 * A tutorial overlay: it dims the screen except the target button, shows its animations placed
 * relative to the button's position, and lets touches reach only that button. Type 0 (the only
 * kind) is this plain spotlight. It keeps its own clock, so it animates even when nobody calls
 * cycle(). Placement follows the button's position on screen, without the scale or rotation of
 * the nodes above this layer.
 */
public class XTeachLayer extends XNode {

	private static final int DIM = 0x99000000;

	private int type;
	private XButton target;
	private final Vector<AnimationElement> anims = new Vector<AnimationElement>();
	private long lastTime = -1;
	private final RectF hole = new RectF();

	public XTeachLayer(int type, XButton target) {
		this.type = type;
		this.target = target;
	}

	public void addAnim(AnimationElement anim) {
		anims.add(anim);
	}

	/** Advances the animations by the time since the last call. */
	public void cycle() {
		long now = SystemClock.uptimeMillis();
		// The first call only starts the clock, so animations don't jump by the time since
		// creation.
		float dt = lastTime < 0 ? 0 : (now - lastTime) / 1000f;
		lastTime = now;
		// A copy, so an addAnim during a cycle takes effect on the next one.
		for (Object a : anims.toArray()) {
			((AnimationElement) a).cycle(dt);
		}
	}

	/** Passes the touch to the target button and keeps it from everything else. */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (target != null) {
			target.handleEvent(event);
		}
		// Always true, so the touch never reaches nodes under the layer, even when the button
		// ignores it or target is null.
		return true;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Advanced from draw, so the animations move whenever the layer is drawn.
		cycle();
		float[] me = localToWorld(0, 0);
		float[] origin = target.localToWorld(0, 0);
		float[] far = target.localToWorld(target.getWidth(), target.getHeight());
		// min and max keep the rectangle ordered when a negative scale or a rotation swaps the
		// corners.
		hole.set(Math.min(origin[0], far[0]) - me[0], Math.min(origin[1], far[1]) - me[1],
				Math.max(origin[0], far[0]) - me[0], Math.max(origin[1], far[1]) - me[1]);
		int saved = canvas.save();
		// Everything but the hole is dimmed; Canvas.clipOutRect needs Android API 26 or later.
		canvas.clipOutRect(hole);
		XColorRect.fill(canvas, paint, DIM, true, 0, 0);
		canvas.restoreToCount(saved);
		saved = canvas.save();
		// Animations are drawn with the button's local origin as (0, 0).
		canvas.translate(origin[0] - me[0], origin[1] - me[1]);
		for (Object a : anims.toArray()) {
			((AnimationElement) a).draw(canvas, paint);
		}
		canvas.restoreToCount(saved);
	}
}
