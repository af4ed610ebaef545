/*
 * A 3D garage showroom built on JPCTView3D: it shows the player's selected car inside a carport
 * scene and switches between a showcase pose and an upgrade pose by animating the car and the
 * garage together. init sets up the camera, the garage, the target poses and the two transition
 * callbacks, selects the car, and starts a thread that preloads car models into the shared cache
 * through synchronized getCar. update advances the action executors, scrolls effect textures, and
 * applies either the idle spin held in rotate_axis or the drag-driven yaw that handleEvent writes
 * into upgrade_mode_angle.y. changeMode relies on init having set current_car and garagExecutor.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;

import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.raldador.camera.CameraFiniteAction;
import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.JPCTView3D;
import com.raldador.jpct.action3d.ActionCallback;
import com.raldador.jpct.action3d.ActionDelay;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionFadeTo;
import com.raldador.jpct.action3d.ActionMoveTo;
import com.raldador.jpct.action3d.ActionRepeadForever;
import com.raldador.jpct.action3d.ActionRotateTo;
import com.raldador.jpct.action3d.ActionSequence;
import com.raldador.jpct.action3d.ActionSpawn;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.effects.PlaneAnimEffect;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.util.MemoryHelper;

public class JPCTCarView3D extends JPCTView3D {
	/**
	 * Values for view_mode; selectCar and changeMode branch only on VIEW_MODE and UPGRADE_MODE.
	 */
	public static final int VIEW_MODE = 0;
	public static final int FREE_MODE = 1;
	public static final int UPGRADE_MODE = 2;
	
	/**
	 * Camera elevation fed to Utils.angleToRadian; taken as degrees, 15 gives sin ≈ 0.259 and cos
	 * ≈ 0.966, which moveCamera and upgrade_mode_pos both use.
	 */
	static final float angle_to_camera = 15;
	/**
	 * Camera distance from the origin used by moveCamera.
	 */
	static final float length_to_car = 10;
	/**
	 * Distance along the camera direction at which upgrade_mode_pos places the car.
	 */
	static final float move_out = 3f;
	
	private Camera camera = null;
	int view_mode = VIEW_MODE;
	float origon_x = 0;
	float origon_y = -0.15f;
	PlaneAnimEffect bg;
	
	/* 车模型 */
	SparseArray<CarModelHome> cars = new SparseArray<CarModelHome>();
	/**
	 * Car currently shown; the car 8 and car 9 effect meshes are parented to whichever car was
	 * current when they were first built.
	 */
	CarModelHome current_car = null;
	Object3D garage = null;
	Object3D effect_rotate = null, effect_dimian = null, effect_dimianw = null, effect_deng = null;

	Object3D effect_chetou = null, effect_cheshen= null, effect_chewei= null, effect_chetou2 = null, effect_ldeng = null, effect_lshen = null, effect_lled = null, effect_lguang = null, effect_lfeng = null;
	/**
	 * Texture matrices set on the effect meshes; update translates most of them each frame so the
	 * textures appear to flow.
	 */
	Matrix ldengUv = null, lshenUv = null, lledUv = null, lguangUv = null, lfengUv = null, chetouUv= null, cheshenUv= null, cheweiUv= null, chetouUv2= null;
	
	/**
	 * garagExecutor moves the garage, while dengExecutor and ledExecutor run the looping fades of
	 * effect_deng and effect_lled; update advances all three.
	 */
	private ActionExecutor garagExecutor = null, dengExecutor = null, ledExecutor = null;
	/* 模型动画 */
	CameraFiniteAction camera_action = null;
	/**
	 * Run once, from afterRender, after the first frame has been drawn.
	 */
	Runnable finish_callback = null;
	
	
	/* view 3d的坐标 */
	SimpleVector camera_vec;
	float x, y;
	/**
	 * Target poses for the two modes; upgrade_mode_angle.y also holds the yaw that dragging
	 * changes.
	 */
	SimpleVector view_mode_pos = SimpleVector.create(),view_mode_angle =  SimpleVector.create();
	SimpleVector upgrade_mode_pos = SimpleVector.create(), upgrade_mode_angle = SimpleVector.create();
	ActionCallback.Callback view_mode_callback = null, upgrade_mode_callback = null;
	
	SimpleVector position = new SimpleVector(), look_point = new SimpleVector();
	float angle_x = 90, angle_y = angle_to_camera, cur_length_to_car = length_to_car;
	private boolean is_completed_loaded = false;
	
	public JPCTCarView3D(Runnable finish_callback){
		this.finish_callback = finish_callback;
	}

	/**
	 * At -1, handleEvent accepts events from any pointer.
	 */
	int touch_id = -1;

	/**
	 * Synchronized because the preload thread from init and selectCar can request models at the
	 * same time; without it both could build the same id. New models start hidden with
	 * transparency 128 and stay cached by id.
	 */
	private synchronized CarModelHome getCar(int car_id){
		CarModelHome car = cars.get(car_id);
		if(car == null){
			Debug.logd("RACE_CARVIEW", "load car model");
			car = new CarModelHome(getWorld(), car_id);
			car.setVisibility(false);
			car.translate(0, 0, 0);
			cars.append(car_id, car);
			car.setTransparency(128);
		}
		
		return car;
	}
	
	@Override
	protected void init(JPCTSurfaceView view, FrameBuffer frame_buffer){
		super.init(view, frame_buffer);
		
		camera = getWorld().getCamera();
		// Widening the FOV limits to 0..2π keeps setFOV from clamping; 1.2217305 rad is 70
		// degrees.
		camera.setFOVLimits((float)(Math.PI * 0), (float)(Math.PI * 2));
		camera.setFOV(1.2217305f);
		
		/* 车库 */
		garage = Object3D.createDummyObj();
		Object3D iter ;
		// Each carport mesh is cloned; "cheku" meshes get the garage texture, "skybox" meshes the
		// sky texture, and other meshes keep their own. All become children of the dummy garage,
		// so moving or rotating it moves the whole scene.
		for(Object3D o : CarModelCache.instance().getCarport()){
			iter = o.cloneObject();
			if(o.getName().startsWith("cheku")){
				iter.setTexture(ResDefine.GameModel.JIDI_CHEKU_TEX);
			}else if(o.getName().startsWith("skybox")){
				iter.setTexture(ResDefine.GameModel.JIDI_SKYBOX_TEX);
			}
			
			getWorld().addObject(iter);
			garage.addChild(iter);
		}
		getWorld().addObject(garage);
		// 车库 位置
		garage.translate(1.5f, 0.7f, -1.0f);
		garagExecutor = new ActionExecutor(garage);
		
		view_mode_pos.set(1.5f, 0.6f, -1.0f);
		// x tilt 0.17453294 rad is 10 degrees; y is 3 rad.
		view_mode_angle.set(0.17453294f, 3, 0);
		
		// Places the car move_out units along the camera line; with 15 degrees, y = -(0.259·3 -
		// 0.4) ≈ -0.376 and z = -(0.966·3) ≈ -2.898.
		upgrade_mode_pos.set(0.92f, -(float) (Math.sin(Utils.angleToRadian(angle_to_camera)) * move_out - 0.4), -(float) (Math.cos(Utils.angleToRadian(angle_to_camera)) * move_out));
		// 1.5π rad is 270 degrees of yaw.
		upgrade_mode_angle.set(0f, (float) Math.PI * 1.5f, 0f);
		
		// Fires when the move into view mode ends: it disables drag yaw, restarts the idle spin
		// from a 10 degree tilt and 3 rad yaw, and resets the upgrade yaw to 2.6179938 rad (150
		// degrees) so the next upgrade transition starts there. Both the car and garage sequences
		// end with it, so it runs twice per switch.
		view_mode_callback = new ActionCallback.Callback() {
			@Override
			public void action(Message msg) {
				Log.e("TAR_ACTION3D", "callback finish");
				SimpleVector rotate_pos = SimpleVector.create(0.17453294f,3, 0f);
				canberotate = false;
				rotate_axis = rotate_pos;
				upgrade_mode_angle.set(0, 2.6179938f, 0);
			}
		};
		
		// Fires when the move into upgrade mode ends; copying the yaw into move_y keeps update
		// from reapplying it until a drag changes it.
		upgrade_mode_callback = new ActionCallback.Callback() {
			@Override
			public void action(Message msg) {
				Log.e("TAR_ACTION3D", "callback finish");
				canberotate = true;
				move_y = upgrade_mode_angle.y ;
			}
		};
		
		selectCar(UserData.instance().getSelectCar());
		// view_mode already starts at VIEW_MODE, so changeMode returns without animating here;
		// selectCar has already posed the car.
		changeMode(VIEW_MODE);
		moveCamera(0, 0);
		// Called directly because no transition runs at startup, which starts the idle spin at
		// once.
		view_mode_callback.action(null);
		
		getWorld().compileAllObjects();
		MemoryHelper.compact();

		// Preloads models for ids 0 to carTypes.size()-1; ids already cached, such as the selected
		// car, are returned as they are.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for(int i = 0; i < GameConfig.instance().carTypes.size(); i ++){
					// 加载模型
					getCar(i);
				}
			}
		}).start();
	}
	
	/**
	 * Ignores x and y: the camera always sits at (0, -2.588, -9.659), 10 units from the origin at
	 * a 15 degree elevation, looking at the origin.
	 */
	public void moveCamera(float x, float y){
		camera_vec = SimpleVector.create(0,-(float) (Math.sin(Utils.angleToRadian(angle_to_camera)) * length_to_car), -(float) (Math.cos(Utils.angleToRadian(angle_to_camera)) * length_to_car));
		camera.setPosition(camera_vec);
		camera.lookAt(SimpleVector.create(0, 0, 0));
	}
	
	@Override
	public void update(float dt){
		super.update(dt);
		// ind rises with dt and wraps to -1 once it exceeds 1.
		ind+=dt;
		if(ind>1){
			ind=-1;
		}
		
		if(garagExecutor!=null){
			garagExecutor.update(dt);
		}
		if(dengExecutor !=null){
			dengExecutor.update(dt);
		}
		if(ledExecutor !=null){
			ledExecutor.update(dt);
		}
		// The two ground rings spin in opposite directions, at 1 and 0.6 rad per unit of dt.
		if(effect_dimian != null){
			effect_dimian.rotateY(1f * dt);
		}
		if(effect_dimianw != null){
			effect_dimianw.rotateY(-0.6f * dt);
		}
		// Offsets grow by rate·dt; at 0.5 the texture shifts one full width every 2 units of dt.
		if(chetouUv != null){
			chetouUv.translate(0.5f * dt, 0.0f, 0);
		}
		if(cheshenUv != null){
			cheshenUv.translate(0.6f * dt, 0.0f, 0f);
		}
		if(cheweiUv != null){
			cheweiUv.translate(0f, 0.8f * dt, 0);
		}
		if(chetouUv2 != null){
			chetouUv2.translate(0.9f * dt, 0.0f, 0f);
		}
		if(lfengUv != null){
			lfengUv.translate(0.0f, 0.7f * dt, 0);
		}
		if(ldengUv != null){
			ldengUv.translate(0.0f, 1f * dt, 0);
		}
		if(lshenUv != null){
			lshenUv.translate(0.0f, -1f * dt, 0);
		}
		if(lguangUv != null){
			lguangUv.translate(0.0f, 1f * dt, 0);
		}
		
		if(current_car != null){
			// Any exception from the car update or rotation is swallowed, so the frame still
			// finishes.
			try{
				current_car.update(dt);
				
				// Idle spin adds 10 degrees per unit of dt; starting at 3 rad, it reaches about
				// 3.524 after 3 units. Clearing then reapplying Y and X makes the rotation
				// absolute rather than cumulative, and the garage gets the same rotation so the
				// two stay aligned.
				if(rotate_axis!=null){
					rotate_axis.y += 0.17453294f * dt;
					// 车的动画
					current_car.clearRotation();
					
					current_car.rotateY((rotate_axis.y));
					current_car.rotateX(rotate_axis.x);
					
					garage.clearRotation();
					garage.rotateY((rotate_axis.y));
					garage.rotateX(rotate_axis.x);
				}
				
				// Drag yaw is applied only after the upgrade transition has finished, and only on
				// frames where it differs from the last value applied, tracked in move_y.
				if(canberotate && view_mode == UPGRADE_MODE && move_y != upgrade_mode_angle.y){
					move_y =  upgrade_mode_angle.y;
					// 车的动画
					current_car.clearRotation();
					
					current_car.rotateY((upgrade_mode_angle.y));
					
					garage.clearRotation();
					garage.rotateY((upgrade_mode_angle.y));
				}
			}catch(Exception e){
			}
		}
	}
	
	float sx = 0, sy= 0;
	boolean auto_rotate = true;
	/**
	 * startPosX of -1 means no drag is in progress.
	 */
	float startPosX = 0,move_y=0;
	boolean canberotate=false;
	/**
	 * While non-null, update spins the car and garage each frame; changeMode clears it when
	 * entering upgrade mode.
	 */
	SimpleVector rotate_axis= null;
	
	@Override
	public boolean handleEvent(XMotionEvent event){
		// A horizontal drag turns the yaw 0.01 rad per pixel: dragging 100 px left adds 1 rad
		// before normalizing. Returning false leaves the event unconsumed.
		if(touch_id < 0 || event.getID() == touch_id){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				startPosX = event.getX();
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				
			// After an UP reset, the first MOVE only anchors the position, so the yaw does not
			// jump.
			if(startPosX<0){
				startPosX = event.getX();
			}
			float delta_x = (startPosX - event.getX());
			
			upgrade_mode_angle.y += delta_x * 0.01f;
			upgrade_mode_angle.y = Utils.normalRadian(upgrade_mode_angle.y);
			startPosX = event.getX();
			}else
			if(event.getAction() == MotionEvent.ACTION_UP){
				startPosX =-1;
			}
		}
		
		return false;
	}
	
	/* 当前选种了某种车，载入此车的模型 */
	public void selectCar(int car_id){
		// 取消当前车辆
		if(current_car != null && current_car.getCarID() != car_id){
			// Hides the previous car only when a different id is chosen.
			current_car.setVisibility(false);
		}
		// May build the model on this thread if the preload thread has not reached it yet.
		current_car = getCar(car_id);
		current_car.setVisibility(true);
		// Transforms are cleared so the pose below is set fresh instead of adding to the last one;
		// the view-mode literals match view_mode_pos and a 10 degree tilt.
		current_car.clearTranslation();
		current_car.clearRotation();
		
		if(view_mode == VIEW_MODE){
			current_car.translate(SimpleVector.create(1.5f,0.6f, -1f));
			current_car.rotateX(0.17453294f);
			current_car.rotateY(0f);
			current_car.rotateZ(0f);
		}else if(view_mode == UPGRADE_MODE){
			current_car.translate(upgrade_mode_pos);
			current_car.rotateX(0);
			current_car.rotateY(upgrade_mode_angle.y);
			current_car.rotateZ(0f);
		}
		
		// Car 9 effects are built on first selection only: each cache mesh is cloned with additive
		// blending, culling off and its own scrolling texture matrix. The field ends up holding
		// the last clone, which is the one parented to the car. Later selections only toggle
		// visibility.
		if(car_id==9){
			if(effect_chetou==null){
				effect_chetou = Object3D.createDummyObj();
				effect_cheshen = Object3D.createDummyObj();
				effect_chewei = Object3D.createDummyObj();
				effect_chetou2 = Object3D.createDummyObj();
				
				Object3D[] chetou=CarModelCache.instance().getEffectTou();
				chetouUv = new Matrix();
				cheshenUv = new Matrix();
				cheweiUv = new Matrix();
				chetouUv2 = new Matrix();
				
				for(Object3D o :chetou){
					effect_chetou=o.cloneObject();
					effect_chetou.setTexture(ResDefine.GameModel.JIDI_EFFECT_CHESHEN_TEX);
					effect_chetou.setTransparency(255);
					effect_chetou.setTextureMatrix(chetouUv);
					effect_chetou.setCulling(false);
					effect_chetou.build();
					effect_chetou.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_chetou);
				}
				current_car.addChild(effect_chetou);
				
				Object3D[] chetou2=CarModelCache.instance().getEffectTou2();
				for(Object3D oo :chetou2){
					effect_chetou2=oo.cloneObject();
					effect_chetou2.setTexture(ResDefine.GameModel.JIDI_EFFECT_LUOXUAN_TEX);
					effect_chetou2.setTransparency(255);
					effect_chetou2.setTextureMatrix(chetouUv2);
					effect_chetou2.setCulling(false);
					effect_chetou2.build();
					effect_chetou2.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_chetou2);
				}
				current_car.addChild(effect_chetou2);
				effect_chetou2.clearTranslation();
				
				Object3D[] cheshen=CarModelCache.instance().getEffectShen();
				for(Object3D ooo :cheshen){
					effect_cheshen=ooo.cloneObject();
					effect_cheshen.setTexture(ResDefine.GameModel.JIDI_EFFECT_CHESHEN_TEX);
					effect_cheshen.setTransparency(255);
					effect_cheshen.setTextureMatrix(cheshenUv);
					effect_cheshen.setCulling(false);
					effect_cheshen.build();
					effect_cheshen.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_cheshen);
				}
				current_car.addChild(effect_cheshen);
				
				Object3D[] chewei=CarModelCache.instance().getEffectWei();
				for(Object3D oooo :chewei){
					effect_chewei=oooo.cloneObject();
					effect_chewei.setTexture(ResDefine.GameModel.JIDI_EFFECT_CHEWEI_TEX);
					effect_chewei.setTransparency(255);
					effect_chewei.setTextureMatrix(cheweiUv);
					effect_chewei.setCulling(false);
					effect_chewei.build();
					effect_chewei.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_chewei);
				}
				current_car.addChild(effect_chewei);	

			}else{
				effect_chetou.setVisibility(true);
				effect_chetou2.setVisibility(true);
				effect_cheshen.setVisibility(true);
				effect_chewei.setVisibility(true);
			}
		}else{
			if(effect_chetou!=null)effect_chetou.setVisibility(false);
			if(effect_chetou2!=null)effect_chetou2.setVisibility(false);
			if(effect_cheshen!=null)effect_cheshen.setVisibility(false);
			if(effect_chewei!=null)effect_chewei.setVisibility(false);
		}
		
		// Car 8 effects follow the same build-once pattern, each shown again on every selection of
		// car 8.
		if(car_id==8){
			current_car.setScale(1);
			if(effect_ldeng==null){
				Object3D[] ldeng=CarModelCache.instance().getEffectLdeng();
				ldengUv = new Matrix();
				for(Object3D o :ldeng){
					effect_ldeng=o.cloneObject();
					effect_ldeng.setTexture(ResDefine.GameModel.JIDI_EFFECT_LCHEDENG_TEX);
					effect_ldeng.setTransparency(255);
					effect_ldeng.setTextureMatrix(ldengUv);
					effect_ldeng.setCulling(false);
					effect_ldeng.build();
					effect_ldeng.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_ldeng);
				}
				current_car.addChild(effect_ldeng);
			}
			effect_ldeng.setVisibility(true);
			
			if(effect_lshen==null){
				Object3D[] lshen=CarModelCache.instance().getEffectLshen();
				lshenUv = new Matrix();
				for(Object3D o :lshen){
					effect_lshen=o.cloneObject();
					effect_lshen.setTexture(ResDefine.GameModel.JIDI_EFFECT_LCHESHEN_TEX);
					effect_lshen.setTransparency(255);
					effect_lshen.setTextureMatrix(lshenUv);
					effect_lshen.setCulling(false);
					effect_lshen.build();
					effect_lshen.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_lshen);
				}
				current_car.addChild(effect_lshen);
			}
			effect_lshen.setVisibility(true);
			
			if(effect_lled==null){
				Object3D[] lled=CarModelCache.instance().getEffectLled();
				lledUv = new Matrix();
				for(Object3D o :lled){
					effect_lled=o.cloneObject();
					effect_lled.setTexture(ResDefine.GameModel.JIDI_EFFECT_LLED_TEX);
					// Starts with a transparency of 1; the looping fades set up below drive it
					// afterwards.
					effect_lled.setTransparency(1);
					effect_lled.setTextureMatrix(lledUv);
					effect_lled.setCulling(false);
					effect_lled.build();
					effect_lled.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_lled);
				}
				current_car.addChild(effect_lled);
			}
			effect_lled.setVisibility(true);
			
			if(effect_lguang==null){
				Object3D[] lguang=CarModelCache.instance().getEffectLguang();
				lguangUv = new Matrix();
				for(Object3D o :lguang){
					effect_lguang=o.cloneObject();
					effect_lguang.setTexture(ResDefine.GameModel.JIDI_EFFECT_LGUANG_TEX);
					effect_lguang.setTransparency(255);
					effect_lguang.setTextureMatrix(lguangUv);
					effect_lguang.setCulling(false);
					effect_lguang.build();
					effect_lguang.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_lguang);
				}
				current_car.addChild(effect_lguang);
			}
			effect_lguang.setVisibility(true);
			
			if(effect_lfeng==null){
				Object3D[] lfeng=CarModelCache.instance().getEffectLfeng();
				lfengUv = new Matrix();
				for(Object3D o :lfeng){
					effect_lfeng=o.cloneObject();
					effect_lfeng.setTexture(ResDefine.GameModel.JIDI_EFFECT_LFENG_TEX);
					effect_lfeng.setTransparency(255);
					effect_lfeng.setTextureMatrix(lfengUv);
					effect_lfeng.setCulling(false);
					effect_lfeng.build();
					effect_lfeng.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_lfeng);
				}
				current_car.addChild(effect_lfeng);
			}
			effect_lfeng.setVisibility(true);
			
			// Both ground rings clone the first getEffectDimian mesh with different textures; the
			// inner one is scaled to 0.9, and update spins them.
			if(effect_dimian ==null){
				Object3D[] dimian=CarModelCache.instance().getEffectDimian();
				if(dimian.length!=0){
					effect_dimian = dimian[0].cloneObject();
					effect_dimian.setTexture(ResDefine.GameModel.JIDI_EFFECT_DIMIANN_TEX);
					effect_dimian.setTransparency(255);
					effect_dimian.setCulling(false);
					effect_dimian.build();
					effect_dimian.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_dimian);
				}
				current_car.addChild(effect_dimian);
				effect_dimian.clearTranslation();
				effect_dimian.translate(0, 0, 0);
				effect_dimian.setScale(0.9f);
			}
			effect_dimian.setVisibility(true);
			
			if(effect_dimianw ==null){
				Object3D[] dimianw=CarModelCache.instance().getEffectDimian();
				if(dimianw.length!=0){
					effect_dimianw = dimianw[0].cloneObject();
					effect_dimianw.setTexture(ResDefine.GameModel.JIDI_EFFECT_DIMIANW_TEX);
					effect_dimianw.setTransparency(255);
					effect_dimianw.setCulling(false);
					effect_dimianw.build();
					effect_dimianw.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_dimianw);
				}
				current_car.addChild(effect_dimianw);
				effect_dimianw.clearTranslation();
				effect_dimianw.translate(0,0,0);
			}
			effect_dimianw.setVisibility(true);
			
			if(effect_deng ==null){
				Object3D[] deng=CarModelCache.instance().getEffectDeng();
				if(deng.length!=0){
					effect_deng = deng[0].cloneObject();
					effect_deng.setTexture(ResDefine.GameModel.JIDI_EFFECT_DENG_TEX);
					effect_deng.setTransparency(1);
					effect_deng.setCulling(false);
					effect_deng.build();
					effect_deng.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADDITIVE);
				    getWorld().addObject(effect_deng);
				}
				current_car.addChild(effect_deng);
				effect_deng.clearTranslation();
				// Offsets the light 0.2 along z from its parent.
				effect_deng.translate(0,0,0.2f);
			}
			
			ActionCallback ac=ActionCallback.create(new ActionCallback.Callback() {
				
				@Override
				public void action(Message msg) {
				}
			}, null);
			ActionDelay ad=ActionDelay.create(4f);
			ActionFadeTo f1=ActionFadeTo.create(0, 1, 0.2f);
			ActionFadeTo f2=ActionFadeTo.create(1, 0, 0.2f);
			ActionFadeTo f3=ActionFadeTo.create(0, 1, 0.2f);
			ActionFadeTo f4=ActionFadeTo.create(1, 0, 0.2f);
			
			// Loops forever: two fade-in/fade-out pairs, an empty callback, then a 4f delay.
			ActionRepeadForever af =ActionRepeadForever.create(ActionSequence.create(f1,f2),
							         ActionSequence.create(f3, f4),
							         ac,ad);
			
			if(dengExecutor==null){
				dengExecutor=new ActionExecutor(effect_deng);
			}
			// Started again on every selection of car 8, reusing the executor built the first
			// time.
			dengExecutor.runAction(af);
			effect_deng.setVisibility(true);
			
			
			ActionDelay ad2=ActionDelay.create(4f);
			ActionFadeTo f22=ActionFadeTo.create(0, 1, 0.2f);
			ActionFadeTo f33=ActionFadeTo.create(1, 0, 0.2f);
			ActionFadeTo f44=ActionFadeTo.create(0, 1, 0.2f);
			ActionFadeTo f55=ActionFadeTo.create(1, 0, 0.2f);
			
			ActionRepeadForever af2 =ActionRepeadForever.create(ActionSequence.create(f22,f33),
							         ActionSequence.create(f44, f55),
							         ad2);
			
			
			if(ledExecutor==null){
				ledExecutor=new ActionExecutor(effect_lled);
			}
			// Same flash-and-pause loop for the LED mesh, without the callback step.
			ledExecutor.runAction(af2);
			
			effect_lled.setVisibility(true);
			
			
		}else{
			if(effect_dimian!=null)effect_dimian.setVisibility(false);
			if(effect_dimianw!=null)effect_dimianw.setVisibility(false);
			// A non-null effect_deng or effect_lled means the car 8 branch ran and built its
			// executor, so stopAction has a target.
			if(effect_deng!=null){
				effect_deng.setVisibility(false);
			dengExecutor.stopAction();}
			if(effect_ldeng!=null)effect_ldeng.setVisibility(false);
			if(effect_lguang!=null)effect_lguang.setVisibility(false);	
			if(effect_lled!=null){
				effect_lled.setVisibility(false);
			ledExecutor.stopAction();}
			if(effect_lshen!=null)effect_lshen.setVisibility(false);	
			if(effect_lfeng!=null)effect_lfeng.setVisibility(false);	
		}
	}

	/* 改变视角模式 */
	public void changeMode(int mode){
		// Returns at once when the mode is unchanged, so repeated calls do not restart the
		// animations.
		if(view_mode != mode){
			view_mode = mode;
			// 变为可视化模式
			if(view_mode == VIEW_MODE){
				// selectCar places the car in the view pose first; the actions below then move it
				// from the upgrade pose to the view pose over 0.5, with the garage following 0.3
				// and then 0.1 above the car.
				selectCar(UserData.instance().getSelectCar());
				
				moveCamera(0, 0);
				
				/* 车的动画 */
				current_car.runAction(ActionSequence.create(
						ActionSpawn.create_2(ActionRotateTo.create_2(
								SimpleVector.create(0f,Utils.normalRadian(upgrade_mode_angle.y), 0f),
								view_mode_angle,
								0.5f),
							ActionMoveTo.create(
								upgrade_mode_pos, view_mode_pos, 0.5f)),
						ActionCallback.create(view_mode_callback, null)));
				/* 车库的动画 */
				garagExecutor.runAction(ActionSequence.create(
						ActionSpawn.create_2(ActionRotateTo.create_2(
								SimpleVector.create(0f,Utils.normalRadian(upgrade_mode_angle.y), 0f),
								view_mode_angle,
								0.5f),
							ActionMoveTo.create(
								new SimpleVector( upgrade_mode_pos.x,  upgrade_mode_pos.y + 0.3f,  upgrade_mode_pos.z), 
								new SimpleVector( view_mode_pos.x,  view_mode_pos.y + 0.1f,  view_mode_pos.z), 0.5f)),
						ActionCallback.create(view_mode_callback, null)));
			}else if(view_mode == UPGRADE_MODE){
				// If the idle spin is running, the turn starts from its current yaw so the car
				// does not jump.
				float start_y = rotate_axis != null ? rotate_axis.y : upgrade_mode_angle.y;
				// 变为强化视角
				current_car.runAction(ActionSequence.create(
						ActionSpawn.create_2(ActionRotateTo.create_2(
								SimpleVector.create(0.17453294f,Utils.normalRadian(start_y), 0f),
								upgrade_mode_angle,
								0.5f),
							ActionMoveTo.create(view_mode_pos,upgrade_mode_pos, 0.5f)),
						ActionCallback.create(upgrade_mode_callback, null)));
				/* 车库的动画 */
				garagExecutor.runAction(ActionSequence.create(
						ActionSpawn.create_2(ActionRotateTo.create_2(
								SimpleVector.create(0.17453294f,Utils.normalRadian(start_y), 0f),
								upgrade_mode_angle,
								0.5f),
							ActionMoveTo.create(
								new SimpleVector( view_mode_pos.x,  view_mode_pos.y + 0.1f,  view_mode_pos.z), 
								new SimpleVector( upgrade_mode_pos.x,  upgrade_mode_pos.y + 0.3f,  upgrade_mode_pos.z), 0.5f)),
						ActionCallback.create(upgrade_mode_callback, null)));
				// Cleared after start_y is read, so the idle spin stops and update no longer
				// overwrites the rotation while the transition plays.
				rotate_axis=null;
			}
		}
	}
	
	public boolean isLoadedCompleted(){
		return is_completed_loaded;
	}

	@Override
	protected void afterRender(float dt){
		super.afterRender(dt);
		
		// Runs the callback once, on the first rendered frame; the preload thread may still be
		// loading models at that point.
		if(!is_completed_loaded ){
			is_completed_loaded = true;
			if(finish_callback != null){
				finish_callback.run();
			}
		}
	}

	public int getViewMode(){
		return view_mode;
	}
	
	public void cleanUp(){
		// Drops this view's camera and camera_action references before the base class cleans up.
		camera = null;
		camera_action = null;
		
		super.cleanUp();
	}

	float ind=-1;
	
	@Override
	public void onResume() {
		Debug.loge("jpctcarview3d", "onResume");

		// Passes the resume on to every cached car model, including those the preload thread
		// built.
		if(cars != null){
			for(int i=0; i < cars.size(); i ++){
				cars.valueAt(i).onResume();
			}
		}
	}
}
