package com.raldador.race.effects;

import a5game.common.XTool;

import android.graphics.BitmapFactory;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import java.io.InputStream;

/**
 * The speed overlay of a boost: a tint over the whole screen with speed lines that flicker
 * between two pictures. It fades in (or shows at once) and fades out.
 */
public class BlitEffectSpeed {
	private static final float FADE_TIME = 0.3f;
	private static final float FLICKER = 0.05f;
	private static final int MAX_ALPHA = 160;

	private Texture bg, line1, line2;
	private int[] bgSize, line1Size, line2Size;

	private boolean active = false;
	/** 0 (hidden) to 1 (full); goes towards target. */
	private float level = 0;
	private float target = 0;
	private float flicker = 0;
	private boolean second = false;

	public void firstLoad(FrameBuffer fb) {
		bg = TextureCache3D.getTexture(ResDefine.GameModel.SPEED_BG);
		line1 = TextureCache3D.getTexture(ResDefine.GameModel.SPEED_LINE_1);
		line2 = TextureCache3D.getTexture(ResDefine.GameModel.SPEED_LINE_2);
		bgSize = imageSize(ResDefine.GameModel.SPEED_BG);
		line1Size = imageSize(ResDefine.GameModel.SPEED_LINE_1);
		line2Size = imageSize(ResDefine.GameModel.SPEED_LINE_2);
	}

	/** Fades in. */
	public void start() {
		active = true;
		target = 1;
	}

	/** Shows at once when now, else fades in. */
	public void start(boolean now) {
		start();
		if (now) {
			level = 1;
		}
	}

	/** Fades out. */
	public void stop() {
		target = 0;
	}

	public void update(FrameBuffer fb, float dt) {
		if (!active) {
			return;
		}
		// A full fade takes FADE_TIME whatever the frame rate: with dt 0.1 the level moves by a
		// third.
		float step = dt / FADE_TIME;
		// Steps towards target without passing it, from either side.
		level = level < target ? Math.min(target, level + step) : Math.max(target, level - step);
		// Turns off only once a stop has faded fully; a start before that resumes the fade from
		// the current level.
		if (level <= 0 && target <= 0) {
			active = false;
			return;
		}
		flicker += dt;
		// Time past FLICKER is dropped, so the pictures swap every FLICKER seconds or a little
		// more.
		if (flicker >= FLICKER) {
			flicker = 0;
			second = !second;
		}
		int w = (int) ScreenManager.sharedScreenManager().getWidth();
		int h = (int) ScreenManager.sharedScreenManager().getHeight();
		// level 0.5 gives alpha 80.
		int alpha = (int) (MAX_ALPHA * level);
		// Each picture is stretched over the whole screen, its full image size as the source
		// rectangle.
		fb.blit(bg, 0, 0, 0, 0, bgSize[0], bgSize[1], w, h, alpha, true);
		if (second) {
			fb.blit(line2, 0, 0, 0, 0, line2Size[0], line2Size[1], w, h, alpha, true);
		} else {
			fb.blit(line1, 0, 0, 0, 0, line1Size[0], line1Size[1], w, h, alpha, true);
		}
	}

	/** Width and height of an image asset (0, 0 when it cannot be read). */
	static int[] imageSize(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are read; no pixels are decoded.
		o.inJustDecodeBounds = true;
		InputStream in = XTool.open(path);
		if (in != null) {
			BitmapFactory.decodeStream(in, null, o);
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		// Clamped so a failed read gives 0, never a negative size.
		return new int[] { Math.max(0, o.outWidth), Math.max(0, o.outHeight) };
	}
}
