package com.raldador.jpct.action2d;

import com.raldador.race.componements.SAnimComponent;

import java.util.LinkedList;

/** Runs its actions one after another on the same component. */
public class Action2dSequence extends Action2dBase {

	private final LinkedList<Action2dBase> _actions = new LinkedList<Action2dBase>();

	public static Action2dSequence create(Action2dBase... actions) {
		Action2dSequence a = new Action2dSequence();
		for (Action2dBase action : actions) {
			a._actions.addLast(action);
		}
		return a;
	}

	@Override
	public void bindTarget(SAnimComponent target) {
		super.bindTarget(target);
		// All members are bound up front, including those not yet reached.
		for (Action2dBase action : _actions) {
			action.bindTarget(target);
		}
	}

	/** Steps the first action; a finished one is dropped, and the next one starts on the next frame. */
	@Override
	public void update(float dt) {
		if (!_actions.isEmpty()) {
			Action2dBase action = _actions.getFirst();
			action.update(dt);
			if (action.isFinish()) {
				// A finished action's leftover time is not carried over; the next one gets the
				// next frame's dt.
				_actions.removeFirst();
			}
		}
	}

	@Override
	public boolean isFinish() {
		// An empty sequence is finished at once.
		return _actions.isEmpty();
	}

}
