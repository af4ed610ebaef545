package com.raldador.jpct.action2d;

import com.raldador.race.componements.SAnimComponent;

/**
 * An action on a HUD component (SAnimComponent.runAction): the 2D counterpart of the 3D
 * ActionBase. The component binds itself and then calls update every frame until isFinish.
 */
public abstract class Action2dBase {

	protected SAnimComponent _target = null;

	/**
	 * Sequences pass their target down to every member here.
	 */
	public void bindTarget(SAnimComponent target) {
		_target = target;
	}

	public abstract void update(float dt);

	public abstract boolean isFinish();

}
