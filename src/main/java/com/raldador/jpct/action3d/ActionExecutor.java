package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs one action on an Object3D: update advances it, and a finished action is stopped and dropped.
 */
public class ActionExecutor {

	private Object3D _target;
	private ActionBase _action = null;

	public ActionExecutor(Object3D target) {
		_target = target;
	}

	/** A running action is stopped first; the new one is bound to the target and started. */
	public void runAction(ActionBase action) {
		stopAction();
		_action = action;
		// Bound before onStart, so onStart can read the target.
		action.bindTarget(_target);
		action.onStart();
	}

	public void stopAction() {
		if (_action != null) {
			ActionBase a = _action;
			// Cleared before onStop, so an action that onStop runs here is kept.
			_action = null;
			a.onStop();
		}
	}

	/** A callback inside the action may run another action here; that one is kept. */
	public void update(float dt) {
		if (_action != null) {
			ActionBase a = _action;
			a.update(dt);
			if (_action == a && a.isFinish()) {
				stopAction();
			}
		}
	}

}
