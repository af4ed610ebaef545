package com.raldador.race.effects;

import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.World;

/**
 * The shield bubble around a car: shown while the shield is up (its visibility is the shield's
 * state); when a hit breaks it, a copy of the bubble bursts outwards and fades.
 */
public class Shield3D extends PlaneAnimEffect {
	private static final long serialVersionUID = 1L;

	private static final float SIZE = 7.0f;
	private static final float LIFT = -1.2f;

	private final PlaneAnimEffect burst;

	public Shield3D() {
		// Bubble and burst both hang 1.2 below the car's origin.
		super(SIZE, SIZE, 0, LIFT, 0);
		setSingleTexture(ResDefine.GameModel.EFFECT_SHIELD);
		setTransparency(160);
		setTransparencyMode(1);
		burst = new PlaneAnimEffect(SIZE, SIZE, 0, LIFT, 0);
		burst.setSingleTexture(ResDefine.GameModel.EFFECT_SHIELD);
		burst.setTransparencyMode(1);
		// burst is a child so it follows the bubble; addToWorld puts it in the world.
		addChild(burst);
	}

	public void addToWorld(World world) {
		world.addObject(this);
		world.addObject(burst);
	}

	public void playHideAnim() {
		// Grows from 1 to 2.5 in 0.3 s, fading from full alpha, once.
		burst.startScaleAnimation(1.0f, 2.5f, 0.3f, 0, 255);
	}

	@Override
	public void update(float dt) {
		burst.update(dt);
	}
}
