package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Base of the actions: it keeps the target and gives the defaults. An action finishes only when a
 * subclass says so, so a repeat-forever action never does.
 */
public abstract class ActionFinite extends ActionBase {

	protected Object3D _target = null;

	/**
	 * Subclasses use _target in step without a null check, so the target must be bound before the
	 * first update.
	 */
	@Override
	protected void bindTarget(Object3D node) {
		_target = node;
	}

	/**
	 * Subclasses with an end override this.
	 */
	@Override
	public boolean isFinish() {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void reset() {
	}

	@Override
	protected void step(float dt) {
	}

	/**
	 * Frame work belongs in step.
	 */
	@Override
	public void update(float dt) {
		step(dt);
	}

}
