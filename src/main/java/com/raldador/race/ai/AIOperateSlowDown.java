/*
 * In each enabled frame, sets the AI car's baseMaxSpeed to the player's speed minus 0.007 times
 * the squared gap, but never below min_speed. Example: a 20-unit gap subtracts 400 × 0.007 = 2.8.
 */
package com.raldador.race.ai;

import android.util.Log;

import com.raldador.race.componements.CarModelGame;

public class AIOperateSlowDown extends AIOperateBase {
	@Override
	public void enable() {
		super.enable();
		Log.d("TAR_AI", "SlowDown Unit enabled");
	}
	
	public boolean update(float dt) {
		if(enabled) {
			CarModelGame player = this.parent.player;
			CarModelGame ai = this.parent.parent;
			AIControlSpeed co = (AIControlSpeed)parent;
		
			float lag =  player.distance - ai.distance;
			ai.baseMaxSpeed  = (float) Math.max(co.min_speed, player.speed- Math.abs((player.distance - ai.distance) * lag) * 0.007);
		}
		return false;
	}
}
