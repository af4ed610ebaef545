/*
 * Loads car gift records from data/car_gift_data.xd into the static list giftinfo and answers
 * lookups on them. initAddGiftList keeps the indices of gifts whose comma-separated IDstr contains
 * the current channel index and whose car id exceeds the player's highest car. getAddGift then
 * returns 2 or -1 from that list. Both lists are static, so every instance shares them and each
 * construction replaces giftinfo. getAddGift returns -1 until initAddGiftList has filled
 * addGiftList.
 */
package com.raldador.tar2.xui.components;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

public class SummaryGiftManager {

	public static ArrayList<GiftInfo> giftinfo;
	public static ArrayList<Integer> addGiftList;
	private int net_index = 0; 
	/**
	 * Limits addGiftIndex to one increment per instance.
	 */
	boolean add;
	
	public SummaryGiftManager() {
		add = false;
		giftinfo = new ArrayList<GiftInfo>();
		XDReader r = XDReader.create("data/car_gift_data.xd");
		if (r != null) {
			int recodeCount = r.getRecordCount();
			for (int i = 0; i < recodeCount; i++) {
				GiftInfo info = new GiftInfo(r);
				Debug.logd("giftInfo", info.toString());
				giftinfo.add(info);
			}
			r.close();
		}
	}

	public void addGiftIndex(boolean addgiftindex) {
		// Increments only when the argument is true, the current level is below 100, and no
		// earlier increment was made here.
		if(!add&& UserData.instance().getCurrentLevel()< 100 && addgiftindex)
     	{
     		UserData.giftIndex++;
     		add = true;
     	}
	}
	/**
	 * @return 2 显示追加礼包, -1 不显示
	 */
	public int getAddGift(int totalScore){
		int type = -1;

		// From level 1000 up, the gift shows only while the last car in carTypes is locked and the
		// score exceeds 1; below that it needs a positive score on level 1.
		if (UserData.instance().getCurrentLevel() >= 1000 && addGiftList != null && addGiftList.size()>0)
		{
			if(!GameConfig.instance().getCarInfo(GameConfig.instance().carTypes.size()-1).isUnlocked()&& totalScore>1)
				type = 2;
			else
				type = -1;
				
		}else if(addGiftList !=null && addGiftList.size()>0 && UserData.instance().getLevelScore(1) > 0){
			type = 2;
		}
		return type;
	}
	/**
	 * 收集属于当前渠道且车辆id大于当前最大车辆id的礼包序号
	 */
	public void initAddGiftList(){
		// isAddToList compares against this value, so it stays 0 until this method runs.
		net_index = ConfigUtils.NET_INDEX;
		int maxCar = GameConfig.instance().getMaxCarID();
		addGiftList = new ArrayList<Integer>();
		for (int i = 0; i < giftinfo.size(); i++) {
			// Stores indices into giftinfo, not ids; for example, with maxCar 4, a gift with carID
			// 6 and IDstr "1,3" is kept when NET_INDEX is 3.
			if(isAddToList(giftinfo.get(i).IDstr) && maxCar < giftinfo.get(i).carID)
				addGiftList.add(i);
		}
	}
	
	public boolean isAddToList(String strIds) {
		// "2,5,7" with net_index 5 returns true at the second entry; a non-numeric entry makes
		// parseInt throw NumberFormatException.
		String strs[] = strIds.split(",");
		Debug.logd("GiftInfo.addgiftindex", strs.toString());
		boolean isAdd = false;
		for (int i = 0; i < strs.length; i++) {
			if (net_index == Integer.parseInt(strs[i])) {
				return true;
			}
		}
		return isAdd;
	}
	/**
	 * 获取对应type的汽车id
	 * @param type 10 15 30
	 */
	public int getGiftCarID(int type){
		// Types 10, 15 and 30 read records 0, 1 and 2, so at least three records are needed; any
		// other type gives -1.
		int carid = -1;
		if(type == 10){
			Debug.loge("SummaryGiftManager", "10id::" + giftinfo.get(0).carID);
			carid = giftinfo.get(0).carID;
		}else if(type == 15){
			carid = giftinfo.get(1).carID;
		}else if(type == 30){
			carid = giftinfo.get(2).carID;
		}
		return carid;
	}
	
	/**
	 * 获取对应type的汽车物品数量
	 * @param type 10 15 30
	 */
	public int getGiftItemNum(int type){
		int num = -1;
		if(type == 10){
			num = giftinfo.get(0).itemCount;
		}else if(type == 15){
			num = giftinfo.get(1).itemCount;
		}else if(type == 30){
			num = giftinfo.get(2).itemCount;
		}
		return num;
	}
	
	/**
	 * 获取对应type的星星数量
	 * @param type 10 15 30
	 */
	public int getGiftStarNum(int type){
		int num = -1;
		if(type == 10){
			num = giftinfo.get(0).starCount;
		}else if(type == 15){
			num = giftinfo.get(1).starCount;
		}else if(type == 30){
			num = giftinfo.get(2).starCount;
		}
		return num;
	}
	
	
	public int getMaxGiftCarID(){
		// Car id of the last record; an empty list makes get throw IndexOutOfBoundsException.
		return giftinfo.get(giftinfo.size()-1).carID;
	}
	
	public static class GiftInfo{
		public int ID;
		public int carID;
		public int starCount;
		public int itemCount;
		public String IDstr;
		
		/**
		 * Reads four ints and then a string; this order must match the record layout in the data
		 * file.
		 */
		public GiftInfo(XDReader r) {
			ID = r.readInt();
			carID = r.readInt();
			starCount = r.readInt();
			itemCount = r.readInt();
			IDstr = r.readString();
		}
	}


}
