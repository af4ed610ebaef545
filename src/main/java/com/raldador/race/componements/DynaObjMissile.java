/*
 * A missile that follows the road. It is built hidden, launched by start, moved each frame by
 * update, and hidden by stop when it hits a car or flies past its range. Its position is kept as a
 * distance along the road plus a sideways offset, and place turns these into a transform from the
 * road's waypoints. When launched by a car, start picks the nearest car ahead as the target and
 * update steers toward it; without a car the missile just flies forward. Hits are tested against
 * every car in the game's list except the launcher.
 */
package com.raldador.race.componements;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.NotificationCenter;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * 动态物体导弹.
 */
public class DynaObjMissile extends Object3D {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 游戏引用
	 */
	private JPCTGameView3D game = null;

	// 模型缩放比例
	private static final float SCALE = 2.0f;

	/** 活动模式 */
	private boolean active = false;

	// 模型高度偏移
	private float up = 0;

	/**
	 * 碰撞长
	 */
	private float length;

	/**
	 * 碰撞宽
	 */
	private float width;

	/**
	 * 导弹模型
	 */
	private Object3D missile;

	/**
	 * 导弹阴影
	 */
	private Object3D shadow;
	/**
	 * 车(如果有)
	 */
	private CarModelGame car;

	/**
	 * 速度(提前转化)
	 */
	private float speed;

	/**
	 * 高度
	 */
	private static final float Y_UP = -1.2f;

	/**
	 * 速度
	 */
	private static final float SPEED = 0.277778f;

	// 导弹射程 800米
	private static final float RANGE = 800;

	/**
	 * Sideways tracking rate: offset moves at most dt * SPEED_OFFSET per update, e.g. 0.64 at dt
	 * 0.016.
	 */
	private static final float SPEED_OFFSET = 40.0f;

	/**
	 * Scratch vector reused by place on every update.
	 */
	SimpleVector sv = new SimpleVector();

	/**
	 * Set by start so update can stop the missile after it has flown more than RANGE from here.
	 */
	private float initialDistance;
	private float distance;
	private float offset;
	/**
	 * start sets this to 2, and update does nothing while it is 1 or less.
	 */
	private int effectStep = 0;
	/**
	 * 追的车
	 */
	CarModelGame target_car = null;

	public DynaObjMissile(Object3D objs, Object3D shadow, JPCTGameView3D game,
			DynaObjManager dynaObj) {
		// The object itself is an empty dummy; the missile and shadow become its children, so
		// transforming it moves both.
		super(Object3D.createDummyObj());

		this.game = game;

		// Works on a clone, so visibility and translation changes made here stay on this missile's
		// shadow.
		this.shadow = shadow.cloneObject();
		TextureCache3D.addTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
		Object3D obj = dynaObj.getMissileObjs();
		obj.setTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
		missile = obj;

		missile.setCulling(false);

		if (JPCTSurfaceView.USE_OPENGLES_2) {
			missile.setShader(ShaderManager.getInstance().getShader(
					ResDefine.SHADER.UVFLOW_SHADER));
		}

		missile.build();

		addChild(missile);
		addChild(this.shadow);

		// 碰撞区域长宽
		length = 1.0f;
		width = 1.0f;

		// 速度
		speed = SPEED;

		// 高度
		up = Y_UP;

		// 添加到场景
		game.getWorld().addObject(missile);
		// Children are added to the world as well as the parent.
		game.getWorld().addObject(this.shadow);
		game.getWorld().addObject(this);

		build();

		active = false;

		// Stays invisible until start is called.
		show(false);
	}

	/**
	 * 是否碰到车
	 * 
	 * @param car
	 * @param deltaTime
	 *            时间
	 * @return 是否碰到
	 */
	private boolean isCollideWithCar(CarModelGame car, float deltaTime) {
		// Wraps the missile's distance into one lap so it can be compared with the car's
		// distanceAbs, e.g. 1205 on a 1000 lap gives 205.
		float tempDistance = distance % car.roadInfo.fullDistance;

		// The car is too far ahead: half the length, plus the distance the car covers this frame,
		// plus 2.5. With speed 0.02 and dt 0.016 the limit is 0.5 + 0.32 + 2.5 = 3.32.
		if (tempDistance - car.distanceAbs > length / 2f + (car.speed)
				* deltaTime * 1000 + 2.5f) {
			// 车比导弹快，即使超前有距离误差也无法碰撞
			return false;
		}

		// The missile is more than 3 units past the car.
		if (car.distanceAbs - tempDistance > length / 2f + 2.5f) {
			// 导弹比车快，只要这个条件成立就无法碰撞
			return false;
		}

		float a = Math.abs(offset - car.offset);

		// The sideways gap must be within width/2 + 4 = 4.5 for a hit.
		if (a > width / 2f + 4.0f) {
			return false;
		}

		return true;
	}

	/**
	 * 放置
	 */
	private void place() {
		// 找
		RoadInfo roadInfo = game.getRoadInfo();
		float forward = roadInfo.getForward(distance);
		WayPoint wp = roadInfo.getLastWayPoint(distance);

		// 上次的变换
		getTranslation(sv);
		// Undoes the previous translation, so each call places the missile absolutely instead of
		// adding to the old position.
		sv.scalarMul(-1.0f);
		translate(sv);

		// Rotation is rebuilt from the waypoint angles every call; the PI/2 term turns the model
		// to face along the road.
		clearRotation();
		rotateX(wp.angleV);
		rotateY(-wp.angleH + (float) Math.PI / 2f);

		// 放置
		sv.set(wp.posAside(forward, -offset));
		translate(sv);
	}

	/**
	 * 显示和隐藏
	 * 
	 * @param visible
	 *            是否显示
	 */
	private void show(boolean visible) {
		missile.setVisibility(visible);
		shadow.setVisibility(visible);
	}

	/**
	 * 开始攻击
	 * 
	 * @param car
	 */
	private void triggerAttack(CarModelGame car) {
		// Stops first so the missile cannot hit a second car, then posts the notification and
		// tells the car it was hit.
		stop();

		Debug.logd("TAR_Missile", "导弹击中一辆车");

		NotificationCenter.sharedNotificationCenter().post("missile_attack");
		car.onAttackedByMissile();
	}

	/**
	 * 是否处于活动模式
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * 开始
	 * 
	 * @param distance
	 *            起始距离
	 * @param offset
	 *            偏移
	 */
	public void start(float distance, float offset) {
		// With no car there is no target, so the missile flies straight.
		start(distance, offset, null);
	}

	/**
	 * 开始
	 * 
	 * @param distance
	 *            起始距离
	 * @param offset
	 *            偏移
	 * @param car
	 *            追的车
	 */
	public void start(float distance, float offset, CarModelGame car) {
		// 设置
		this.car = car;
		this.distance = distance;
		this.offset = offset;

		// 清除导弹和阴影的位移
		missile.clearTranslation();
		// Clearing first keeps repeated launches from stacking the Y_UP drop.
		shadow.clearTranslation();

		// 设置模型大小和高度
		missile.setScale(SCALE);
		missile.translate(0, up, 0);

		// 设置模式
		active = true;

		// 记录初始距离
		initialDistance = distance;

		// 显示导弹和阴影
		show(true);

		// 寻找
		target_car = null;
		// Picks the car with the smallest lead over the launcher that is still more than 3.
		// Launcher at 100 with cars at 102, 110 and 150 gives 110; the launcher itself has a lead
		// of 0 and is skipped.
		if (game != null && game.getCarList() != null && car != null) {
			float min = Float.MAX_VALUE;
			for (CarModelGame c : game.getCarList()) {
				float df = c.distance - car.distance;

				if (df > 3.0f && df < min) {
					target_car = c;

					Debug.logd("TAR_MISSILE", "找到目标");
					min = df;
				}
			}
		}

		effectStep = 2;
	}

	/**
	 * 停止导弹
	 */
	public void stop() {
		active = false;
		show(false);
	}

	/**
	 * 导弹更新
	 */
	public void update(float dt) {
		// 若少于1步，不作处理
		if (!active || effectStep <= 1) {
			return;
		}

		// 导弹移动
		float df = speed * dt * 1000;
		if (speed > 0) {
			if (target_car != null) {
				if (distance < target_car.distance) {
					// 距离追
					distance += df;
					// Clamped so the missile never passes the target's distance.
					if (distance >= target_car.distance) {
						distance = target_car.distance;
					}
				}

				// 偏移追

				float off = target_car.offset - offset;

				// 目标到当前的偏移
				float temp = Math.abs(off);
				if (temp > 0.001) {
					float des_spd = temp / SPEED_OFFSET;
					// Moves one capped step toward the target's sign when the gap needs longer
					// than dt. Otherwise it snaps: a gap of 2 needs 0.05 > 0.016, so it moves
					// 0.64.
					if (des_spd > dt) {
						// 剪掉 droff
						float droff = dt * SPEED_OFFSET;
						offset += off / temp * droff;
					} else {
						// 直接追上
						offset = target_car.offset;
					}
				} else {
					offset = target_car.offset;
				}
			} else {
				distance += df;
			}

			place();
		}

		// 碰撞检测
		if (game != null && game.getCarList() != null) {
			for (CarModelGame car_2 : game.getCarList()) {
				// The launching car is never hit.
				if (car != null && car_2.equals(car)) {
					// 放过发车的NPC
					continue;
				}
				if (isCollideWithCar(car_2, dt)) {
					triggerAttack(car_2);
					// Only the first car hit counts, and the range check is skipped that frame.
					return;
				}
			}
		}

		// 判断是否到了最大距离
		if (distance - initialDistance > RANGE) {
			stop();
		}
	}

}
