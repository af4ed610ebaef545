/*
 * Places pickup items along the track from profile data and reports which one the car touches.
 * setPowerupItemProfiles turns each profile into a RoadItemPowerup, positions it on the road and
 * adds it to the world. update spins the items and advances any bobbing number markers, and
 * checkPickPowerupItem returns the type of the first item in reach. The executors list is static,
 * so it is shared by all instances.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionMoveTo;
import com.raldador.jpct.action3d.ActionRepeadForever;
import com.raldador.race.data.UserData;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 *
 *	关卡对象管理，比如，道具，显示在赛道道路上。
 *
 */
public class RoadItemManager {
	
	private Object3D powerupItemModel=null;
	private ArrayList<RoadItemPowerup> powerups;
	private RoadInfo roadInfo;
	private World world;
	private static ArrayList<ActionExecutor> executors=null;
	
	public RoadItemManager(final RoadInfo roadInfo, World world) {
		this.roadInfo=roadInfo;
		this.world=world;
		powerups= new ArrayList<RoadItemPowerup>();
		// The list exists only while isGameTeach(15) is false, and addToWorld checks the same flag
		// before adding to it, so the two checks must agree.
		if(!UserData.instance().isGameTeach(15)){
			executors=new ArrayList<ActionExecutor>();
		}
		prepareModels();
	}

	private void prepareModels(){
	}
	
	
	/**
	 * 赛道上的道具，会自转，并检查与车子的碰撞
	 * 
	 * 
	 */
	public static class RoadItemPowerup{
		/**
		 * 道具在赛道上的原始位置
		 */
		private SimpleVector oriPos=new SimpleVector(); 
		/**
		 * Spin rate in radians per second, 4π/3, which gives one full turn every 1.5 s.
		 */
		private float rotateAngle=(float) (Math.PI*4/3);
		private RoadItemManager manager;
		
		/**
		 * 道具的类型
		 */
		private int type;
		/**
		 * 道具沿赛道的距离
		 */
		private float distance;
		/**
		 * 道具相对赛道的横向偏移值
		 */
		private float offset;
		/**
		 * 为道具拾取效果服务的代表圆的半径
		 */
		private float radius;//只在水平面上计算，是圆柱体碰撞检测
		/**
		 * 地面上的物件图像
		 */
		private Object3D model;
		/**
		 * 创建一个的道具实例
		 * 
		 * @param rm			道具所在赛道管理器
		 * @param powerupItemModel	道具模型
		 * @param type			道具的类型
		 * @param distance		道具摆放的赛道距离
		 * @param offset		道具的偏移量
		 * @param radius		计算拾取碰撞的半径
		 */
		public RoadItemPowerup(RoadItemManager rm,Object3D powerupItemModel,
				int type,float distance, float offset, float radius) {
			super();
			this.manager=rm;
			this.type = type;
			this.distance = distance;
			this.offset = offset;
			this.radius = radius;
			
			TextureCache3D.addTexture(ResDefine.GameModel.ROAD_ITEM_CUBE);
			Object3D[] arr = XTool.LoadObjs(ResDefine.GameModel.ROAD_ITEM_CUBE_OBJ);

			// Each loaded part is cloned, and the last clone becomes model.
			for (Object3D obj : arr) {
				Object3D object3d = obj.cloneObject();
				object3d.setTexture(ResDefine.GameModel.ROAD_ITEM_CUBE);
				this.model=object3d;
				model.setCulling(false);
				
				if (JPCTSurfaceView.USE_OPENGLES_2) {
					model.setShader(ShaderManager.getInstance().getShader(
							ResDefine.SHADER.UVFLOW_SHADER));
				}
				
			}
		
		}
		
		/**
		 * 将模型加入世界，并且摆放到相应的距离与偏移量点上
		 */
		public void addToWorld(World world){
			RoadInfo roadInfo = manager.roadInfo;
			// The local distance from getForward is passed with offset to posAside of the last
			// waypoint before distance, and the result is kept in oriPos.
			float localDistance = roadInfo.getForward(distance);
			WayPoint wayPoint = roadInfo.getLastWayPoint(distance);
			oriPos.set(wayPoint.posAside(localDistance, offset));
			
			this.model.clearTranslation();
			this.model.clearRotation();
			this.model.translate(oriPos);
			manager.world.addObject(this.model);
			
			if(!UserData.instance().isGameTeach(15)){
				TextureCache3D.addTexture("img/3d/rank_num.jpg");
				Object3D[] objs = XTool.LoadObjs("img/3d/rank_num.ser");
				for (Object3D object3d : objs) {
					String tname = object3d.getName().toLowerCase();
					// Only parts whose names start with 10 become a marker. Each is turned to the
					// road heading and bobs between 2.1 and 3.2 below the item, 0.4 s each way.
					if(tname.startsWith("10")){
						float margin_in=1.1f;
						Object3D num = object3d.cloneObject();
						num.setTexture("img/3d/rank_num.jpg");
						num.clearTranslation();
						num.clearRotation();
						num.rotateY(-wayPoint.angleH + (float) Math.PI / 2);
						num.translate(oriPos.x, oriPos.y-margin_in, oriPos.z);
						
						num.setCulling(false);
						if (JPCTSurfaceView.USE_OPENGLES_2) {
							num.setShader(ShaderManager.getInstance().getShader(
									ResDefine.SHADER.UVFLOW_SHADER));
						}
						manager.world.addObject(num);
						
						ActionExecutor executor=new ActionExecutor(num);
						float duration=0.4f;
						ActionMoveTo action = ActionMoveTo.create(new SimpleVector(oriPos.x, oriPos.y-2.1f, oriPos.z), new SimpleVector(oriPos.x, oriPos.y-3.2f, oriPos.z), duration);
						ActionMoveTo action2 = ActionMoveTo.create(new SimpleVector(oriPos.x, oriPos.y-3.2f, oriPos.z),new SimpleVector(oriPos.x, oriPos.y-2.1f, oriPos.z), duration);
						
						executor.runAction(ActionRepeadForever.create(action,action2));
						// Added to the static list that update advances.
						executors.add(executor);
					}
				}
				
			}
		}
		/**
		 * 从相撞点检测是否发生了拾取
		 * @param ov
		 * @param safeHistRadius
		 * @return
		 */
		public boolean isHit(final SimpleVector ov,float safeHistRadius){
			SimpleVector tc = model.getTransformedCenter();
			// Height is dropped, so the test is a vertical cylinder. With radius 1 and the 1.4
			// margin used by checkPickPowerupItem, a hit needs a horizontal gap under 2.4.
			SimpleVector nowP = new SimpleVector(tc.x, 0, tc.z);//此处只需要水平面二维坐标即可
			SimpleVector test = new SimpleVector(ov.x, 0, ov.z);
			float dist = nowP.distance(test);
			return dist<radius+safeHistRadius;
		}
		
		/**
		 * 目前就是一个自转的
		 */
		public void update(float dt){
			model.rotateY(rotateAngle*dt);
		}
	}

	
	/**
	 * 检测是否拾取了道具，返回道具类型，没有则返回 Integer.MAX_VALUE
	 * @param model
	 * @return
	 */
	public int checkPickPowerupItem(Object3D model){
		SimpleVector sv = model.getTransformedCenter();
		for (int i = 0; i < powerups.size(); i++) {
			RoadItemPowerup rip = powerups.get(i);
			
			// Returns the first hit in list order; items are not removed, so the same type is
			// returned on each call while the car stays in range.
			if(rip.isHit(sv, 1.4f)){
				return rip.type;
			}
		}
		return Integer.MAX_VALUE;
	}
	
	
	
	
	/**
	 * 依据所读取到的进入比赛地图时的道具配置信息，配置道具的显示信息
	 * @param powerupItemProfiles
	 */
	public void setPowerupItemProfiles(ArrayList<RoadItemProfile> powerupItemProfiles){
		
		if(powerupItemProfiles!=null){
			for (int i = 0; i < powerupItemProfiles.size(); i++) {
				RoadItemProfile rip = powerupItemProfiles.get(i);
				// Profile offsets are fractions of the road width, so 0.25 on a road 12 wide gives
				// 3. Each item gets a pickup radius of 1.
				float rip_offset = rip.offset*roadInfo.roadWidth;
				RoadItemPowerup rpp = new RoadItemPowerup(this, powerupItemModel, rip.type, rip.distance,
						rip_offset, 1);
				
				powerups.add(rpp);
				/*将之添加到世界实体中，以供渲染*/
				rpp.addToWorld(world);
			}
		}
		
	}
	
	public static class RoadItemProfile{
		public int type;
		public float distance;
		public float offset;
		
		public RoadItemProfile(int type,float distance,float offset){
			this.type=type;
			this.distance=distance;
			this.offset=offset;
		}
	}

	/**
	 * 道具无需重置
	 */
	public void reset() {
	}



	public void update(float dt){
		for (int i = 0; i < powerups.size(); i++) {
			RoadItemPowerup rip = powerups.get(i);
			rip.update(dt);
		}
		// The list is null when the constructor skipped creating it.
		if(executors!=null){
			for (ActionExecutor actionExecutor : executors) {
				actionExecutor.update(dt);
			}
		}
	}



	
}
