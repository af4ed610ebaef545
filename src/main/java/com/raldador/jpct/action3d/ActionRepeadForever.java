/*
 * Runs its children one after another in an endless loop, marking each as forever when created.
 * When the current child finishes, it is reset and the index moves on, wrapping to the first after
 * the last. With two children, finishing child 1 sets the index back to 0. Exceptions from a child
 * are swallowed.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

import java.util.LinkedList;

public class ActionRepeadForever extends ActionFinite {
	private int act_index = 0;
	protected LinkedList<ActionBase> _action = new LinkedList<ActionBase>();

	protected ActionRepeadForever() {
	}

	public static ActionRepeadForever create(ActionBase ... temp) {
		ActionRepeadForever a = new ActionRepeadForever();
		for (int i = 0; i < temp.length; i++) {
			temp[i].setForever();
			a._action.addLast(temp[i]);
		}
		return a;
	}

	protected void bindTarget(Object3D node){
		for (ActionBase iter : _action) {
			iter.bindTarget(node);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		for (ActionBase iter : _action) {
			iter.onStop();
		}
		_action.clear();
	}

	@Override
	protected void step(float dt) {
		if (!this._action.isEmpty()) {
			try {
				this._action.get(act_index).update(dt);
				if (this._action.get(act_index).isFinish()) {
					this._action.get(act_index).reset();
					act_index++;
					if (act_index >= _action.size()) {
						act_index = 0;
					}
				}
			} catch (Exception e) {}
		} else {
			// An empty list, including one cleared by onStop, just calls onStop again.
			onStop();
		}
	}

	@Override
	public void update(float dt) {
		step(dt);
	}

}
