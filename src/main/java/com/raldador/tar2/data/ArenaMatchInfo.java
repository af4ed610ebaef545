/*
 * Keeps one shared match record with a name, a car id and two more ids, created lazily by
 * instance(). setMatchData changes it in memory only. save copies all four values into the
 * UserData singleton and then calls its save, so values set afterwards are not stored until save
 * runs again.
 */
package com.raldador.tar2.data;

import com.raldador.race.data.UserData;

public class ArenaMatchInfo {

	private String name = "";
	private int car_id = 0;
	private int main_id = 0;
	private int sec_id = 0;

	private static ArenaMatchInfo instance = null;
	
	/**
	 * Package-private, so code outside this package can reach the object only through instance().
	 */
	ArenaMatchInfo(){
	}
	
	public static ArenaMatchInfo instance(){
		if(instance == null){
			instance = new ArenaMatchInfo();
		}
		return instance;
	}
	
	//只用来设置，不保存
	public void setMatchData(String name, int car_id, int main_id, int sec_id){
		this.name = name;
		this.car_id = car_id;
		this.main_id = main_id;
		this.sec_id = sec_id;
	}

	public void save(){
		UserData.instance().setVSName(name);
		UserData.instance().setVSCarId(car_id);
		UserData.instance().setVSMain(main_id);
		UserData.instance().setVSSec(sec_id);
		UserData.instance().save();
	}
	
	public int getVSCarId(){
		return car_id ;
	}
	
	public int getVSMain(){
		return main_id ;
	}
	
	public String getVSName(){
		return name ;
	}
	
	public int getVSSec(){
		return sec_id ;
	}
	
}
