/*
 * Holds game-wide tuning constants: the screen size, three camera presets (nitro, normal and gold)
 * each given as a pull-back distance, a lift height and a look angle, drift nitro limits and
 * rates, the shield tip duration, eight two-value start slots for versus races and three drift
 * trophy distances.
 */
package com.raldador.race.data;

import com.raldador.tools.ScreenManager;

public class G {
	/**
	 * Read once from the shared screen manager when the class is first initialised and truncated
	 * to int; these two fields are not final, so other code may reassign them.
	 */
	public static int DEFAULT_SCREEN_WIDTH = (int)ScreenManager.sharedScreenManager().getWidth();
	public static int DEFAULT_SCREEN_HEIGHT = (int)ScreenManager.sharedScreenManager().getHeight();
	
	public static final String CAR_VIEW_3D_TOUCH = "CarView3D_TOUCH";
			
	//摄像机
	public static final float CAMERA_NOS_MOVE_OUT = 15;
	public static final float CAMERA_NOS_MOVE_UP = 2.8f;
	/**
	 * 8 degrees converted to radians, about 0.1396.
	 */
	public static final float CAMERA_NOS_LOOK_ANGLE = (float)(8 * Math.PI / 180.0f);
	
	public static final float CAMERA_NORMAL_MOVE_OUT = 6.5f;
	public static final float CAMERA_NORMAL_MOVE_UP = 2.2f;
	public static final float CAMERA_NORMAL_LOOK_ANGLE = 0.1f;
	public static final float CAMERA_NORMAL_FOV = 1.4f;
	
	public static final float CAMERA_GOLD_MOVE_OUT = 15;
	public static final float CAMERA_GOLD_MOVE_UP = 4f;
	public static final float CAMERA_GOLD_LOOK_ANGLE = 0.08f;
	public static final float CAMERA_GOLD_FOV = 1.4f;
	
	//氮气阈值上限
	public static final float DRIFTACC_LIMIT = 100 * 0.55f;	
	//氮气阈值最大
	public static final float DRIFTACC_MAX = 210f;
	//飘移加速率
	public static final float DRIFTACC_RATE = 100 * 0.55f;	
	//磨胎时加速减少值
	public static final float DRIFTACC_REDUCE = 1f;	
	//无敌提示播放时间
	public static final float SHIELD_TIPS_DURING = 2f;
	
	// 用来配置对战时车辆的起始位置
    public static final float[][] CAR_START_POS = {
            {0.0f, 0.0f}, {10.0f, 0.667f}, {30.0f, -0.667f},
            {50.0f, 0.667f}, {70.0f, -0.667f}, {90.0f, 0.667f},
            {110.0f, -0.667f}, {130.0f, 0.667f}
    };
	//奖杯距离
	public static final float[] GAME_DRIFT_AWARD_DIST = {150.0f, 250.0f, 400.0f};
}
