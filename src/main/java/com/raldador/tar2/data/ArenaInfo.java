/*
 * Adds one integer, the car id returned by getCarId, read after every LevelInfo field of the same
 * record, plus arena tier constants and five display names.
 */
package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

public class ArenaInfo  extends LevelInfo{
	
	public static final int ARENA_SILVER = 1;
	public static final int ARENA_GOLD = 2;
	public static final int ARENA_DIAMOND = 3;
	public static final int ARENA_GOD = 4;
	public static final int ARENA_CARD =  2000;
	public static final int ARENA_BRONZE =  0;

	public static String []ARENA_NAME={"青铜场","白银场","黄金场","钻石场", "车神场\u00a0"};
	
	private int vs_car_id = 0;
	
	public int getCarId(){
		return vs_car_id;
	}
	
	public ArenaInfo(XDReader reader) {
		super(reader);
		// This must stay last because the superclass constructor has already consumed the earlier
		// fields of the record.
		vs_car_id = reader.readInt();
	}

}
