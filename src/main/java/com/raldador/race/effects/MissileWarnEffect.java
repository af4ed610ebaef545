package com.raldador.race.effects;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * The warning of an incoming missile: a red light flashing over the screen, unless the car's
 * shield is up.
 */
public class MissileWarnEffect {
	/** Seconds each flash is lit, and dark. */
	private static final float BLINK = 0.125f;

	private Texture light1, light3;
	private int[] light1Size, light3Size;

	private boolean active = false;
	private boolean warn = false;
	private float time = 0;

	public void firstLoad(FrameBuffer fb) {
		light1 = TextureCache3D.getTexture(ResDefine.GameModel.LIGHT_1);
		light3 = TextureCache3D.getTexture(ResDefine.GameModel.LIGHT_3);
		light1Size = BlitEffectSpeed.imageSize(ResDefine.GameModel.LIGHT_1);
		light3Size = BlitEffectSpeed.imageSize(ResDefine.GameModel.LIGHT_3);
	}

	/**
	 * Runs the warning; it flashes only when warn (no shield to take the hit).
	 */
	public void start(boolean warn) {
		// A start while running keeps the timing, so repeated starts don't restart the flash
		// cycle.
		if (!active) {
			time = 0;
		}
		active = true;
		this.warn = warn;
	}

	public void stop() {
		active = false;
	}

	public void update(FrameBuffer fb, float dt, boolean shieldEnabled) {
		if (!active) {
			return;
		}
		// Time runs on even while the shield hides the flash, so the cycle stays in step.
		time += dt;
		if (!warn || shieldEnabled) {
			return;
		}
		// Four BLINK steps: light1, dark, light3, dark. At 0.3 s the phase is 2, showing light3.
		int phase = (int) (time / BLINK) % 4;
		if (phase == 1 || phase == 3) {
			return;
		}
		int w = (int) ScreenManager.sharedScreenManager().getWidth();
		int h = (int) ScreenManager.sharedScreenManager().getHeight();
		if (phase == 0) {
			fb.blit(light1, 0, 0, 0, 0, light1Size[0], light1Size[1], w, h, 200, true);
		} else {
			fb.blit(light3, 0, 0, 0, 0, light3Size[0], light3Size[1], w, h, 200, true);
		}
	}
}
