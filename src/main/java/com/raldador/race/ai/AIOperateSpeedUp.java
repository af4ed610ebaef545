/*
 * In each enabled frame, sets the AI car's baseMaxSpeed to the player's baseMaxSpeed plus (|gap| +
 * 30) × acc, capped at max_speed. Example: with acc 0.03, a gap of 10 adds 1.2.
 */
package com.raldador.race.ai;

import android.util.Log;

import com.raldador.race.componements.CarModelGame;

public class AIOperateSpeedUp extends AIOperateBase {	

	@Override
	public void enable() {
		super.enable();
		
		Log.d("TAR_AI", "SpeedUp Unit enabled");
	}
	@Override
	public boolean update(float dt) {
		if(enabled) {
			CarModelGame player = this.parent.player;
			CarModelGame ai = this.parent.parent;
			float lag =  player.distance - ai.distance;
			AIControlSpeed co = (AIControlSpeed)parent;
			float acc = 0.03f;	
			// If the player leads by more than 30 and the car is past 200, acc rises to 0.5 and
			// speed snaps to the old cap first.
			if(lag > 30)// 距离过大 需要加快速度
			{
				if(ai.distance > 200)
				{
					ai.speed = ai.baseMaxSpeed;
					acc = 0.5f;
				}
			}
			ai.baseMaxSpeed = Math.min(co.max_speed, player.baseMaxSpeed + (Math.abs(lag)*acc)+ 30*acc);
			if(lag >5 &&ai.distance >200){ 
				ai.speed = ai.baseMaxSpeed;
			}
		}
		return true;
	}
}
