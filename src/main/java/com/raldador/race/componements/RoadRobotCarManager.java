/*
 * Keeps a pool of hidden passer cars and hands them out on request. populateRobotCarOnRoad must
 * run first: it loads a per-level speed table and creates twenty cars of random type in the pool.
 * getRobotCar moves a free car from the pool to the shown list and gives it a speed AI.
 * autoVisitCar calls isMove on every shown car, and removeShowRobot hides a car and returns it to
 * the pool.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.race.ai.AIControlSpeed;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.CarType;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tools.XDReader;
import com.threed.jpct.World;

import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;

public class RoadRobotCarManager {
	private ArrayList<CarModelGame> robotCarPool = null;
	private ArrayList<CarModelGame> robotCarShow = null;
	private World world = null;
	private JPCTGameView3D game = null;
	private RoadInfo roadinfo = null;
	private LevelInfo level = null;
	/**
	 * Cruise speeds read from the level's item file. Only populateRobotCarOnRoad fills this, so
	 * getRobotCar needs that call to have run first.
	 */
	private float[] speed;
	
	public RoadRobotCarManager(World world, JPCTGameView3D game,RoadInfo roadinfo, LevelInfo level ){
		this.world = world;
		this.game = game;
		this.roadinfo = roadinfo;
		this.level = level;
		robotCarPool = new ArrayList<CarModelGame>();
		robotCarShow = new ArrayList<CarModelGame>();
	}
	
	public void autoVisitCar(){
		for(CarModelGame car : robotCarShow){
			car.isMove();
		}
	}
	
	//获取一个可用的robot car
	public CarModelGame getRobotCar(){
		if(robotCarPool == null || robotCarPool.size() == 0) return null;
		for(int i=0;i<robotCarPool.size();i++){
			CarModelGame car = robotCarPool.get(i);
			if(isShowCar(car)){
				continue;
			}
			// Removing while looping by index causes no skipped element here, because the method
			// returns right after.
			robotCarPool.remove(car);
			robotCarShow.add(car);
			// Each handed-out car gets one speed picked at random from the table, wrapped in a
			// fresh AIControlSpeed that is primed with upAI(0) before it is attached.
			float inC = speed[XTool.getNextRnd(0, speed.length-1)];
			AIControlSpeed ai = new AIControlSpeed(inC);
			ai.upAI(0);
			car.setAI(ai);
			
			return car;
		}
		return null;
	}
	
	public boolean isShowCar(CarModelGame car){
		if(robotCarShow == null || robotCarShow.size() == 0) return false;
		for(int i=0;i<robotCarShow.size();i++){
			// Membership is tested by reference, not with equals.
			if(car == robotCarShow.get(i)){
				return true;
			}
		}
		return false;
	}
	
	//随机生成路上机器赛车
	public void populateRobotCarOnRoad(){
		//fill speed;
		XDReader xdr = XDReader.create("data/"+level.item_info);
		// One speed per record: each record's leading int is read and discarded, then its float is
		// kept.
		speed = new float[xdr.getRecordCount()];
		for(int i=0;i<speed.length;i++){
			xdr.readInt();
			speed[i] = xdr.readFloat();
		}
		xdr.close();
		
		int carSize = GameConfig.instance().carTypes.size();
		for(int index = 0;index<20;index++){
			int carIndex;
			do {
				carIndex = Utils.randomInRange(0, carSize-1);
			} while(carIndex >= carSize);
			CarInfo car = GameConfig.instance().carTypes.get(carIndex);
			//创建
			CarModelGame car_model = new CarModelGame(world, car.clone(), CarType.Passer, game, roadinfo);
			car_model.setVisibility(false);
			//放到池中存起来
			robotCarPool.add(car_model);
		}
	}
	
	public void removeShowRobot(CarModelGame showCar){
		if(showCar != null){
			robotCarShow.remove(showCar);
			showCar.setVisibility(false);
			robotCarPool.add(showCar);
		}
	}
}
