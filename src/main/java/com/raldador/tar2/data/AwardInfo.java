/*
 * Describes one reward, which can be gold, a usage item, star cards, a car or a role. Several
 * static factories read it from XD records with different field layouts, and each one finishes by
 * calling init. init switches on item_type to choose the image path, display scales and offsets,
 * and a GiveToPlayer callback. giveItToPlayer later runs that callback against UserData or
 * RoleManager and marks the award delivered only on success. Types below -1 encode a car index as
 * -item_type - 2, and other unmatched types encode a role index as item_type - 10.
 */
package com.raldador.tar2.data;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.XDReader;

public class AwardInfo {
	
	private int id; // 物品id
	private int item_type; // 物品类型
	private int count; // 物品数量
	public String name; // 物品名称
	/**
	 * Stays -1 for every factory except luckyCarCreate, which reads it from the record.
	 */
	private int pick_count = -1; // 物品累计抽中(领取)次数
	private boolean is_give_to_user = false; // 是否已经发给了用户
	public String img_path; // 物品图片文件名
	
	private float daily_scale = 1.0f; // 每日登陆界面的图片放大比例
	private float congratulation_scale = 1.0f; // 每日登陆界面的购买成功放大比例
	private float treasurebox_scale = 1.0f; // 幸运宝箱界面的购买成功放大比例
	private GiveToPlayer give_to_player_action = null; // 发给用户的接口（可能是金币，也可能是道具）
	
	private float daily_posX = 0; // 每日登陆的图标X坐标
	private float daily_posY = 0; // 每日登陆的图标Y坐标

	private int luck_free_chance = 0; // 免费领取的机会
	/**
	 * Stays -1 unless luckyTeachCreate reads it.
	 */
	private int index = -1; // 物品索引

	
	/**
	 * Reads id, type, count and name in that order, so this order must match the record layout of
	 * the data file.
	 */
	public static AwardInfo create(XDReader reader) {
		AwardInfo bonus = new AwardInfo(); 
		bonus.id = reader.readInt();
		bonus.item_type= reader.readInt();
		bonus.count = reader.readInt();
		bonus.name = reader.readString();
		bonus.init();
		return bonus;
	}
	
	/**
	 * Same layout as create without the name, so name stays null.
	 */
	public static AwardInfo giftCreate(XDReader reader){
		AwardInfo bonus = new AwardInfo(); 
		bonus.id = reader.readInt();
		bonus.item_type= reader.readInt();
		bonus.count = reader.readInt();
		bonus.init();
		return bonus;
	}

	/**
	 * Uses the create layout followed by one more int, the free-chance count.
	 */
	public static AwardInfo luckyCreate(XDReader reader) {
		AwardInfo bonus = new AwardInfo();
		bonus.id = reader.readInt();
		bonus.item_type = reader.readInt();
		bonus.count = reader.readInt();
		bonus.name = reader.readString();
		bonus.luck_free_chance = reader.readInt();
		bonus.init();
		return bonus;
	}

	/**
	 * Uses the luckyCreate layout followed by one more int, the index.
	 */
	public static AwardInfo luckyTeachCreate(XDReader reader) {
		AwardInfo bonus = new AwardInfo();
		bonus.id = reader.readInt();
		bonus.item_type = reader.readInt();
		bonus.count = reader.readInt();
		bonus.name = reader.readString();
		bonus.luck_free_chance = reader.readInt();
		bonus.index = reader.readInt();
		bonus.init();
		return bonus;
	}

	/**
	 * This layout starts with an int that is read and discarded, and carries the id after the pick
	 * count instead of first.
	 */
	public static AwardInfo luckyCarCreate(XDReader reader) {
		AwardInfo bonus = new AwardInfo(); 
		reader.readInt();
		bonus.item_type= reader.readInt();
		bonus.count = reader.readInt();
		bonus.name = reader.readString();
		bonus.pick_count = reader.readInt();
		bonus.id = reader.readInt();
		bonus.init();
		return bonus;
	}
	
	/**
	 * These records hold only type and count, so id stays 0 and name stays null.
	 */
	public static AwardInfo achiCreate(XDReader reader) {
		AwardInfo bonus = new AwardInfo(); 
		bonus.item_type= reader.readInt();
		bonus.count = reader.readInt();
		bonus.init();
		return bonus;
	}

	/**
	 * Does not call init, so no image, scales or give action are set.
	 */
	public AwardInfo(){}
	
	/**
	 * Runs init immediately, so the matching car or role must already be available from GameConfig
	 * or RoleManager.
	 */
	public AwardInfo(int item_type, int count) {
		this.item_type = item_type;
		this.count = count;
		init();
	}
	
	private void init() {

		// Example: item_type -5 reaches default as car index 3 (5 - 2), and item_type 12 reaches
		// it as role index 2.
		switch(item_type) {
		case -1: // 金币
			img_path = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
			daily_scale = 0.65f;
			congratulation_scale = 1.0f;
			treasurebox_scale = 1.23f;
			daily_posX = 16;
			daily_posY = -3;
			// Each callback reads count and item_type when it runs, not when it is created.
			give_to_player_action = new GiveToPlayer() {
				@Override
				public boolean action() {
					return giveGold();
				}
			};
			break;
		case 0:
		case 1:
		case 2:
			// Types 0 to 2 index ITEM_PIC directly; treasurebox_scale and daily_posY keep their
			// defaults here.
			img_path = ResDefine.LUCKVIEW.ITEM_PIC[item_type];
			daily_posX = 16;
			daily_scale = 0.65f;
			congratulation_scale = 0.75f;
			give_to_player_action = new GiveToPlayer() {
				@Override
				public boolean action() {
					return giveItem();
				}
			};
			break;
		case 5: // 明星卡
			// No image is set for star cards, so img_path stays null and the offsets and scales
			// keep their defaults.
			give_to_player_action = new GiveToPlayer() {
				@Override
				public boolean action() {
					return giveStarCard();
				}
			};
			break;
		default:
			if(item_type < -1){
				// 车
				img_path = GameConfig.instance().getCarInfo(-item_type - 2).car_pic_index;
				give_to_player_action = new GiveToPlayer() {
					@Override
					public boolean action() {
						return giveCar();
					}
				};
			}
			else{
				// 角色
				img_path = RoleManager.instance().getRole(item_type - 10).getCarTeamPic();
				give_to_player_action = new GiveToPlayer() {
					@Override
					public boolean action() {
						return giveRole();
					}
				};
			}
			break;
		}
	}
	
	/**
	 * If the callback returns false, alreadyGiveToUser keeps returning false.
	 */
	public boolean giveItToPlayer() {
		boolean result = give_to_player_action.action();
		if(result) {
			is_give_to_user = true;
		}
		return result;
	}

	private boolean giveItem() {
		return UserData.instance().forceAddItem(item_type, count);
	}
	
	private boolean giveGold() {
		return UserData.instance().addGold(count);
	}
	
	private boolean giveRole() {
		return RoleManager.instance().getRole(item_type - 10).unlock();
	}
	
	private boolean giveStarCard() {
		return UserData.instance().addRoleChip(count);
	}
	
	private boolean giveCar(){
		return UserData.instance().unlockCar(-item_type - 2);
	}

	/**
	 * 奖励已被发给了用户
	 */
	public boolean alreadyGiveToUser() {
		return is_give_to_user;
	}

	public float getDailyScale() {
		return daily_scale;
	}

	public float getCongrScale() {
		return congratulation_scale;
	}

	public float getTreasureBoxScale() {
		return treasurebox_scale;
	}
	
	public float getDailyIconX() {
		return daily_posX;
	}
	
	public float getDailyIconY() {
		return daily_posY;
	}
	
	public String getRoleName(int id){
		String name = RoleManager.instance().getRole(item_type - 10).getName();
		if(name == null){
			name = "";
		}
		return name;
	}
	
	/**
	 * Decodes a car type into a car index: id -4 becomes -(-4 + 2) = 2.
	 */
	public String getCarName(int id){
		id = -(id+2);
		String name = GameConfig.instance().getCarInfo(id).name;
		if(name == null){
			name = "";
		}
		return name;
	}
	
	/**
	 * Routes by range: 10 and above go to roles, below -1 to cars, and anything else to the five
	 * fixed names; a value such as 3 or 4 returns null.
	 */
	public String getDefaultName(int item_type){
		String temp = null;
		if(item_type >=10){
			temp = getRoleName(item_type);
		}else if(item_type <-1 ){
			temp = getCarName(item_type);
		}else{
			switch(item_type){
			case ItemType.ITEM_MISSILE:
				temp=ItemType.ITEM_MISSILE_NAME;
				break;
			case ItemType.ITEM_RACE:
				temp=ItemType.ITEM_RACE_NAME;
				break;
			case ItemType.ITEM_SHIELD:
				temp=ItemType.ITEM_SHIELD_NAME;
				break;
			case ItemType.ITEM_STAR_CARD:
				temp=ItemType.ITEM_STARTCARD_NAME;
				break;
			case ItemType.ITEM_MONEY:
				temp=ItemType.ITEM_MONEY_NAME;
			}
		}
		return temp;
	}

	public int getFreeChance() {
		return luck_free_chance;
	}
	
	public int getItemType(){
		return item_type;
	}
	
	public int getCount(){
		return count;
	}
	
	public int getId(){
		return id;
	}
	
	public int getPickCount() {
		return pick_count;
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * The implementation is chosen once in init; action reports whether the grant succeeded.
	 */
	interface GiveToPlayer {
		public boolean action();
	}
	
	
}
