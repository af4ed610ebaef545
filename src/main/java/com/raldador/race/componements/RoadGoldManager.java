/*
 * Keeps the coins and three-star cards laid along the track for one race. populateGoldOnRoad
 * expands group data into a list of mark points and fills fixed pools. Each frame, update calls
 * prepareForShow, which recycles items left behind the car and pulls pooled ones out to place
 * ahead of it. Items move between pool and show lists (goldsPool/goldsShow for coins,
 * card_pool/card_show for cards), so objects are reused rather than created during play. Coin
 * score gathers in the shared score field, including magnet-attracted coins recycled behind the
 * car, and the check methods hand it out and clear it.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import android.util.Log;
import android.util.SparseArray;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionMoveTo;
import com.raldador.jpct.action3d.ActionRepeadForever;
import com.raldador.race.data.MarkPoint;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.raldador.tools.XDReader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * 到游戏中时，赛道上金币的管理，刷新，更新，绘制交给此类处理
 * 
 */
public class RoadGoldManager {
	/** 添加到赛道上的金币对象的的引用 */
	private final ArrayList<RoadItemGold> goldsPool, goldsShow;
	/** 
	 * 赛道中所有的可用的金币的基本信息
	 * 其实是按金币包展开，并且经过排序，每次按顺序刷
	 */
	private final ArrayList<MarkPoint> goldsInfo;
	
	// 处理三星奖励牌相关的逻辑
	private final LinkedList<RoadItemGold> card_pool, card_show;
	
	/** 
	 * 所有金币包分组信息，静态共享
	 */
	private static SparseArray<ArrayList<MarkPoint>> goldGroup =null;
	/**
	 * Owner view: it supplies the road info, world and game mode, and RoadItemGold.place reaches
	 * it through manager.game.
	 */
	private JPCTGameView3D game;
	/**
	 * Next goldsInfo entry to lay out. It is set to -1 once the list is used up without wrapping,
	 * which stops spawning until prepareForShow revives it at 0 on a later lap.
	 */
	private int goldsInfoIndex;
	
	/** 合并后的金币模型 */
	private Object3D goldModelObj=null;
	/** 
	 * 多远距离开始显示赛道上的金币 */
	private float showDist;
	/** 
	 * 驶出多远距离让金币消失，没被拾取的将会回收 
	 */
	private float disappearDist;
	/** 
	 * 记录显示金币包的圈数用的，因为赛道可能会超出一圈，而所有金币的信息却都只用一圈的
	 * 所以金币需要特殊处理
	 */
	private float showCount;
	/** 赛道的全长 */
	private float roadFullDistance;
	/** 金币的磁吸附效果的磁场长度 */
	private float magnetDist;
	private ArrayList<ActionExecutor> executors=null;
	

	/**
	 * Distances are in track units: items show from 200 ahead, are recycled 30 behind, and are
	 * pulled by the magnet within 20 along the track. The road length is read once here, so the
	 * road info must be ready before construction.
	 */
	public RoadGoldManager(JPCTGameView3D game) {
		this.showDist = 200;
		this.disappearDist = 30;
		this.showCount = 0;
		this.magnetDist=20;
		this.game = game;
		roadFullDistance=game.getRoadInfo().fullDistance;
		goldsPool = new ArrayList<RoadItemGold>();
		goldsShow = new ArrayList<RoadItemGold>();
		goldsInfo = new ArrayList<MarkPoint>();
		
		card_pool = new LinkedList<RoadItemGold>();
		card_show = new LinkedList<RoadItemGold>();
		
		prepareGoldModel();
	}
	private void prepareGoldModel(){
		TextureCache3D.addTexture(ResDefine.GameModel.ROAD_ITEM_GOLD);
		Object3D[] arr = XTool.LoadObjs(ResDefine.GameModel.ROAD_ITEM_GOLD_OBJ);
		for (Object3D obj : arr) {
			obj.setTexture(ResDefine.GameModel.ROAD_ITEM_GOLD);
			obj.compile();
			obj.strip();
			if (JPCTSurfaceView.USE_OPENGLES_2) {
				obj.setShader(ShaderManager.getInstance().getShader(
						ResDefine.SHADER.DEFAULT_SHADER));
			}
			obj.build();
		}
		 // mergeAll joins the loaded parts into one object, which is handed to each RoadItemGold
		 // as its template.
		 goldModelObj=Object3D.mergeAll(arr);
		 goldModelObj.build();
	}
	
	/**
	 * 
	 * 检查和玩家模型是否有重叠部分,若有，则拾取他
	 * @param playerModel
	 * @return
	 * 
	 */
	public int checkCardAndPick(Object3D playerModel) {
		// Zeroes the shared accumulator first, so the result counts only cards hit in this call,
		// and any coin score not yet collected is discarded.
		score = 0;
		Iterator<RoadItemGold> irt = card_show.iterator();
		while(irt.hasNext()){
			RoadItemGold rig = irt.next();
			if	(rig.isHit(playerModel)) {
				card_pool.push(rig);
				score += rig.score;
				rig.model.setVisibility(false);
				rig.card_effect.setVisibility(false);
				// Removing through the iterator keeps the LinkedList walk valid.
				irt.remove();
				SoundManager.instance().playSound("tar2_sound/Game_item.ogg");
			}
		}
		int result = score;
		score = 0;
		return result;
	}
	
	private int score = 0;
	/**
	 * 检查玩家与路上的金币是模型是冲突,若有则消失金币
	 * 返回score
	 * @param playerModel
	 */
	public int checkGoldAndPick(Object3D playerModel) {
		// pickOneGold removes the coin from goldsShow and shifts later entries down, so i and size
		// both step back to revisit the same index.
		int size = goldsShow.size();
		for (int i = 0; i < size; i++) {
			RoadItemGold rig = goldsShow.get(i);
			if(rig.isHit(playerModel)){
				pickOneGold(rig);
				i--;
				size--;
			}
		}
		// The result also holds score added earlier by prepareForShow for magnet-attracted coins
		// recycled behind the car.
		int result = score;
		score = 0;
		return result;
	}
	/**
	 * 开始赛道时隐藏或显示金币
	 * @param b
	 */
	
	public void gameStartShowTime(boolean b) {
		// Only coins currently shown are affected; pooled coins and cards keep their visibility.
		for (RoadItemGold roadItemGold : goldsShow) {
			roadItemGold.model.setVisibility(!b);
		}
		
		
	}
	
	/**
	 * 创建奖励牌的光效模型
	 * @return
	 */
	public Object3D getCardOBJ() {
		TextureCache3D.addTexture("item/effect_guangxiao_w.png");
		Object3D[] arr = XTool.LoadObjs("item/effect_guangxiao.obj");
		for (Object3D obj : arr) {
			// Only parts whose names start with w get the glow texture.
			if (obj.getName().startsWith("w")) {
				obj.setTexture("item/effect_guangxiao_w.png");
			}
			if (JPCTSurfaceView.USE_OPENGLES_2) {
				obj.setShader(ShaderManager.getInstance().getShader(
						ResDefine.SHADER.DEFAULT_SHADER));
			}
			obj.build();
		}
		Object3D card = Object3D.mergeAll(arr);
		card.setTransparency(255);
		card.setTransparencyMode(1);
		card.build();
		return card;
	}
	
	/**
	 * 
	 * 消失，并且回收一个金币,这里为了共用，应该不用刷新他的跳动
	 * @param rig
	 * 
	 */
	public void pickOneGold(RoadItemGold rig) {
		// putIntoPool hides the coin and moves it from goldsShow to goldsPool, so callers walking
		// goldsShow by index must step back.
		putIntoPool(rig);
		score += rig.score;
		// The coin sound plays at most once per 100 ms, so a burst of coins gives one sound, but
		// the score is still added for each coin.
		if(System.currentTimeMillis()-last_play_time>100){
			SoundManager.instance().playSound("tar2_sound/Game_coin.ogg");
			last_play_time=System.currentTimeMillis();
		}
	}
	
	long last_play_time=0;

	/**
	 * 
	 * 加载并且在赛道中创建金币，创建完成后，将其放置到赛道数据的位置上
	 * 
	 * @param id  赛道金币数据文件名
	 */
	public void populateGoldOnRoad(String id) {
		// Drops the previous mark list and restarts from its first entry.
		goldsInfo.clear();
		goldsInfoIndex = 0;
		
		// The group table is static, so it is read once and shared by every manager. Each record
		// is groupId, markId, distance, offset, and points are collected per groupId in file
		// order.
		if(goldGroup==null){
			 goldGroup = new SparseArray<ArrayList<MarkPoint>>(); 
			//读取金币包分组信息
			XDReader xdr = XDReader.create("data/gold_group_data.xd");
			if (xdr != null) {
				int groupNum = xdr.getRecordCount();
				for (int i = 0; i < groupNum; i++) {
					int groupId = xdr.readInt();
					int markId = xdr.readInt();
					float markDist = xdr.readFloat();
					float markOffset = xdr.readFloat();

					ArrayList<MarkPoint> temp = goldGroup.get(groupId);
					if (temp == null) {
						temp =new ArrayList<MarkPoint>();
						goldGroup.put(groupId, temp);
					}
					temp.add(new MarkPoint(markDist, markOffset, markId));
				}
				xdr.close();
			}
		}
		
		//读取赛道使用的金币包信息，按分组展开后记入 goldsInfo
		id="data/"+ id;
		XDReader xdr = XDReader.create(id);
		if (xdr != null) {
			int recCount = xdr.getRecordCount();
			for (int i = 0; i < recCount; i++) {
				// 第一列不使用
				xdr.readInt();
				// Record layout is an unread int, then group id, distance and offset. The group's
				// points are shifted by this distance and offset and appended.
				int groupId = xdr.readInt();

				float dist = xdr.readFloat();
				float offset = xdr.readFloat();
				/*获得所有 GROUP 信息*/
				goldsInfo.addAll(getGroup(groupId, dist, offset));
			}
			 // prepareForShow walks goldsInfo with one index and stops at the first point beyond
			 // the window, so it relies on this sorted order.
			 Collections.sort(goldsInfo);
			 
		}

		Log.d("TAR_GOLD", goldsInfo.toString());
		// 创建金币缓冲池
		for (int i = 0; i < 80; i++) {
			// Eighty coins are made up front and added to the world. prepareForShow never creates
			// more, so beyond 80 on screen it waits for recycled ones.
			RoadItemGold rig = new RoadItemGold(this,goldModelObj, 0, 0, 0,game.getGameMode(),game);
			game.getWorld().addObject(rig.model);
			putIntoPool(rig);
		}
		// 三星奖励牌缓冲池
		TextureCache3D.addTexture(ResDefine.GameModel.ITEM_JUESECARD_TEX);
		// Three cards (type 3) reuse the coin mesh with the card texture and carry a separate glow
		// model. They stay hidden in card_pool until a mark with id 3 comes into range.
		for (int i = 0; i < 3; i++) {
			RoadItemGold rig = new RoadItemGold(this,goldModelObj, 0, 0, 3,game.getGameMode(),game);
			rig.model.setTexture(ResDefine.GameModel.ITEM_JUESECARD_TEX);
			rig.card_effect = getCardOBJ();
			game.getWorld().addObject(rig.model);
			game.getWorld().addObject(rig.card_effect);
			rig.model.setVisibility(false);
			rig.card_effect.setVisibility(false);
			card_pool.push(rig);
		}
	}

	/**
	 * 取出指定分组的金币包，并按给定的距离和偏移量平移
	 * 
	 * @param groupId
	 * @param dist
	 * @param offset
	 * @return
	 */
	public ArrayList<MarkPoint> getGroup(int groupId, float dist, float offset) {
		// Returns fresh copies, so the shared table is never changed. For example, a point at
		// distance 5, offset 1 with dist 300, offset -2 gives 305, -1. An unknown id yields an
		// empty list.
		ArrayList<MarkPoint> temp = goldGroup.get(groupId);
		ArrayList<MarkPoint> result = new ArrayList<MarkPoint>();
		
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				MarkPoint tempged = temp.get(i);
				result.add(new MarkPoint(dist + tempged.distance, offset + tempged.offset,tempged.id));
			}
			return result;
		} else {
			return result;
		}

	}

	public void renderModel(){
	}
	
	/**
	 * 让刚刚从金币池中拉出来的金币，放在正确的位置上
	 * 
	 * @param car
	 */
	public void prepareForShow(CarModelGame car) {
		// Window in absolute track distance: with a road of 1000 and the car at 900, maxDist is
		// 1100, minDist 870 and bh 100. Items between 100 and 870 are recycled, while those below
		// 100, already laid out for the next lap, stay.
		float maxDist = car.distanceAbs + showDist;
		int size = goldsShow.size();
		float minDist = car.distanceAbs - disappearDist;
		float bh = maxDist - roadFullDistance;
		/**
		 * 清除这圈小金币的逻辑
		 */
		
		for (int i = 0; i < size; i++) {
			RoadItemGold rt = goldsShow.get(i);
			if (maxDist <= roadFullDistance) {
//				已查看的金币已离开玩家过远，则立刻从显示列表中拿出来回收
				if (rt.dist < minDist) {
					// A magnet-attracted coin left behind counts as picked and adds its score,
					// instead of only returning to the pool.
					if(rt.isAttractedByMagnet){
						 /**
						  * 要吸附
						  */
						pickOneGold(rt);
						
					}else{
						putIntoPool(rt);
					}
					// Both recycling calls remove rt from goldsShow, so the loop steps back to the
					// same index.
					i--;
					size--;
					
				}
			} else {
				if (rt.dist < minDist && rt.dist > bh) {// 若都已经显示了一整圈，那么我们要将前面显示的给清除
					if(rt.isAttractedByMagnet){
						 /**
						  * 要吸附
						  */
						pickOneGold(rt);
					}else{
						putIntoPool(rt);
					}
					i--;
					size--;
					
				}
			}

		}
		
		/** 清除这圈没有拾取的大金币的逻辑 */
		Iterator<RoadItemGold> irt = card_show.iterator();
		while(irt.hasNext()){
			RoadItemGold rig = irt.next();
			// Cards use the same window test as coins; recycled cards stop bobbing and are hidden
			// but give no score.
			if (rig.dist < minDist && (rig.dist > bh || maxDist<=roadFullDistance)) {
				card_pool.push(rig);
				rig.stopJump();
				
				rig.model.setVisibility(false);
				rig.card_effect.setVisibility(false);
				irt.remove();
			}
		}
		
		
		if (maxDist > roadFullDistance) {
			// Past the road end, the list restarts only when showCount is exactly one above the
			// car's round. A finished list (index -1) is revived at 0, and maxDist is folded back
			// onto the road start.
			if (showCount - car.getRound() == 1) { // 时间到了，圈子到了
				if (goldsInfoIndex < 0) {
					goldsInfoIndex = 0;
				}
				maxDist -= roadFullDistance;
			}
		}
		if (goldsInfoIndex >= 0 && goldsInfo.size() > 0) {
			MarkPoint p = goldsInfo.get(goldsInfoIndex);
			// Each point up to maxDist is taken in order from its own pool, reset to the point's
			// distance, offset and id, made visible and placed.
			while (p.distance <= maxDist) {
				if(p.id!=3 && !goldsPool.isEmpty()){
					RoadItemGold rig = goldsPool.get(0);
					goldsPool.remove(rig);
					rig.reset(p.distance, p.offset,p.id,this.game.getGameMode());
					rig.model.setVisibility(true);
					
					goldsShow.add(rig);
					rig.place();
					
					goldsInfoIndex++;
					// Reaching the list end adds one to showCount. If the window still extends
					// past the road end, the walk wraps to index 0 with maxDist reduced by a lap;
					// otherwise the index becomes -1 and spawning stops.
					if (goldsInfoIndex >= goldsInfo.size()) {
						showCount++;
						if (maxDist > roadFullDistance) {

							goldsInfoIndex = 0;
							maxDist -= roadFullDistance;

						} else {
							goldsInfoIndex = -1;
							return;
						}
					}
				}else if(p.id==3 && !card_pool.isEmpty()){
					RoadItemGold rig = card_pool.pop();
					card_show.push(rig);
					
					rig.reset(p.distance, p.offset,p.id,this.game.getGameMode());
					rig.model.setVisibility(true);
					rig.card_effect.setVisibility(true);
					
					rig.place();
					// startJump must follow place, since the bob motion is built from the current
					// translation.
					rig.startJump();
					
					goldsInfoIndex++;
					if (goldsInfoIndex >= goldsInfo.size()) {
						showCount++;
						if (maxDist > roadFullDistance) {

							goldsInfoIndex = 0;
							maxDist -= roadFullDistance;

						} else {
							goldsInfoIndex = -1;
							return;
						}
					}
				}else{
					// With the needed pool empty, the index stays on this point and it is retried
					// next frame after recycling frees an item.
					Debug.logd("TAR_GOLD", "金币缓冲池不够用，创建新的金币，会导致卡顿");
					return;
				}
				p = goldsInfo.get(goldsInfoIndex);
			}
			
			return;

		}
	}
	
	/**
	 * 回收金币到金币回收池中
	 * 
	 * @param item
	 */
	public void putIntoPool(RoadItemGold item) {
		/***
		 * 将金币隐藏并放入缓冲池，并且在显示列表中清除
		 */
		item.model.setVisibility(false);
		
		// Removing an item absent from goldsShow changes nothing, so freshly built coins can pass
		// through here too.
		goldsPool.add(item);
		
		goldsShow.remove(item);
		
	}
	/**
	 * 刷新缓冲池中三星奖励牌的显示与否
	 */
	public void refreshCard(boolean bool){
		// Only cards waiting in card_pool are touched; cards on show keep their state.
		for (RoadItemGold roadItemGold : card_pool) {
			roadItemGold.model.setVisibility(bool);
			roadItemGold.card_effect.setVisibility(bool);
		}
	}

	/**
	 * 重置金币的显示状态，把显示中的金币全部回收
	 */
	public void reset() {
		showCount = 0;
		goldsInfoIndex = 0;
		score = 0;
		// Walking backward keeps indices valid while putIntoPool removes from goldsShow. Cards in
		// card_show are not recycled here.
		for (int i = goldsShow.size() - 1; i >= 0; i--) {
			putIntoPool(goldsShow.get(i));
		}
	}


	/**
	 * 每帧更新：刷新显示的金币，处理磁吸附，更新奖励牌与动作
	 * @param dt
	 */
	public void update(float dt,CarModelGame carModelGame) {
		// prepareForShow runs first, so size covers coins just laid out and leaves out those just
		// recycled.
		prepareForShow(carModelGame);
		int size=goldsShow.size();
		if(carModelGame.isGasReleasing() || carModelGame.isMagnetEnabled()){
			for(int i=0; i<size; i++){
				RoadItemGold rg = goldsShow.get(i);
				
				rg.update(dt,carModelGame);
				
				if(!rg.isAttractedByMagnet){
					float dist = carModelGame.distanceAbs - rg.dist;
					// The gap is measured around the lap: with a road of 1000, the car at 990 and
					// a coin at 5, the raw 985 becomes 15, which is within magnetDist 20.
					dist = Math.min(Math.abs(dist), Math.min(Math.abs(dist-roadFullDistance), Math.abs(dist+roadFullDistance)));
						if(dist<= magnetDist){
							// The flag holds until reset, so the coin keeps following the car
							// after gas or magnet ends, because the else branch still calls
							// update.
							rg.isAttractedByMagnet = true;
						}
				}
				
			}
		}else{
			
			for (int i = 0; i < size; i++) {
				RoadItemGold roadItemGold = goldsShow.get(i);
				roadItemGold.update(dt,carModelGame);
			}
		}
		
		/** 三星牌的update */
		for (RoadItemGold roadItemGold : card_show) {
			roadItemGold.update(dt, carModelGame);
		}
		
		if(executors!=null){
			for (ActionExecutor actionExecutor : executors) {
				actionExecutor.update(dt);
			}
		}
	}

	/**
	 * 一个用于赛道上的金币显示的对象类
	 */
	public static class RoadItemGold{
	       //类型 3 为奖励牌，其他为金币
		
		private final static float KItemGoldLength=1F;
		private final static float KItemGoldWidth=6;
		/**
		 * Types index these arrays, so type must be 0 to 3. Scores are 1, 10, 15 and 1, and the
		 * card (type 3) has the widest hit radius, 4.
		 */
		private final static float[] KItemGoldScale={1,1,2.5F,1};
		private final static float[] KItemGoldYUp={0,-0f,-0.75f,0};
		private final static int[] KItemGoldScore_QUESTMODE={1,10,15,1};
		private final static float[] KItemGoldHitDistance={2.3f,2.3f,2.8f,4f};
		private RoadGoldManager manager;
		/**
		 * 3：奖励牌
		 * 其他：金币
		 */
		private int type;
		/** 金币在赛道中的距离 */
		private float dist;
		/** 相对赛道的横向偏移量 */
		private float offset;	
		/** 微调金币的位置，浮在坎坷的路面上*/
		private float yUp;

		/** 关联的模型 */
		private Object3D model;
		/**
		 * Glow model, set only for cards; it stays null for coins, and update checks for that
		 * before spinning it.
		 */
		private Object3D card_effect;
		private float scale;
		/** 通过 金币 通过点 与 车子 相对位置，使其吸附*/
		private boolean isAttractedByMagnet=false;
		
		/**
		 * Fraction of the gap to the car closed per update while attracted. It starts at 0.4 and
		 * rises 0.1 per update up to 0.6, so the first update uses 0.5 and later ones 0.6.
		 */
		private float lerp;
		private final float lerpInit=0.4F,lerpMax=0.6F,lerpInterval=0.1F;

		/** 金币的长和宽 */
		private float width, length;
		/** 每一个金币的分数 */
		private float score;
		/** 因为牌比较大，碰撞范围需要设定 */
		private float hitDistance;
		
		public boolean isHit(Object3D obj2){
			// Compares the 3D distance between transformed centres with hitDistance, so the result
			// depends on both models' current world positions.
			return model.getTransformedCenter().distance(obj2.getTransformedCenter()) <= hitDistance;
		}
		/**
		 * 
		 * 创建一个金币对象
		 * @param dist
		 * @param offset
		 * @param type
		 */
		private RoadItemGold(RoadGoldManager manager,Object3D template,float dist, float offset, int type,int gameMode,JPCTGameView3D game){
			// Clones each loaded part and keeps the last clone as model. reset then applies size,
			// score and hit radius, and place must still run to position it.
			this.manager=manager;
			TextureCache3D.addTexture(ResDefine.GameModel.ROAD_ITEM_GOLD);
			Object3D[] arr = XTool.LoadObjs(ResDefine.GameModel.ROAD_ITEM_GOLD_OBJ);

			
			for (Object3D obj : arr) {
				Object3D object3d = obj.cloneObject();
				object3d.setTexture(ResDefine.GameModel.ROAD_ITEM_GOLD);
				this.model=object3d;
				model.setCulling(false);
				if (JPCTSurfaceView.USE_OPENGLES_2) {
					model.setShader(ShaderManager.getInstance().getShader(
							ResDefine.SHADER.UVFLOW_SHADER));
				}
			}
			executor=new ActionExecutor(model);
			reset(dist, offset, type,gameMode);
		}

		public void startJump(){
			jump();
		}
		public void stopJump(){
			executor.stopAction();
		}
		
		private void reset(float dist, float offset, int type,int gameMode){
			// Restores every per-type value and clears the magnet state, so a recycled object
			// starts fresh. A mark id outside 0 to 3 would fail on the array lookups.
			this.dist=dist;
			this.offset=offset;
			this.type = type;
			this.yUp=KItemGoldYUp[type];
			this.scale=KItemGoldScale[type];
			this.width = KItemGoldWidth*scale;
			this.length = KItemGoldLength*scale;
			this.score = KItemGoldScore_QUESTMODE[type];
			this.hitDistance = KItemGoldHitDistance[type];
			this.isAttractedByMagnet = false;
			this.lerp = lerpInit;
		}
		  private ActionExecutor executor=null;
		/**
		 * 让模型在当前位置上下循环浮动
		 */
		private void jump(){
			// Bob motion: 0.6 s moving 1.2 down and 0.6 s back, repeated until stopJump.
			SimpleVector sv=model.getTranslation();
			ActionMoveTo down = ActionMoveTo.create(sv, new SimpleVector(sv.x, sv.y-1.2f, sv.z), 0.6f);
			ActionMoveTo up = ActionMoveTo.create(new SimpleVector(sv.x, sv.y-1.2f, sv.z),sv, 0.6f);
			
			executor.runAction(ActionRepeadForever.create(down, up));
		}
		SimpleVector sv=new SimpleVector();
		private void place(){
			// getForward converts dist into a local distance, which is passed with offset to
			// posAside of the waypoint from getLastWayPoint.
			RoadInfo roadinfo=manager.game.getRoadInfo();
			float distanceLocal = roadinfo.getForward(dist);
			WayPoint wayPoint = roadinfo.getLastWayPoint(dist);
			
			// Transforms are cleared first because the same object is reused at new points.
			model.clearTranslation();
			model.clearRotation();
			/*设置大小*/
			model.setScale(scale);
			/*设置方向*/
			float rotateY=-wayPoint.angleH + (float) Math.PI / 2;
			model.rotateY(rotateY);
			/*设置位置*/
			sv.set(wayPoint.posAside(distanceLocal, offset));
			sv.y+=yUp;
			model.translate(sv);
			
			/**
			 * 添加效果
			 */
			if(type==3){
				// The glow gets the same lifted position with its rotation cleared, so its spin in
				// update restarts from zero.
				card_effect.clearTranslation();
				card_effect.clearRotation();
				card_effect.translate(sv);
			}
		}
		
		public void update(float dt,CarModelGame car){
			// An attracted coin is moved part way to the car each call and held 0.35 above the car
			// centre's height. The step depends on the number of calls, not on dt.
			if(isAttractedByMagnet){
				/**
				 * 要吸附
				 */
				lerp+=lerpInterval;
				lerp=Math.min(lerp, lerpMax);
				SimpleVector sv = Utils.lerp(model.getTransformedCenter(), car.getTransformedCenter(),lerp);
				sv.y= car.getTransformedCenter().y+0.35f;
				model.clearTranslation();
				model.setScale(scale);
				model.translate(sv);
				
			}
			executor.update(dt);
			if(card_effect!=null){
				// The card glow spins at 4 radians per second.
				card_effect.rotateY(dt*4);
			}
		}
	}

}
