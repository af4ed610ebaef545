/*
 * Runs its children in order, one at a time. Normally a finished child is removed from the head,
 * so index stays 0. In forever mode the child is kept and index advances, so reset can rewind and
 * reset every child. The sequence is finished once the list is empty or index passes its end.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

import java.util.LinkedList;

public class ActionSequence extends ActionFinite {
	public int index = 0;
	protected LinkedList<ActionBase> _actions = new LinkedList<ActionBase>();

	protected ActionSequence() {

	}

	public static ActionSequence create(ActionBase ... temp) {
		ActionSequence a = new ActionSequence();
		for (int i = 0; i < temp.length; i++) {
			a._actions.addLast(temp[i]);
		}
		return a;
	}

	protected void bindTarget(Object3D node){
		for (ActionBase iter : _actions) {
			iter.bindTarget(node);
		}
	}

	@Override
	public boolean isFinish() {
		return (_actions.isEmpty() || index >= _actions.size()) ? true : false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		for (ActionBase iter : _actions) {
			iter.onStop();
		}
		_actions.clear();
	}
	
	@Override
	public void reset(){
				if (_actions!=null) {
					index = 0;
					for(int i=0; i<_actions.size(); ++i){
						_actions.get(i).reset();
					}
				}
	};
	
	@Override
	public void setForever(){
		super.setForever();
		if (_actions!=null) {
			for(int i=0; i<_actions.size(); ++i){
				_actions.get(i).setForever();
			}
		}
	}

	@Override
	protected void step(float dt) {
		if (!this._actions.isEmpty() && index < _actions.size()) {
			try {
				this._actions.get(index).update(dt);
				if (this._actions.get(index).isFinish()) {
					if(!isForever){
						this._actions.removeFirst();
					}
					else{
						index++;
					}
				}
			} catch (Exception e) {}
		} else {
			// onStop stops and clears all children, which also makes isFinish true.
			onStop();
		}
	}

	@Override
	public void update(float dt) {
		step(dt);
	}

}
