/*
 * Defines item type codes with their display names and a price table. getItemPrice adds 2 to the
 * type before indexing, so the table starts at type -2.
 */
package com.raldador.tar2.data;

public class ItemType {

	/** 金币 */
	public final static int ITEM_MONEY = -1;
	public final static String  ITEM_MONEY_NAME = "金币";
	/** 追踪飞弹 */
	public final static int ITEM_MISSILE = 0;
	public final static String  ITEM_MISSILE_NAME = "追踪飞弹";
	/** 热力狂飙 */
	public final static int ITEM_RACE = 1;
	public final static String  ITEM_RACE_NAME = "热力狂飙";
	/** 防御护盾 */
	public final static int ITEM_SHIELD = 2;
	public final static String  ITEM_SHIELD_NAME = "防御护盾";
	/** 无 */
	public final static int ITEM_NONE = 2147483647;
	
	public final static int ITEM_LIGHTING = 4;
	public final static int ITEM_MAGNET = 3;
	//明星卡
	public final static int ITEM_STAR_CARD = 5;
	public final static String  ITEM_STARTCARD_NAME = "明星卡";
	//随机道具
	public final static int ITEM_RANDOM = 9999;
	/** 道具价格 */
	private final static int [] ITEM_PRICE = {
			-1,
			-1,
			5000,
			7200,
			4500
	};
	
	/**
	 * 获取当前的道具价格
	 */
	public static int getItemPrice(int index){
		// Example: index 0 reads 5000 and index 2 reads 4500; only -2 to 2 are in range, and any
		// other value throws ArrayIndexOutOfBoundsException.
		return ITEM_PRICE[index+2];
	}
		
}
