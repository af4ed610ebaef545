package com.raldador.race.componements;

import com.threed.jpct.World;

import java.util.ArrayList;

/**
 * A pool of particles in a world, lent to the emitters; a particle goes back to the pool when its
 * life is over (it hides itself).
 */
public class ParticleManager {
	private final ArrayList<Particle> free = new ArrayList<Particle>();
	private final ArrayList<Particle> alive = new ArrayList<Particle>();
	private final ArrayList<ParticleEmitor> emitors = new ArrayList<ParticleEmitor>();

	/**
	 * Every particle is made and added to the world up front, so maxParticles caps how many can be
	 * out at once.
	 */
	public ParticleManager(World world, int maxParticles) {
		for (int i = 0; i < maxParticles; i++) {
			Particle p = new Particle();
			world.addObject(p);
			free.add(p);
		}
	}

	public void addEmitor(ParticleEmitor emitor) {
		emitors.add(emitor);
	}

	/**
	 * A free particle, or null when all are in use.
	 */
	Particle obtain() {
		if (free.isEmpty()) {
			return null;
		}
		Particle p = free.remove(free.size() - 1);
		alive.add(p);
		return p;
	}

	public void update(float dt) {
		for (ParticleEmitor e : emitors) {
			e.emit(dt);
		}
		// The loop walks backwards so that remove(i) does not skip the particle after it.
		for (int i = alive.size() - 1; i >= 0; i--) {
			Particle p = alive.get(i);
			p.update(dt);
			if (!p.getVisibility()) {
				alive.remove(i);
				free.add(p);
			}
		}
	}

	/**
	 * Hides every particle and stops the emitters.
	 */
	public void reset() {
		// Hidden particles go back to the free list at once instead of waiting for their life to
		// end.
		for (Particle p : alive) {
			p.setVisibility(false);
			free.add(p);
		}
		alive.clear();
		for (ParticleEmitor e : emitors) {
			e.disable();
		}
	}
}
