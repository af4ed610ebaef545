package com.raldador.jpct.action3d;

import java.util.Iterator;

public class ActionSpawn extends ActionSequence {

	public static ActionSequence create(ActionBase ... temp) {
		return create_2(temp);
	}

	public static ActionSpawn create_2(ActionBase ... temp) {
		ActionSpawn a = new ActionSpawn();
		for (int i = 0; i < temp.length; i++) {
			a._actions.addLast(temp[i]);
		}
		return a;
	}

	@Override
	public boolean isFinish() {
		// Any index above 0 counts as finished, so in forever mode the spawn ends as soon as one
		// child finishes.
		return (_actions.isEmpty() || index != 0) ? true : false;
	}

	@Override
	protected void step(float dt) {
		// All children are stepped together each frame; finished ones are removed through the
		// iterator unless forever.
		Iterator<ActionBase> iterator = _actions.iterator();
		while (iterator.hasNext()) {
			ActionBase action = iterator.next();
			action.update(dt);
			if (action.isFinish()) {
				if (!isForever) {
					iterator.remove();
				} else {
					index++;
				}
			}
		}
	}
}
