/*
 * Loads the level, task, arena and car tables once through a lazily created singleton, then
 * answers lookups by index. The constructor reads each data file with XDReader and builds one
 * record per reader record. If a file cannot be opened, its list stays empty; for the car file,
 * carTypes stays null instead. Story, tournament, gold and arena levels then each get road item
 * profiles from setupLevelRoadItemProfile; task records do not. Some getters check bounds and
 * return null, while others index directly and throw on a bad index.
 */
package com.raldador.race.data;

import android.util.Log;

import com.raldador.race.componements.RoadItemManager;
import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

public class GameConfig {
	public static final float SPEEDING_MODE_COUNTDOWN = 10f;
	public static final float SURVIVAL_MODE_COUNTDOWN  = 20f;

	private static GameConfig instance = null;
	public ArrayList<LevelInfo> maps;
	public ArrayList<LevelInfo> maps_gold;
	public ArrayList<LevelTaskInfo> map_tasks;
	public ArrayList<LevelInfo> vsmaps;
	public ArrayList<CarInfo> carTypes;
	public ArrayList<LevelInfo>[] arenamaps = new ArrayList[5];
	
	/**
	 * Not synchronized; the first call builds the instance and so reads every data file.
	 */
	public static GameConfig instance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}
	
	public GameConfig() {
		maps = new ArrayList<LevelInfo>();
		
		XDReader info_reader = XDReader.create("data/stageList_data.xd");
		if (info_reader != null) {
			for (int i = 0, count = info_reader.getRecordCount(); i < count; i++ ) {
				LevelInfo theLevel = new LevelInfo(info_reader);	
				maps.add(theLevel);
			}
			info_reader.close();
		}
		
		map_tasks = new ArrayList<LevelTaskInfo>();
		
		XDReader task_reader = XDReader.create("data/ceshi_data.xd");
		Debug.loge("读取", String.valueOf(task_reader));
		if (task_reader != null) {
			for (int i = 0, count = task_reader.getRecordCount(); i < count; i++ ) {
				LevelTaskInfo taskInfo = new LevelTaskInfo(task_reader);	
				map_tasks.add(taskInfo);
			}
			task_reader.close();
		}
		
		vsmaps = new ArrayList<LevelInfo>();
		
		XDReader vs_info_reader = XDReader.create("data/tournament_data.xd");
		if (vs_info_reader != null) {
			for (int i = 0, count = vs_info_reader.getRecordCount(); i < count; i++ ) {
				LevelInfo theLevel = new LevelInfo(vs_info_reader);	
				Debug.logd("tar2_combat", theLevel.toString());
				vsmaps.add(theLevel);
				// Profiles are set right after each add, because the setup method looks the level
				// up by position i in the same list.
				this.setupLevelRoadItemProfile(vsmaps, 0, i);
			}
			vs_info_reader.close();
		}
		
		// Story levels get their profiles in a separate pass after loading; the levelIndex
		// argument is always 0 and the setup method never reads it.
		for(int i = 0; i < maps.size(); i++) {
			this.setupLevelRoadItemProfile(maps, 0, i);
		}
		
		maps_gold  = new ArrayList<LevelInfo>();
		
		XDReader info_reader_gold = XDReader.create("data/stage_gold_data.xd");
		if (info_reader_gold != null) {
			for (int i = 0, count = info_reader_gold.getRecordCount(); i < count; i++ ) {
				LevelInfo theLevel = new LevelInfo(info_reader_gold);
				Debug.loge("LevelInfo_gold", theLevel.toString());
				maps_gold.add(theLevel);	
			}
			info_reader_gold.close();
		}
		
		for(int i = 0; i < maps_gold.size(); i++) {
			setupLevelRoadItemProfile(maps_gold,0, i);
		}
		
		// Five arena tables are read from files numbered 0 to 4; a file that cannot be opened
		// leaves an empty list for that arena.
		for(int j = 0; j < arenamaps.length; j++) {
			arenamaps[j] = new ArrayList<LevelInfo>();
			
			XDReader arena_info_reader = XDReader.create("data/vs_stageList_" + j + "_data.xd");
			if (arena_info_reader != null) {
				
				for (int i = 0, count = arena_info_reader.getRecordCount(); i < count; i++ ) {
					// ArenaInfo objects go into a LevelInfo list, so ArenaInfo must be a LevelInfo
					// subtype.
					ArenaInfo theLevel = new ArenaInfo(arena_info_reader);	
					Debug.logd("tar2_arena", theLevel.toString());
					arenamaps[j].add(theLevel);
					this.setupLevelRoadItemProfile(arenamaps[j], 0, i);
				}
				arena_info_reader.close();
			}
		}
		
		XDReader car_info = XDReader.create("data/cars_data.xd");
		if(car_info != null) {
			// carTypes is only created here, so it remains null when the car file cannot be
			// opened.
			carTypes = new ArrayList<CarInfo>(car_info.getRecordCount());
			for (int i = 0; i < car_info.getRecordCount(); i++) {
				CarInfo info = new CarInfo(car_info);
				Log.e("TAR", info.toString());
				carTypes.add(info);
			}
			car_info.close();
		} else {
			Log.e("TAR", "xd car info read faild");
		}
	}

	/**
	 * Returns the car at that list position, or logs and returns null when the position is out of
	 * range.
	 */
	public CarInfo getCarInfo(int moneyID){
		CarInfo info = null;
		if (moneyID >= 0 && moneyID < carTypes.size()) {
			info = carTypes.get(moneyID);
		} else {
			Debug.loge("RACE_GAMECONFIG", "车辆信息数组越界,Car_ID:" + moneyID);
		}
		return info;
	}
	
	/**
	 * Scans from the last car backwards and returns the id of the last unlocked car in list order,
	 * or 0 when none is unlocked.
	 */
	public int getMaxCarID(){
		for(int i= carTypes.size() -1; i>=0;i--){
			CarInfo info = carTypes.get(i);
			if(info.isUnlocked()){
				return info.id;
			}
		}
		return 0;
	}
	
	
	/**
	 * Returns the id of the first car in list order whose needRMB() is true, or 0 if there is
	 * none.
	 */
	public int getRMBCarID(){
		for(CarInfo info : carTypes){
			if(info.needRMB()){
				return info.id;
			}
		}
		return 0;
	}
	
	
	public LevelInfo getLevelInfo(int index) {
		return (index >= 0 && index < maps.size()) 
		? maps.get(index) : null;
	}
	
	/**
	 * No bounds check here, unlike getLevelInfo: a bad index throws IndexOutOfBoundsException.
	 */
	public LevelInfo getCombatLevelInfo(int index) {
		return vsmaps.get(index);
	}
	
	/**
	 * The argument is a data file path; this builds one fresh LevelInfo without road item
	 * profiles, or returns null if the file cannot be opened.
	 */
	public LevelInfo getLevelPrologue(String index){
		LevelInfo theLevel = null;
		XDReader ceshi_gold = XDReader.create(index);
		if (ceshi_gold != null) {
			theLevel = new LevelInfo(ceshi_gold);	
			ceshi_gold.close();
		} 
		return theLevel;
	}
	
	public LevelInfo getLevelGoldInfo(int index) {
		LevelInfo theLevel = null;
		if(index >= 0 && index < maps_gold.size()) {
			theLevel = maps_gold.get(index);
		}
		return theLevel;
	}
	
	/**
	 * Builds the scene file name from the level's map_prefix, so a prefix "city" gives
	 * "city_scene.comp"; returns null for an out-of-range id.
	 */
	public String getMapFile(int stageID){
		return (stageID >= 0 && stageID < maps.size()) 
		? maps.get(stageID).map_prefix + "_scene.comp" : null;
	}
	
	public String getMapGoldFile(int stageID){
		return (stageID >= 0 && stageID < maps_gold.size()) 
		? maps_gold.get(stageID).map_prefix + "_scene.comp" : null;
	}
	
	public String getCombatMapFile(int stageID){
		return vsmaps.get(stageID).map_prefix + "_scene.comp";
	}
	
	/**
	 * Neither index is checked; arenaId must be 0 to 4 and levelId within that arena's list.
	 */
	public String getArenaMapFile(int arenaId, int levelId) {
		return arenamaps[arenaId].get(levelId).map_prefix + "_scene.comp";
	}

	public LevelInfo getArenaLevelInfo(int arenaId, int levelId) {
		return arenamaps[arenaId].get(levelId);
	}

	public String getMapPreview(int index){
		return "";
	}

	public ArrayList<LevelInfo> getMaps(){
		return maps;
	}
	
	public int getArenaCount(int arenaId) {
		return arenamaps[arenaId].size();
	}
	
	public String getMapName(int index){
		return "";
	}

	public LevelInfo getByName(String mapName) {
		return null;
	}
	
	/**
	 * Replaces the level's roadItems with profiles at two track positions chosen by map_id, then
	 * applies overrides in order: level_type 5 sets positions 570 and 2170 with type 3, level_id 0
	 * sets type 3, level_type 3 removes all items, and level_type 4 sets type 1. Otherwise type
	 * stays 9999.
	 */
	private void setupLevelRoadItemProfile(ArrayList<LevelInfo> level, int levelIndex, int stageId) {
		LevelInfo theLvInfo = level.get(stageId);
		theLvInfo.roadItems = new ArrayList<RoadItemManager.RoadItemProfile>();

		float[] itemInfo = null;
		int type = 9999;
		
		// For example, map_id 3 selects case 2, giving positions 1030 and 2250; an unlisted map_id
		// leaves itemInfo null, so no items are added unless level_type is 5.
		switch(theLvInfo.map_id -1){
		case 0:
			itemInfo = new float[] { 650f, 2120f };
		break;
		case 1:
			itemInfo = new float[] { 650f, 2630f };
		break;
		case 2:
			itemInfo = new float[] { 1030f, 2250f };
		break;
		case 3:
			itemInfo = new float[] { 580f, 1580f };
		break;
		case 4:
			itemInfo = new float[] { 1010f, 2460f };
		break;
		default:
		break;
		}
		if (theLvInfo.level_type == 5) {
			itemInfo = new float[] { 570f, 2170f };
			type = 3;
		}

		if (theLvInfo.level_id == 0) {
			type = 3;
		}
		if (theLvInfo.level_type == 3){
			itemInfo = null;
			
		}
		// Applied last, so a level_type 4 level gets type 1 even when its level_id is 0.
		if (theLvInfo.level_type == 4) {
			type = 1;
		}
		// Each position yields three profiles with third arguments -0.3, 0 and 0.3, so a level
		// gets six profiles or none.
		if (itemInfo != null) {
			for (float pos : itemInfo) {
				theLvInfo.roadItems.add(new RoadItemManager.RoadItemProfile(type, pos, -0.3f));
				theLvInfo.roadItems.add(new RoadItemManager.RoadItemProfile(type, pos, 0.0f));
				theLvInfo.roadItems.add(new RoadItemManager.RoadItemProfile(type, pos, 0.3f));
			}
		}
	}
}
