/*
 * Holds static tuning values for car physics, jumps, AI turning and the camera shake and nitro
 * camera moves. Other classes read these values directly; CarInfo, for example, takes its offset
 * from car_control_offset. init parses a JSON string, logs it and shows a toast with the current
 * camera values, and a parse failure is logged together with the input.
 */
package com.raldador.race.data;

import a5game.common.XTool;

import android.util.Log;

import org.json.JSONObject;

public class ConfigDebug {

	public static float car_acc = 1.0f;
	/**
	 * 跳跃时的旋转速度
	 */
	public static float car_turn_scale = 1.3f;

	/**
	 * 地面的碰撞时，车辆的后面会有一个方向的偏转
	 */
	public static float car_normal_back = 6.6f;
	public static float car_normal_top = 2.0f;
	/**
	 * npc车辆的转向控制
	 */
	public static float npc_ai_turn_control = 4.0f;

	public static float car_control_offset = 0.45f;

	public static float car_jump_speed = 120f;

	public static float car_gravity = 15f;

	public static float ro_x = 0f;
	public static float ro_y = 0f;
	public static float ro_z = 0f;

	public static float CAMERA_SHAKE_LEFT = 0.1f;
	public static float CAMERA_SHAKE_UP = 0.1f;
	public static float CAMERA_NOS_MOVE_OUT = 3f;
	public static float CAMERA_NOS_MOVE_UP = 0.5f;
	public static float CAMERA_NOS_MOVE_SPEED = 4f;

	/**
	 * Returns def when the key is missing or not numeric, because the JSON exception is caught.
	 */
	private static float getFloat(JSONObject json, String name, float def) {
		float f = def;
		try {
			f = (float) json.getDouble(name);
		} catch (Exception e) {
		}
		return f;
	}

	public static void init(String json_str) {
		if (json_str != null) {

			try {
				JSONObject json = new JSONObject(json_str);
				Log.e("CongifDebug", " Config Debug ====" + json.toString());

				XTool.showToast("shake_left:" + CAMERA_SHAKE_LEFT + "  shake_up:" + CAMERA_SHAKE_UP
						+ "  move_out:" + CAMERA_NOS_MOVE_OUT + "  move_up" + CAMERA_NOS_MOVE_UP
						+ "  move_speed:" + CAMERA_NOS_MOVE_SPEED);
			} catch (Throwable e) {

				Log.e("CongifDebug", "Init Error; input str is :" + json_str);
			}

		}
	}
}
