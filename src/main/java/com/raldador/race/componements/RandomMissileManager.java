/*
 * Schedules missile attacks on the player from a table read in the constructor and sorted. update
 * looks only at the first entry: once the player's distance passes it, the entry is removed. If
 * the player's rank is below 5 and the last car is not the player, it becomes the target with a 2
 * s countdown. When the countdown ends, missile_type 4 hits the player directly, 2 launches at a
 * random offset, and 1 launches at an offset at least half a car width from the player.
 */
package com.raldador.race.componements;

import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 随机导弹管理类.
 */
public class RandomMissileManager {

	/** 导弹列表 */
	LinkedList<RandomMissile> missile_list = new LinkedList<RandomMissile>();

	/** 目标*/
	RandomMissile target = null;

	/** 攻击计时 */
	float attack_tick = -1.0f;

	/**
	 * 构造方法
	 */
	public RandomMissileManager(String randommissiletable) {

		// 读入表格
		XDReader reader = XDReader.create(randommissiletable);
		if (reader != null) {
			int count = reader.getRecordCount();

			for (int i = 0; i < count; i++) {
				RandomMissile missile = new RandomMissile(reader);
				missile_list.addLast(missile);
			}

			// 排序
			Collections.sort(missile_list);

		} else {
			Debug.loge("TAR_RANDOMMISSILEMANAGER", "表格" + randommissiletable + "未找到");
		}
	}

	/**
	 * 更新
	 */
	public void update(float dt, CarModelGame player, JPCTGameView3D game3d) {

		// 攻击中，找一个车攻击
		if (attack_tick > 0) {
			attack_tick -= dt;

            // One-time tutorial step 7: once the countdown reaches 1.2 s, the step is recorded and
            // saved and the UI is shown. This missile is also forced to type 4, so it always hits.
            if(UserData.instance().isGameTeach(7)==false
                && attack_tick <= 1.2f
                && UserData.instance().getComeFromFlag() == 0) {
                UserData.instance().setGameTeach(7);
                UserData.instance().save();
                game3d.doUI(10, 7);
                target.missile_type = 4; // 必中导弹
            }

            // Called on every countdown frame with the player's current shield state.
            game3d.startShield(player.isShieldEnabled());

			if (attack_tick <= 0) {
                game3d.stopShield();

                // Random offset across the full road width.
                float offset = Utils.randomInRange(
                        -game3d.roadInfo.roadHalfWidth, game3d.roadInfo.roadHalfWidth);

				switch (target.missile_type) {
				case 4:
					// 必中
					player.onAttackedByMissile();
					Debug.logd("TAR_MISSILE", "必中导弹发射");
					break;
				case 2:
					// 随机
					game3d.dynaObjManager.startMissile(player.distance - 2, offset, null);
					Debug.logd("TAR_MISSILE", "随机导弹发射");
					break;
				case 1:
					// 必然不中
	                while (Math.abs(offset - player.offset) < player.info.carWidth * 0.5f) {
	                    offset = Utils.randomInRange(-game3d.roadInfo.roadHalfWidth, game3d.roadInfo.roadHalfWidth);
	                }

	                Debug.logd("TAR_MISSILE", "必然不中的导弹发射");
                    game3d.dynaObjManager.startMissile(player.distance - 2, offset, null);
                    Debug.logd("TAR_MISSILE", "随机导弹发射");
					break;

				default:
					break;
				}

				// 导弹来袭警告
				Debug.logd("TAR_MISSILE", "导弹来袭警告");

				// Clearing the target lets the next entry be checked in the same update.
				target = null;
			}
		}

		// 看是否有新的攻击
		if (target == null && missile_list.size() > 0) {
			RandomMissile missile = missile_list.peekFirst();

			if (missile.distance < player.distance) {
				// 是否在排名之列
				missile_list.removeFirst();
				if (player.getRank() < 5 && !game3d.getLastCarIsPlayer()) {
					target = missile;

					attack_tick = 2.0f;
				}
			}
		}
	}
}
