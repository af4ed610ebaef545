package com.raldador.race.xui.gamestate;

import a5game.common.XMotionEvent;

import com.raldador.race.componements.SAnimComponent;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * A button of the race HUD: an atlas picture (another one while pressed) that answers touches in
 * its touch range (its own picture's rectangle unless set). A hidden or disabled button takes no
 * touch.
 */
public class SAnimButton extends SAnimComponent {

	private final Texture texture;
	private final BlitData normal;
	private final BlitData pressed;
	private int id = 0;
	/**
	 * True while a touch holds the button; draw then uses the pressed picture.
	 */
	private boolean down = false;
	private boolean touchEnable = true;
	private float scaleX = 1;
	private boolean hasTouchRange = false;
	private int touchX, touchY, touchW, touchH;

	public SAnimButton(String normalImg, String atlasTexture) {
		this(normalImg, normalImg, atlasTexture);
	}

	public SAnimButton(String normalImg, String pressedImg, String atlasTexture) {
		super(0, 0);
		texture = TextureCache3D.getTexture(atlasTexture);
		normal = BlitDataCache.get(normalImg);
		pressed = BlitDataCache.get(pressedImg);
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public int getWidth() {
		return normal.sourceWidth;
	}

	public int getHeight() {
		return normal.sourceHeight;
	}

	/** -1 draws the picture mirrored left to right, in the same place. */
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setTouchEnable(boolean enable) {
		touchEnable = enable;
		if (!enable) {
			// Disabling drops the pressed look at once, without waiting for the next touch.
			down = false;
		}
	}

	/** The screen rectangle that takes this button's touches. */
	public void setTouchRange(int x, int y, int w, int h) {
		hasTouchRange = true;
		touchX = x;
		touchY = y;
		touchW = w;
		touchH = h;
	}

	/**
	 * Follows one touch: returns the button's id when the touch is on it, otherwise 0. The button
	 * shows pressed while a touch holds it.
	 */
	public int touchEvent(XMotionEvent ev) {
		// A hidden or disabled button also loses its pressed look.
		if (!visible || !touchEnable) {
			down = false;
			return 0;
		}
		// A set range replaces the picture's rectangle. The picture's rectangle uses the source
		// size and ignores scale.
		boolean inside = hasTouchRange
				? hit(ev, touchX, touchY, touchW, touchH)
				: hit(ev, x, y, getWidth(), getHeight());
		int action = ev.getAction();
		// Down (0) and move (2) inside keep it pressed. Up, cancel, or moving off releases it.
		down = inside && (action == 0 || action == 2);
		// The id comes back for any action inside, up included, so the caller checks the action.
		// An unset id of 0 looks the same as a miss.
		return inside ? id : 0;
	}

	private static boolean hit(XMotionEvent ev, int rx, int ry, int w, int h) {
		// Right and bottom edges are outside: x 10 with width 20 covers 10 to 29.
		return ev.getX() >= rx && ev.getX() < rx + w && ev.getY() >= ry && ev.getY() < ry + h;
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible) {
			return;
		}
		BlitData b = down ? pressed : normal;
		// For example, a 100-wide source at scale 1.5 with scaleX -1 gives w 150.
		int w = (int) (b.sourceWidth * scale * Math.abs(scaleX));
		int h = (int) (b.sourceHeight * scale);
		// Mirrored, the picture starts at the right edge with a negative width. With x 40 and w
		// 150 it starts at 190, covering the same 40 to 190.
		int dx = scaleX < 0 ? x + w : x;
		fb.blit(texture, b.srcX, b.srcY, dx, y, b.sourceWidth, b.sourceHeight, scaleX < 0 ? -w : w, h, alpha, false);
	}
}
