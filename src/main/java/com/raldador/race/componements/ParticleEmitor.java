package com.raldador.race.componements;

import com.raldador.race.service.Utils;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Sends out particles (Particle) from where it stands: a dummy object, usually a child of a car,
 * whose world centre is the source. A ParticleManager lends it the particles.
 */
public class ParticleEmitor extends Object3D {
	private static final long serialVersionUID = 1L;

	/** Alpha of a particle at each quarter of its life. */
	private static final int[] FADE = { 255, 200, 140, 70, 0 };

	private ParticleManager manager;
	private String texture;
	/** Seconds the emitter sends once enabled, or a negative for as long as it is enabled. */
	private float duration;
	private float sizeMin, sizeMax;
	private float lifeMin, lifeMax;
	/** Particles a second. */
	private float rateMin, rateMax;
	/** Half extent of the box around the source where particles start. */
	private SimpleVector area;
	/** Spin of a particle, radians a second. */
	private float angular;
	private float moveScale;

	private SimpleVector velocity = new SimpleVector();
	private SimpleVector velocityRandom = new SimpleVector();
	private SimpleVector force = new SimpleVector();
	private SimpleVector tangentVelocity = new SimpleVector();
	private float growSize = 0;

	private boolean active;
	private float elapsed = 0;
	/** Particles owed, carried between frames. */
	private float pending = 0;

	private ParticleEmitor() {
		// A dummy object has no mesh of its own; only its place in the world, and so its
		// transformed centre, is used.
		super(Object3D.createDummyObj());
	}

	/**
	 * Builds an emitter with the given settings; the area vector is copied, so later changes to
	 * the caller's vector do not move the start box.
	 */
	public static ParticleEmitor createEmitor(ParticleManager manager, String texture, float duration,
			float sizeMin, float sizeMax, float lifeMin, float lifeMax, float rateMin, float rateMax,
			SimpleVector area, float angular, boolean active, float moveScale) {
		ParticleEmitor e = new ParticleEmitor();
		e.manager = manager;
		e.texture = texture;
		e.duration = duration;
		e.sizeMin = sizeMin;
		e.sizeMax = sizeMax;
		e.lifeMin = lifeMin;
		e.lifeMax = lifeMax;
		e.rateMin = rateMin;
		e.rateMax = rateMax;
		e.area = new SimpleVector(area);
		e.angular = angular;
		e.active = active;
		e.moveScale = moveScale;
		return e;
	}

	/**
	 * Start velocity, its random spread (each axis from 0 to this) and the force that changes it.
	 */
	public void setVelocityInfo(SimpleVector velocity, SimpleVector velocityRandom, SimpleVector force) {
		this.velocity = new SimpleVector(velocity);
		this.velocityRandom = new SimpleVector(velocityRandom);
		this.force = new SimpleVector(force);
	}

	/** A velocity added to every particle as it starts. */
	public void setTangentVelocity(SimpleVector v) {
		tangentVelocity = new SimpleVector(v);
	}

	/** How fast particles grow: their start size times this, a second. */
	public void setGrowSize(float growSize) {
		this.growSize = growSize;
	}

	/**
	 * Enabling restarts the duration count and drops any particles still owed from before.
	 */
	public void enable() {
		active = true;
		elapsed = 0;
		pending = 0;
	}

	public void disable() {
		active = false;
	}

	public boolean getActive() {
		return active;
	}

	public String getTexture() {
		return texture;
	}

	/**
	 * Sends the particles due in dt.
	 */
	void emit(float dt) {
		if (!active) {
			return;
		}
		elapsed += dt;
		// The emitter turns itself off once its duration has passed since enable; a negative
		// duration never runs out.
		if (duration >= 0 && elapsed > duration) {
			active = false;
			return;
		}
		// Particles due this frame are added to a fractional debt, so low rates still emit. For
		// example, 30 a second at dt 0.016 adds 0.48, which gives one particle every two or three
		// frames.
		pending += Utils.randomInRange(rateMin, rateMax) * dt;
		SimpleVector source = getTransformedCenter();
		while (pending >= 1) {
			pending -= 1;
			Particle p = manager.obtain();
			// The pool is empty, so the debt is dropped rather than released as a burst once
			// particles come back.
			if (p == null) {
				pending = 0;
				return;
			}
			SimpleVector v = new SimpleVector(
					velocity.x + Utils.randomInRange(0, velocityRandom.x) + tangentVelocity.x,
					velocity.y + Utils.randomInRange(0, velocityRandom.y) + tangentVelocity.y,
					velocity.z + Utils.randomInRange(0, velocityRandom.z) + tangentVelocity.z);
			// Each particle gets a random start angle between about minus and plus pi, and the
			// shared fade table.
			p.initParticle(this, Utils.randomInRange(sizeMin, sizeMax), Utils.randomInRange(lifeMin, lifeMax),
					v, angular, Utils.randomInRange(-3.14f, 3.14f), growSize, force, 1, null, null, null,
					FADE, moveScale);
			// The start point is random within the box of half extent area around the source.
			p.translate(source.x + Utils.randomInRange(-area.x, area.x),
					source.y + Utils.randomInRange(-area.y, area.y),
					source.z + Utils.randomInRange(-area.z, area.z));
		}
	}
}
