/*
 * Speed-band AI for one opponent car, with a maximum, minimum and normal speed that are divided by
 * 3600 on load. Each update picks a state from where the AI and the player stand, then lets
 * getOperate swap in the matching operate and tick it. The *_base fields hold the band that
 * arenaAI and upAI raise, and update rebuilds the working speeds from them every frame. setParent
 * must run before update, since update reads parent. It also installs this object's acceleration
 * on a copy of the car's info.
 */
package com.raldador.race.ai;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.UserData;
import com.raldador.tools.XDReader;

public class AIControlSpeed extends AIControlBase {
	
	public AIControlSpeed() {
		
	}
	
	/**
	 * Only the normal speed is set here; max and min are zero. keep_time starts at zero, so the
	 * keep countdown in update never starts.
	 */
	public AIControlSpeed(float speed)
	{
		isRobot = false;
		id = 0;
		start_distance = 0.0f;
		end_distance = 1.0f;
		max_speed_base = max_speed = (0.0f/(float)3600);
		min_speed_base = min_speed = (0.0f/(float)3600);
		normal_speed_base = normal_speed = (float) (speed/(float)3600);
		speed_keep_time = 0.0f;
		drift_zone_speed_fix = (-0.016666668f/(float)1);
		other_flag = (0);
		max_length = (0);
		acc = (0.022f/(float)1);		
		keep_time = speed_keep_time;
	}
	
	/** The opponent's car, an index into GameConfig.carTypes. */
	public int getCarType() {
		return car_type;
	}

	public int getFlag() {
		return other_flag;
	}
	
	/**
	 * Field order must match the record layout exactly; the first int is the car type.
	 */
	public AIControlSpeed(XDReader reader) {
		this.car_type = reader.readInt();
		this.id = reader.readInt();
		this.start_distance = reader.readFloat();
		this.end_distance = reader.readFloat();
		// Example: a stored 120 becomes 120/3600 ≈ 0.0333. acc is divided by 100 instead.
		this.max_speed_base = this.max_speed = (float)(reader.readFloat()/(float)3600);
		this.min_speed_base = this.min_speed = (float)(reader.readFloat()/(float)3600);
		this.normal_speed_base = this.normal_speed = (float)(reader.readFloat()/(float)3600);
		this.speed_keep_time = reader.readFloat();
		this.drift_zone_speed_fix = (float)(reader.readFloat()/(float)3600);
		this.other_flag = reader.readInt();
		this.max_length = reader.readFloat();
		this.acc = (float)(reader.readFloat()/(float)100);
		this.boss_id = reader.readInt();
		keep_time = speed_keep_time;
	}
	public void setAcc(float acc) {
		this.acc = acc;
	}
	
	public float getSpeedFixed() {
		return drift_zone_speed_fix;
	}
	
	/**
	 * Replaces parent.info with a clone whose accSpeed is acc, so the CarInfo object the car held
	 * before is not written to.
	 */
	public void setParent(CarModelGame parent) {
		super.setParent (parent);
		CarInfo target = parent.info.clone();
		target.accSpeed = acc;
		parent.info = target;
	}
	
	public int boss_id = -1;
	private int car_type = 0;
	protected int other_flag = 0;
	protected int id = -1;
	protected float start_distance;    ///< 区间开始比例
	protected float end_distance;      ///< 区间结束比例
	
	protected float min_speed;      ///< 速度下限
	protected float max_speed;      ///< 不加速超越的速度上限
	protected float normal_speed;
	protected float speed_keep_time;   ///< 减速持续时间
	protected float drift_zone_speed_fix;  ///< 过弯减速量
	protected float max_length = 100;        ///< 最大差距
	/**
	 * 1 << 7 is AI_STATE_NEED_NORMAL, which update repeats until another state is picked.
	 */
	private int last_state = 1 << 7;// 初始值为自适应模式
    private float keep_time = -1;    
    private float acc = 0.01f;    
	protected float min_speed_base;      ///< 速度下限
	protected float max_speed_base;      ///< 不加速超越的速度上限
	protected float normal_speed_base; 
	private boolean isRobot = false;
	public float getAcc() {
		return acc;
	}
	
	@Override
	public void arenaAI() {
		super.arenaAI();
		// Adds an arena- and level-dependent amount to both the working and base speeds, with
		// level wrapping at 2000. Example: arena 0, level 10 raises max by (120 - 8)/3600 ≈
		// 0.0311. Calls add up, and an arena outside 0–4 changes nothing.
		int level = (UserData.instance().getCurrentLevel()%2000);
		switch(UserData.instance().getUserArena())
		{
			case 0:
			   max_speed_base = max_speed += (120.0f-level*0.8f)/3600.0f;
			   min_speed_base = min_speed += (100.0f-level*0.8f)/3600.0f;
			   normal_speed_base = normal_speed += (60.0f-level*1.0f)/3600.0f;
			   break;
			case 1:
				max_speed_base = max_speed += (180.0f-level*0.075f)/3600.0f;
				min_speed_base = min_speed += (150.0f-level*0.0625f)/3600.0f;
				normal_speed_base = normal_speed += (120.0f-level*0.075f)/3600.0f;
				break;
			case 2:
				max_speed_base = max_speed += (210.0f-level*0.083f)/3600.0f;
				min_speed_base = min_speed += (180.0f-level*0.083f)/3600.0f;
				normal_speed_base = normal_speed += (130.0f-level*0.05f)/3600.0f;
				break;
			case 3:
				max_speed_base = max_speed += (240.0f-level*0.075f)/3600.0f;
				min_speed_base = min_speed += (210.0f-level*0.075f)/3600.0f;
				normal_speed_base = normal_speed += (190.0f-level*0.15f)/3600.0f;
				break;
			case 4:
				max_speed_base = max_speed += (330.0f-level*0.45f)/3600.0f;
				min_speed_base = min_speed += (380.0f-level*0.85f)/3600.0f;
				normal_speed_base = normal_speed += (330.0f-level*0.7f)/3600.0f;
				break;
		}
	}
	
	@Override
	public void upAI(float speed) {
		super.upAI(speed);
		// Shifts the whole band by speed/3600; a negative value lowers it.
		max_speed_base = max_speed += speed/3600.0f;
		min_speed_base = min_speed += speed/3600.0f;
		normal_speed_base = normal_speed += speed/3600.0f;
	}
	
	public void update(float dt, CarModelGame player) {
		super.update(dt, player);
		int new_state = AIControlBase.AI_STATE_NEED_ACC;
		// The working speeds are rebuilt from the bases every frame. The drift fix therefore
		// applies only while m_current_drift is set and never adds up.
		if (parent.m_current_drift != null) {
			max_speed = max_speed_base+drift_zone_speed_fix;
			min_speed = min_speed_base+drift_zone_speed_fix;
			normal_speed = normal_speed_base+drift_zone_speed_fix;
		} else {
			max_speed = max_speed_base;
			min_speed = min_speed_base;
			normal_speed = normal_speed_base;
		}
		
		if(!isRobot)
		{
			// Before start_distance the car accelerates, unless it already leads the player by
			// max_length or more; then it keeps pace.
			if (parent.distance < start_distance) {
				if (!(parent.distance < player.distance + max_length)) {
					new_state = AIControlBase.AI_STATE_NEED_KEEP;
				}
			} else if (parent.distance > end_distance) {
				new_state = AIControlBase.AI_STATE_NEED_NORMAL;
			} else if (player.distance >= parent.distance + 20) {			
				keep_time = speed_keep_time;
			} else if (player.distance < parent.distance -10) {
				if(keep_time > 0) {
					keep_time -= dt;
					if(keep_time <= 0) {
						new_state = AIControlBase.AI_STATE_NEED_SLOW;
					} else {
						new_state = AIControlBase.AI_STATE_NEED_KEEP;
					}
				} else {
					new_state = last_state;
				}
			} else if (player.distance < parent.distance-20) {
				new_state = AIControlBase.AI_STATE_NEED_SLOW;
			} else {
				new_state = last_state;
			}
		}
		else
		{
			// Robot cars always hold the KEEP state.
			new_state = AIControlBase.AI_STATE_NEED_KEEP;
		}
	
		operate = getOperate(new_state);
		if (operate != null) {
			operate.update(dt);
		}
		// Stored after the operate runs, so the next frame can repeat it.
		last_state = new_state;
	}
}
