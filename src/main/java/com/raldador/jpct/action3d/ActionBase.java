/*
 * Contract for 3D actions: update advances by a time step, isFinish reports completion, reset
 * restarts, and isForever tells containers to keep finished children.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

public abstract class ActionBase {
	public boolean isForever = false;

	public abstract boolean isFinish();

	protected abstract void step(float dt);

	public abstract void update(float dt);

	public abstract void reset();

	public void setForever() {
		isForever = true;
	}

	protected abstract void bindTarget(Object3D node);

	public abstract void onStart();

	public abstract void onStop();

}
