package a5game.common;

import a5game.motion.XSprite;

import com.raldador.race.service.SoundManager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A node that can be clicked: pressed and released inside its touch rectangle, it sends its
 * listener an XActionEvent whose source is the button and whose id its command. Unlike a sprite
 * its top-left corner is at its position, so children sit relative to that corner.
 *
 * The touch rectangle is the button's content, or the range set with setTouchRange (relative to
 * the position), carried to screen coordinates through the button's and its parents'
 * positions, scales and rotations (or placed at the custom screen position when one is set),
 * then scaled about its centre by the touch range scale. It is worked out again when a touch
 * goes down and by setUpTouchRage. A button takes no touch while it is hidden (a hidden parent
 * doesn't stop it), while its group has it disabled, at status 3, or with a touch range scale
 * of 0.
 */
public class XButton extends XSprite {

	private static final byte STATUS_NORMAL = 0;
	private static final byte STATUS_PRESSED = 1;
	private static final byte STATUS_DISABLED = 3;
	/** The tint of a held button. */
	private static final int PRESSED_TINT = 0xffb4b4b4;

	private XActionListener listener = null;
	private int command = -1;
	private byte status = STATUS_NORMAL;
	private boolean enabled = true;
	private boolean customRange = false;
	private float rangeX, rangeY, rangeW, rangeH;
	private float rangeScale = 1;
	private boolean customPos = false;
	private float customX, customY;
	private final RectF touchRect = new RectF();
	private int pointer = -1;
	private String clickSound = "tar2_sound/Game_button_2.ogg";

	/**
	 * Anchor (0, 0) puts the top-left corner at the position; the touch rectangle starts there
	 * too.
	 */
	private XButton() {
		anchorX = 0;
		anchorY = 0;
	}

	/** A button showing an asset image. */
	public static XButton createImgsButton(String path) {
		XButton b = new XButton();
		b.setTexture(XTextureCache.getInstance().getBitmap(path));
		return b;
	}

	/** An invisible w x h button whose top-left corner is at (x, y). */
	public static XButton createNoImgButton(int x, int y, int w, int h) {
		XButton b = new XButton();
		b.setPos(x, y);
		b.setContentSize(w, h);
		return b;
	}

	/** A button showing a sprite (a child at its position) and of the sprite's size. */
	public static XButton createSpriteButton(XSprite sprite) {
		XButton b = new XButton();
		b.addChild(sprite);
		b.setContentSize(sprite.getWidth(), sprite.getHeight());
		return b;
	}

	public void setActionListener(XActionListener listener) {
		this.listener = listener;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getCommand() {
		return command;
	}

	/** 0 normal, 3 disabled (takes no touch). */
	public void setStatus(byte status) {
		this.status = status;
		// Any status but pressed drops the held pointer, so a press under way neither clicks nor
		// keeps that pointer's later events.
		if (status != STATUS_PRESSED) {
			pointer = -1;
		}
	}

	/** The asset path of the sound a click plays; "" for none. */
	public void setDefaultClickSound(String path) {
		clickSound = path;
	}

	/**
	 * Package-private: set by a group, so a button in several groups keeps the setting it was
	 * given last.
	 */
	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTouchRange(float x, float y, float w, float h) {
		customRange = true;
		rangeX = x;
		rangeY = y;
		rangeW = w;
		rangeH = h;
	}

	public void setTouchRangeScale(float scale) {
		rangeScale = scale;
	}

	/** Places the touch rectangle as if the button's position were (x, y) on screen. */
	public void setCustomTouchPos(int x, int y) {
		customPos = true;
		customX = x;
		customY = y;
	}

	/** Works the touch rectangle out again from where the button now is. */
	public void setUpTouchRage() {
		// Without a custom range the rectangle is the content, (0, 0) to (width, height), in the
		// button's own space.
		float x = customRange ? rangeX : 0;
		float y = customRange ? rangeY : 0;
		float w = customRange ? rangeW : width;
		float h = customRange ? rangeH : height;
		if (customPos) {
			touchRect.set(customX + x, customY + y, customX + x + w, customY + y + h);
		} else {
			// All four corners are mapped because under rotation any corner can be the extreme;
			// the rectangle is their bounding box.
			float[] a = localToWorld(x, y);
			float[] b = localToWorld(x + w, y);
			float[] c = localToWorld(x, y + h);
			float[] d = localToWorld(x + w, y + h);
			touchRect.set(Math.min(Math.min(a[0], b[0]), Math.min(c[0], d[0])),
					Math.min(Math.min(a[1], b[1]), Math.min(c[1], d[1])),
					Math.max(Math.max(a[0], b[0]), Math.max(c[0], d[0])),
					Math.max(Math.max(a[1], b[1]), Math.max(c[1], d[1])));
		}
		// Orders the edges, so a custom range with a negative width or height still gives a usable
		// rectangle.
		touchRect.sort();
		float cx = touchRect.centerX();
		float cy = touchRect.centerY();
		// Scales about the centre: a 100 x 40 rectangle at scale 1.5 becomes 150 x 60 with the
		// same centre.
		float hw = touchRect.width() * rangeScale / 2;
		float hh = touchRect.height() * rangeScale / 2;
		touchRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
	}

	private boolean isTouchable() {
		// Only the button's own visible flag counts, not its parents'.
		return enabled && status != STATUS_DISABLED && rangeScale > 0 && visible;
	}

	private boolean isInside(XMotionEvent event) {
		// Edges count as inside.
		return XTool.isPointInRect(event.getX(), event.getY(), touchRect.left, touchRect.top,
				touchRect.width(), touchRect.height());
	}

	/**
	 * A down inside starts a press by that pointer; that pointer's moves, up and cancel are then
	 * the button's. An up inside clicks. True when the event was the button's.
	 */
	public boolean handleEvent(XMotionEvent event) {
		int action = event.getAction();
		if (action == 0) {
			// One pointer at a time: another finger's down is refused while a press is held.
			if (pointer != -1 || !isTouchable()) {
				return false;
			}
			// Worked out on every down, so a button that moved since the last touch is hit where
			// it is now.
			setUpTouchRage();
			if (!isInside(event)) {
				return false;
			}
			pointer = event.getID();
			status = STATUS_PRESSED;
			return true;
		}
		// Other pointers' events are not taken, so a group goes on offering them to its other
		// buttons.
		if (pointer == -1 || event.getID() != pointer) {
			return false;
		}
		if (action == 2) {
			// Sliding out shows the released look but keeps the pointer; sliding back in presses
			// again.
			status = isInside(event) ? STATUS_PRESSED : STATUS_NORMAL;
		} else if (action == 1 || action == 3) {
			// A cancel never clicks, and an up outside releases without a click.
			boolean click = action == 1 && isInside(event);
			// Reset before the listener runs, so a listener that hides, disables or moves the
			// button finds it released.
			pointer = -1;
			status = STATUS_NORMAL;
			if (click && listener != null) {
				// The sound plays only when there is a listener to click.
				if (clickSound.length() > 0) SoundManager.instance().playSound(clickSound);
				listener.actionPerformed(new XActionEvent(this));
			}
		}
		// The owning pointer's events are consumed even outside the rectangle.
		return true;
	}

	/** Lets go of a press whose button was hidden or disabled meanwhile. */
	public void cycle() {
		// Without this, a button hidden or disabled mid-press would hold its pointer and refuse
		// every later down.
		if (pointer != -1 && !isTouchable()) {
			pointer = -1;
			if (status == STATUS_PRESSED) {
				status = STATUS_NORMAL;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The pressed tint replaces the node's colour while the button is held.
		drawBitmap(canvas, paint, status == STATUS_PRESSED ? PRESSED_TINT : color);
	}
}
