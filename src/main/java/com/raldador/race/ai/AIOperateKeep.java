/*
 * Holds the AI car near the player's pace. enable clamps the player's baseMaxSpeed into the
 * controller's min–max band, with min winning if the band is inverted. update then shifts the
 * car's baseMaxSpeed by up to ±15/3600 around that value, first after 0.9–3.9 s and then every
 * 0.9–2.9 s.
 */
package com.raldador.race.ai;

import android.util.Log;

import com.raldador.race.componements.CarModelGame;

public class AIOperateKeep extends AIOperateBase {	

	@Override
	public void enable() {
		super.enable();
		AIControlSpeed co = (AIControlSpeed)parent;
		CarModelGame player = co.player;
		baseSpeed = parent.parent.baseMaxSpeed = Math.max(Math.min(player.baseMaxSpeed, co.max_speed), co.min_speed);
		changeTime = (float)(0.9f + Math.random() * 3);
		Log.d("TAR_AI", "Keep Unit enabled");
	}
	
	float changeTime = 0;
	float baseSpeed = 0;
	
	@Override
	public boolean update(float dt) {
		if(enabled) {
			if(changeTime > 0) {
				changeTime -= dt;
				if(changeTime <= 0) {
					parent.parent.baseMaxSpeed = baseSpeed + (float)(Math.random()*30-15) / 3600f;
					changeTime = (float)(0.9f + Math.random() * 2);
				}
			}
		}
		return true;
	}
}
