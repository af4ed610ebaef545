/*
 * Base for the operates that AIControlBase swaps in. setParent with a controller enables the
 * operate, setParent(null) disables and detaches it, and subclasses supply the per-frame update.
 */
package com.raldador.race.ai;

public abstract class AIOperateBase {
	protected AIControlBase parent = null;

	public void setParent(AIControlBase parent) {
		if(parent != null) {
			this.parent = parent;
			enable();
		} else {
			disable();
			this.parent = null;
		}
	}

	public AIOperateBase() {		
	}
	
	public boolean isRemoved() {
		return removed;
	}
	
	public void enable() {
		enabled = true;
	}
	public void disable() {
		enabled = false;
	}

	abstract public boolean update(float dt);
	
	protected boolean removed = false;
	protected boolean enabled = false;
}
