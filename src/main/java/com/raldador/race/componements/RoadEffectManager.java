package com.raldador.race.componements;

import com.raldador.race.effects.PlaneAnimEffect;
import com.raldador.tar2.data.ResDefine;

/**
 * The sparks where the player's car scrapes a fence, one on each side of the car. A side told 1
 * sparks (for SPARK_TIME more seconds, renewed while the car keeps scraping), 0 stops at once,
 * -1 is left to run out.
 */
public class RoadEffectManager {
	private static final float SPARK_TIME = 0.25f;

	private final JPCTGameView3D game;
	private PlaneAnimEffect left = null;
	private PlaneAnimEffect right = null;
	private float leftTime = 0;
	private float rightTime = 0;

	public RoadEffectManager(JPCTGameView3D game) {
		this.game = game;
	}

	public void prepareFenseClashEffect(CarModelGame car) {
		// The sparks sit 0.3 beyond each side of the car: a car 2 wide puts them at -1.3 and 1.3.
		float side = car.info.carWidth / 2 + 0.3f;
		left = spark(car, -side);
		right = spark(car, side);
	}

	private PlaneAnimEffect spark(CarModelGame car, float x) {
		// The effect is a child of the car, so it follows the car.
		PlaneAnimEffect e = new PlaneAnimEffect(2.0f, 2.0f, x, -0.6f, 0);
		e.setSingleTexture(ResDefine.GameModel.EFFECT_CLASH_FENSE);
		e.setTransparencyMode(1);
		car.addChild(e);
		game.getWorld().addObject(e);
		return e;
	}

	public void playFenseClashEffect(CarModelGame car, int leftId, int rightId) {
		// Nothing happens until prepareFenseClashEffect has made the effects.
		if (left == null) {
			return;
		}
		leftTime = apply(left, leftId, leftTime);
		rightTime = apply(right, rightId, rightTime);
	}

	/**
	 * An id of 1 renews the timer without restarting an animation that is already playing. Any id
	 * other than 1 or 0 keeps the current timer.
	 */
	private static float apply(PlaneAnimEffect e, int id, float time) {
		if (id == 1) {
			if (!e.isPlaying()) {
				e.play();
			}
			return SPARK_TIME;
		}
		if (id == 0) {
			e.stop();
			return 0;
		}
		return time;
	}

	public void update(float dt) {
		if (left == null) {
			return;
		}
		leftTime = tick(left, leftTime, dt);
		rightTime = tick(right, rightTime, dt);
	}

	private static float tick(PlaneAnimEffect e, float time, float dt) {
		// Only a positive timer counts down, so stop is called once, on the frame it crosses zero.
		if (time > 0) {
			time -= dt;
			if (time <= 0) {
				e.stop();
			}
		}
		return time;
	}
}
