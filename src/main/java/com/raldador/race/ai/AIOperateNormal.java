/*
 * Sets the AI car's baseMaxSpeed to the controller's normal speed once, when enabled; update
 * changes nothing.
 */
package com.raldador.race.ai;

import android.util.Log;

public class AIOperateNormal extends AIOperateBase {	

	@Override
	public void enable() {
		super.enable();	
		AIControlSpeed co = (AIControlSpeed)parent;
		
		parent.parent.baseMaxSpeed = co.normal_speed;
		Log.d("TAR_AI", "Normal Unit enabled");
	}
	@Override
	public boolean update(float dt) {
		return true;
	}
}
