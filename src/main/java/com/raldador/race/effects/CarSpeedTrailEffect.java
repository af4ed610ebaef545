/*
 * A road strip behind the car swaps between two trail textures while it plays: play shows it,
 * update adds up frame time and swaps the texture every FLICKER seconds, and stop hides it, after
 * which update does nothing.
 */
package com.raldador.race.effects;

import com.raldador.race.data.CarInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The flame trail behind a boosting car: a strip on the road behind the car's rear (the car's
 * front is +z), its two pictures flickering while it plays. Hidden while not playing.
 */
public class CarSpeedTrailEffect extends Object3D {
	private static final long serialVersionUID = 1L;

	private static final float LENGTH = 3.0f;
	private static final float FLICKER = 0.06f;

	private boolean playing = false;
	private float elapsed = 0;
	private boolean second = false;

	public CarSpeedTrailEffect(CarInfo info) {
		super(2);
		// The strip is half the car's width and starts at the rear, z = -carLength/2, running
		// LENGTH further back; a car 4 long gets a strip from z -2 to -5.
		float w = info.carWidth * 0.5f;
		float back = -info.carLength / 2;
		SimpleVector a = new SimpleVector(-w / 2, -0.3f, back);
		SimpleVector b = new SimpleVector(w / 2, -0.3f, back);
		SimpleVector c = new SimpleVector(w / 2, -0.3f, back - LENGTH);
		SimpleVector d = new SimpleVector(-w / 2, -0.3f, back - LENGTH);
		addTriangle(a, 0, 0, b, 1, 0, c, 1, 1);
		addTriangle(a, 0, 0, c, 1, 1, d, 0, 1);
		build();
		// Both textures are registered in the cache before either is assigned.
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_TRAIL_SPEED_1);
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_TRAIL_SPEED_2);
		setTexture(ResDefine.GameModel.EFFECT_TRAIL_SPEED_1);
		setCulling(false);
		setTransparency(255);
		setTransparencyMode(1);
		setVisibility(false);
	}

	public void play() {
		playing = true;
		setVisibility(true);
	}

	public void stop() {
		playing = false;
		setVisibility(false);
	}

	public void update(float dt) {
		if (!playing) {
			return;
		}
		elapsed += dt;
		// Resetting to 0 drops any time past FLICKER, so at dt 1/60 the swap comes every fourth
		// frame (about 0.067 s).
		if (elapsed >= FLICKER) {
			elapsed = 0;
			second = !second;
			setTexture(second ? ResDefine.GameModel.EFFECT_TRAIL_SPEED_2 : ResDefine.GameModel.EFFECT_TRAIL_SPEED_1);
		}
	}
}
