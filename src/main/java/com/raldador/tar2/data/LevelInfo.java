/*
 * Holds one level's configuration: race mode, map, stage and item strings, pass and star
 * thresholds, physics values, select-screen view angles and a sorted drift list. The XDReader
 * constructor reads one record's fields in a fixed order and then loads drift_info from a per-map
 * file. The value constructor sets only a subset of fields and leaves drift_info empty. ArenaInfo
 * extends this class and reads one more field from the same record.
 */
package com.raldador.tar2.data;

import com.raldador.race.componements.RoadItemManager;
import com.raldador.race.data.DriftData;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 关卡信息
 */
public class LevelInfo {
	/**
	 * 地图版本
	 */
	public static final int MAP_VERSION_OLD = 0;
	public static final int MAP_VERSION_ADV = 1;
	public static final int MAP_VERSION_ADV2 = 2;

	/**
	 * 比赛模式：计时赛
	 */
	public static final int RACE_MODE_TIME = 0;
	/**
	 * 比赛模式：大闯关
	 */
	public static final int RACE_MODE_COMBAT = 1;
	/**
	 * 比赛模式：排行赛
	 */
	public static final int RACE_MODE_KNOCKOUT = 2;
	/**
	 * 比赛模式：漂移赛
	 */	
	public static final int RACE_MODE_DRIFT = 3;
	/**
	 * 比赛模式：摧毁赛
	 */		
	public static final int RACE_MODE_DESTROY = 4;
	/**
	 * 比赛模式：金币赛
	 */		
	public static final int RACE_MODE_GOLD = 5;
	/**
	 * 比赛模式：竞技模式
	 */
	public static final int RACE_MODE_VS = 6;
	/**
	 * 比赛模式：体验模式
	 */
	public static final int RACE_MODE_TRY = 7;

	
	//关卡重力与起跳速度
	public float gravity = 0f;
	public float jump_speed = 0f;
	public float jump_angle = 0f;
	public int goldLevelIndex=1;
	/**
	 * Filled only by the XDReader constructor, as the last field of the record.
	 */
	public int carID;
	
	//关卡编号
	public int level_id; 
	//地图版本
	public int map_ver = MAP_VERSION_ADV2;
	public int map_id; //主地图编号
	//地图前缀
	public String map_prefix;
	//比赛模式
	public int level_type; 
	//赛道开关
	public String stage_info;
	//金币奖励赛道
	public String stage_gold_info; 
	//道具信息
	public String item_info; 
	//达标条件
	public int pass_condition;
	//限时
	public int time_limit;
	//限距
	public int distance_limit;
	//2星条件
	public int star_level_2;
	//3星条件
	public int star_level_3;
	//文字描述
	public String condition_describe;
	//游戏背景图
	public String bgName;
	
	public ArrayList<RoadItemManager.RoadItemProfile> roadItems;
	
	//选车页面对应的城市
	public String select_city;
	//选车页面车轮的度数
	public float select3d_ro_x;
	//选车页面车身的度数
	public float select3d_ro_y;
	//选车页面车身的度数
	public float select3d_ro_z;

	//选车页面车轮的度数
	public float select3d_ball_ro_x;
	//选车页面车身的度数
	public float select3d_ball_ro_y;
	//选车页面车身的度数
	public float select3d_ball_ro_z;
	//解锁条件 0：开放，1：一星，2：二星，3：三星
	public int unlock_condition = 0;
	//出场角色
	public int  roleID;
	
	/** 主要用于全局的赛道开关配置文件 */
	public LevelInfo(int __map_ver, String __stage_info, String __stage_gold_info,
			String __map_prefix, String __item_info,
			int __pass_condition, int __limit_time,
			int __level_type, int __limit_distance,float gravity,int goldLevelIndex) {
		// Level id, star thresholds, condition_describe, roadItems and the view angles keep Java
		// defaults here, and drift_info stays the empty list from its initializer.
		map_ver = __map_ver;
		stage_info = __stage_info;
		stage_gold_info = __stage_gold_info;
		map_prefix = __map_prefix;
		item_info = __item_info;
		pass_condition = __pass_condition;
		time_limit = __limit_time;
		level_type = __level_type;
		distance_limit = __limit_distance;
		this.gravity = gravity;
		this.goldLevelIndex = goldLevelIndex;
	}
	
	public String getAimString() {
		// condition_describe is a format string whose only argument is pass_condition; it is null
		// for levels built by the value constructor.
		return String.format(condition_describe, pass_condition);
	}

	
	/**
	 * 获得各项过关条件
	 * @return 到x星对应t的值
	 */
	public int[] getPassConditon(){
		// Index 0 holds the 3-star value, index 1 the 2-star value and index 2 the basic pass
		// value.
		int[] condition = {star_level_3, star_level_2 ,pass_condition};
		return condition;
	}
	
	/**
	 * 从文件中初始化LevelData 资源形式非动态形式
	 */
	public LevelInfo(XDReader reader) {
		// This read order defines the record layout, and ArenaInfo reads its extra field right
		// after carID. Change it only together with the data file.
		level_id = reader.readInt();
		map_ver = reader.readInt();
		map_id = reader.readInt();
		map_prefix = reader.readString();
		level_type = reader.readInt();
		stage_info = reader.readString();
		stage_gold_info = reader.readString();
		item_info = reader.readString();
		pass_condition = reader.readInt();
		time_limit = reader.readInt();
		distance_limit = reader.readInt();
		star_level_2 = reader.readInt();
		star_level_3 = reader.readInt();
		condition_describe = reader.readString();
		bgName = reader.readString();
		roleID = reader.readInt();
		
		gravity = reader.readFloat();
		jump_speed = reader.readFloat();
		// Stored negated, so a record value of 30 becomes -30.
		jump_angle = -reader.readFloat();
		
		select3d_ro_x = reader.readFloat();
		select3d_ro_y = reader.readFloat();
		select3d_ro_z = reader.readFloat();
		select_city = reader.readString();
		
		select3d_ball_ro_x = reader.readFloat();
		select3d_ball_ro_y = reader.readFloat();
		select3d_ball_ro_z = reader.readFloat();
		unlock_condition = reader.readInt();
		carID = reader.readInt();
		
		// 加载每关的漂移信息，配置文件为 data/drift_info_<map_id>_data.xd
		drift_info = new ArrayList<DriftData>();
		XDReader reader0 = XDReader.create("data/drift_info_" + map_id + "_data.xd");
		// When XDReader.create returns null for this map, the list stays empty.
		if(null != reader0) {
			for(int i = 0; i < reader0.getRecordCount(); i++) {
				drift_info.add(new DriftData(reader0));
			}
			// Uses DriftData's natural ordering, which Collections.sort requires DriftData to
			// provide.
			Collections.sort(drift_info);
		}
		
	}
	/**
	 * Declared after the constructors, but like every field initializer it runs before either
	 * constructor body.
	 */
	public ArrayList<DriftData> drift_info = new ArrayList<DriftData>();
	public static final String EXPLAIN_TRY ="免费体验顶级赛车！";
	public static final String EXPLAIN_COMBAT ="以第一名的成绩率先冲过终点线！";
	public static final String EXPLAIN_DESTROY ="在规定的时间内撞击车辆的数目达到要求数量。";
	public static final String EXPLAIN_GOLD ="规定时间内，获取赛道上尽可能多的金币。";
	public static final String EXPLAIN_KNOCKOUT ="每隔15秒，最后一名被淘汰。淘汰你所有的对手。";
	public static final String EXPLAIN_VS ="第一个冲过终点线！";

	public String toString() {
		return "LevelInfo [level_id=" + level_id + ", map_ver=" + map_ver
				+ ", map_prefix=" + map_prefix + ", level_type=" + level_type
				+ ", stage_info=" + stage_info + ", stage_gold_info="
				+ stage_gold_info + ", item_info=" + item_info
				+ ", pass_condition=" + pass_condition + ", time_limit="
				+ time_limit + ", distance_limit=" + distance_limit
				+ ", star_level_2=" + star_level_2 + ", star_level_3="
				+ star_level_3 + ", condition_describe=" + condition_describe
				+ ", bgName= " +bgName
				+ ", roleID= " +roleID
				+ ", carID= " +carID + "]";
	}

}
