/*
 * Base for the AI drivers of opponent cars. Each frame, update stores the player's car, and
 * getOperate maps a state bit to an AIOperateBase subclass that sets the parent car's
 * baseMaxSpeed. The generate table is filled once in the static block and maps four states to
 * operate classes. Operates are created by reflection and bound back to this controller, which
 * runs their enable. The getFlag, getSpeedFixed, arenaAI and upAI hooks do nothing here and are
 * overridden by subclasses.
 */
package com.raldador.race.ai;

import android.util.SparseArray;

import com.raldador.race.componements.CarModelGame;

public abstract class AIControlBase {
	protected CarModelGame parent;
	protected CarModelGame player = null;

	protected AIOperateBase operate = null;

	protected static final int AI_STATE_BASE = 1;
	
    /**
     * States are single bits of AI_STATE_BASE: ACC 1, drift zone 2, AI zone 4, front 8, SLOW 16,
     * KEEP 32, WAIT 64, NORMAL 128.
     */
    public static final int AI_STATE_NEED_ACC = AI_STATE_BASE;  
    public static final int AI_STATE_NEED_SLOW = AI_STATE_BASE << 4;    
    public static final int AI_STATE_NEED_KEEP = AI_STATE_BASE << 5;
    public static final int AI_STATE_NEED_NORMAL = AI_STATE_BASE << 7;
    public static final int AI_STATE_NEED_WAIT = AI_STATE_BASE << 6;
    public static final int AI_STATE_IN_DRIFT_ZONE = AI_STATE_BASE << 1;    
    public static final int AI_STATE_IN_AI_ZONE = AI_STATE_BASE << 2;
    public static final int AI_STATE_ZONE_FRONT = AI_STATE_BASE << 3;

    public int getFlag() {
    	return 0;
    }
    
    public AIOperateBase getOperate(int state) {
    	Class<? extends AIOperateBase> clazz = generate.get(state);
    	// an unmapped state keeps the current operate
    	if(clazz != null && (operate == null ||  clazz != operate.getClass())) {
    		try {
				operate = clazz.newInstance();
				operate.setParent(this);
			} catch (Exception e) {
				e.printStackTrace();
				operate = null;
			} 
    	}
    	
    	return operate;
    }
    
    static public SparseArray<Class<? extends AIOperateBase>> generate = null;
    
    static {
    	generate = new SparseArray<Class<? extends AIOperateBase>>();
    	generate.put(AI_STATE_NEED_ACC, AIOperateSpeedUp.class);
    	generate.put(AI_STATE_NEED_SLOW, AIOperateSlowDown.class);
    	generate.put(AI_STATE_NEED_KEEP, AIOperateKeep.class);
    	generate.put(AI_STATE_NEED_NORMAL, AIOperateNormal.class);
    }
    
    public void setParent(CarModelGame parent) {
		this.parent = parent;
	}
	
	public float getSpeedFixed() {
		return 0.0f;
	}

	public void update(float dt, CarModelGame player) {
		this.player = player;
	}
	
	public void arenaAI() {
	
	}
	
	public void upAI(float speed){
		
	}
}
