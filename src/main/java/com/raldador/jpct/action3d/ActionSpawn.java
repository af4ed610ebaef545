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
		// In forever mode index holds the number of finished children, so the spawn ends only
		// when every child has finished.
		return (_actions.isEmpty() || index >= _actions.size()) ? true : false;
	}

	@Override
	protected void step(float dt) {
		// All children are stepped together each frame; finished ones are removed through the
		// iterator unless forever.
		index = 0;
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
