/*
 * Runs one race inside a jPCT 3D world. The first update() call runs initialize(), which reads the
 * level chosen in UserData and builds the map, light, scene, cars, items and gold. A packed status
 * field then steps the race through world load, preload, game enter, the timed entry show, the
 * race, the race end and the game end. Each frame, update(float) applies steering from touch or
 * tilt, and update(FrameBuffer, float) advances cars, managers, drift tracking and the camera for
 * the current phase. checkAndExecuteGameEnd() scores the run, writes rewards into UserData and
 * fills gameTaskResult, which is sent to the parent GameStateView in messages.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Message;

import com.raldador.camera.CameraFiniteAction;
import com.raldador.camera.CameraListener;
import com.raldador.camera.CameraMoveTo;
import com.raldador.camera.CameraRotateTo;
import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.JPCTView3D;
import com.raldador.race.ai.AIControlSpeed;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.CarType;
import com.raldador.race.data.ConfigDebug;
import com.raldador.race.data.DriftData;
import com.raldador.race.data.G;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.MarkPoint;
import com.raldador.race.data.RankManager;
import com.raldador.race.data.TeachMessage;
import com.raldador.race.data.UserData;
import com.raldador.race.effects.BlitEffectSpeed;
import com.raldador.race.effects.Camera3D;
import com.raldador.race.effects.MissileWarnEffect;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.raldador.tools.XDReader;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import speedbase.android.realbotou.com.LevelData;
import speedbase.android.realbotou.com.MapComponent;
import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * Extends JPCTView3D, which supplies getWorld(), getFrameBuffer(), gl_surface and the
 * update/afterRender hooks used throughout; the view does nothing until its first update() builds
 * the race.
 */
public class JPCTGameView3D extends JPCTView3D{

    /**
     * Button ids returned by GameViewUI.mapTouchToButton(). handleTouchEvent() acts on LEFT and
     * RIGHT when a touch goes down, and on the missile, gas, shield, pause and camera buttons when
     * it comes up.
     */
    public static final int BTN_ID_LEFT = 1;
    public static final int BTN_ID_RIGHT = 2;
    public static final int BTN_ID_CAMERA = 3;
    public static final int BTN_ID_PAUSE = 4;
    public static final int BTN_ID_MISSILE = 5;
    public static final int BTN_ID_GAS = 6;
    public static final int BTN_ID_SHIELD = 7;

    /**
     * status keeps the primary phase in the high byte and a sub-step in the low byte, and is read
     * and written through these masks with Utils helpers; for example 0x0407 is the prepare phase
     * at its first entry step.
     */
    private static final int KPrimStatusMask = 0xff00;
    private static final int KSubStatusMask = 0x00ff;

    /**
     * Primary phases in the order update() moves through them. resetRace() always drops back to
     * GameEnter, and the end of the race jumps straight to RaceEnd and then GameEnd.
     */
    private static final int KPrimStatusNone = 0x0000;
    private static final int KPrimStatusWorldLoad = 0x0100;
    private static final int KPrimStatusTexturePreload = 0x0200;
    private static final int KPrimStatusGameEnter = 0x0300;
    private static final int KPrimStatusPrepare = 0x0400;
    private static final int KPrimStatusRace = 0x0500;
    private static final int KPrimStatusRaceEnd = 0x0600;
    private static final int KPrimStatusGameEnd = 0x0700;

    /**
     * Low-byte sub-steps. Under the prepare phase, Count1 to Count4 time the entry show, which
     * advances when timeSinceGameEntered passes 5000, 6000, 7000 and 8000 ms. Under the race-end
     * phase, Win and Fail record the outcome.
     */
    private static final int KSubStatusCount1 = 0x07;
    private static final int KSubStatusCount2 = 0x08;
    private static final int KSubStatusCount3 = 0x09;
    private static final int KSubStatusCount4 = 0x0a;
    private static final int KSubStatusWin = 0x0b;
    private static final int KSubStatusFail = 0x0c;

    /**
     * The follow profile snaps to its target within this distance, and the roll tilt snaps within
     * the angle below, so the easing code ends on an exact match instead of creeping toward the
     * target forever.
     */
    private static final float KCameraFollowThreashold = 0.010f;
    private static final float KCameraTiltThreashold = 0.001f;
    /**
     * onSensorChanged() adds a reading and then drops the oldest once the list reaches this size,
     * so the average uses at most seven readings.
     */
    private static final int KSensorListCount = 8;
    private static final float KBulletTimeFactor = 0.10f;

    /**
     * View modes read by cameraViewUpdate() and set through setViewMode(). TrackRandom never stays
     * current, because setViewMode() immediately replaces it with one of the two track modes.
     */
    public static final int KViewModeFollowBack = 0;
    public static final int KViewModeFollowFront = 1;
    public static final int KViewModeFollowSide = 2;
    public static final int KViewModeFollowBehind = 3;
    public static final int KViewModeTrackHigh = 4;
    public static final int KViewModeTrackLow = 5;
    public static final int KViewModeDriver = 6;
    public static final int KViewModeTrackRandom = 7;
    public static final int KViewModeNormal = -1;

    /**
     * Seconds a broken drift waits in cooldown before onPlayerDriftFinish() closes it.
     * onPlayerDriftBreak() sets it, and the race loop counts it down.
     */
    private static final float KDriftCoolDownDuration = 0.3f;
    /**
     * Tilt steering band. Averaged readings with a magnitude below 1.2 stop steering. Magnitudes
     * from 1.2 to 4.0 map linearly onto a steering factor from 0.5 to 2, and stronger tilt is
     * clamped to 2.
     */
    private static final float KSensorYMin = 1.2f;
    private static final float KSensorYMax = 4.0f;
    private static final float KSensorFactorMin = 0.5f;
    private static final float KSensorFactorMax = 2;
    /**
     * Static flag that is true while the entry show lets the cars drive themselves. The prepare
     * phase moves cars only while it is set, and startRace() clears it.
     */
    public static boolean BeginShow = false;
    GameStateView parent = null;
    Context context = null;

    /**
     * Starts at KPrimStatusNone, so the first update() runs initialize().
     */
    private int status = KPrimStatusNone;
	private BlitEffectSpeed effectSpeed = null;
    private RoadEffectManager roadEffectManager = null;
	
	/**
	 * A single light at full white intensity, created in initialize() before the scene is loaded.
	 */
	Light sun = null;
	private boolean active = true;
	private SceneA scene = null;
	private MapComponent mc = null;
	private Camera3D camera = null;
	public RoadInfo roadInfo = null;
	public LevelInfo level = null;
	private GameViewUI ui = null;
	public DynaObjManager dynaObjManager = null;
	public RoadItemManager roadItemManager = null;
	private RoadGoldManager roadGoldManager = null;
	private RandomMissileManager randomMissileManager = null;
	/**
	 * drift_info and drift_teach receive the same records from the map's drift file, and each list
	 * is sorted. drift_teach drives the drift tutorial on the first career level and is indexed by
	 * drift_id.
	 */
	public ArrayList<DriftData> drift_info = new ArrayList<DriftData>();
    public LinkedList<DriftData> drift_teach = new LinkedList<DriftData>();
    /**
     * Pending tutorial prompts. Each prompt fires once, during the race, when the player's
     * distance reaches its teach_distance, and is then removed.
     */
    private LinkedList<TeachMessage> teach_distence = null;
	public ParticleManager particleManager = null;
    private MissileWarnEffect missileWarn = null;

    /**
     * Lap-2, lap-3 and finish signs built by createFinishLine(). They exist only for level type 1
     * and stay null otherwise, in which case showLapTip() does nothing with them.
     */
    private ArrayList<Object3D> lap_2 = null;
    private ArrayList<Object3D> lap_3 = null;
    private ArrayList<Object3D> lap_finish = null;

	/**
	 * Nested pause count. pause() raises it, and resume() lowers it and clamps it at zero.
	 * isPaused() is true while it is positive.
	 */
	private int pauseCount = 0;
	
	/**
	 * cars holds every car still in the race and is sorted by rank in updateRanking().
	 * player.update() and getCarList() use whichever of cars and SpecialCars is larger.
	 * SpecialCars stays empty in level type 4, where cars also holds the spawned robots.
	 */
	ArrayList<CarModelGame> cars = null;
	ArrayList<CarModelGame> removedCars = null;
    ArrayList<CarModelGame> SpecialCars = null;

	public CarModelGame player = null;
    /**
     * Set by updateRanking(). last_car_interval is the distance by which the player leads the car
     * ranked just behind, or -1 when the player is last. last_car_offset is that car's offset
     * divided by the road width, plus 0.5.
     */
    private float last_car_interval = -1f;
    private float last_car_offset = 0f;
	/**
	 * Knockout timer for level type 2. The first elimination comes after 25 seconds, and each
	 * later one 15 seconds after the previous.
	 */
	private float knockout_tick = 25;
	/**
	 * Distance covered while drifting, added up in onPlayerDriftRunning(). Level type 3 is won
	 * when it reaches level.pass_condition, and that type scores drift_count * 5.
	 */
	private float drift_count = 0f;
	// 起点计时从载入完成开始
	private long timeSinceGameEntered = 0;
	// 起点计时从按下开始
	private long timeSinceRaceStarted = 0;
	/**
	 * Gold picked up this race. onPlayerPickGold() also copies it into the task result as
	 * getGoldNum.
	 */
	private int eatGoldScore = 0;
	private int eatCardCount = 0;  //拾取卡牌计数
	/**
	 * goldMult is the gold reward, recomputed when the game ends. goldTimeMult is passed to the UI
	 * every race frame.
	 */
	public int goldMult = 1;
	public int goldTimeMult = 1;
	/**
	 * Lap count computed as the distance limit divided by the track length, rounded half up. For
	 * example, 3000 over 1000 gives 3 laps, and 2400 over 1000 gives 2.9, truncated to 2.
	 */
	public int total_round = 0;
	/**
	 * Suffixes for a tournament's random missile file, which is read as
	 * data/missile_<suffix>_data.xd.
	 */
	private String[] missile_list = {"a","b","c"};
	public boolean hasStory = false;
	public float showStoryPointDistance = 100;
	public int npcdestroyNum = 0;
	/**
	 * Seconds since the race ended. At 1.5 seconds the phase becomes game end and the result is
	 * posted to the parent.
	 */
	private float fxBreakLineEffectElapse = 0;
	/**
	 * Time of the last call accepted by doCDSound(). A new call is accepted only after more than
	 * 20 seconds.
	 */
	private long soundvssoundCD;
	
	/**
	 * Extra yaw of the chase camera. While turning it swings against the turn, clamped to ±π/4;
	 * otherwise it eases back to zero.
	 */
	private float camRotation = 0;	
	/**
	 * Follow profile as a vector: x is how far the camera backs out, y is how far it lifts, and z
	 * is the pitch. The current profile eases toward the target every frame, and boost, nos and
	 * fly effects change the target.
	 */
	private SimpleVector cameraFollowTargetProfile = new SimpleVector();
	public SimpleVector cameraFollowCurProfile = new SimpleVector();
	/**
	 * Camera roll while turning. The target is ±0.12217305 rad (7 degrees) during a turn and 0
	 * otherwise, and the current angle eases toward it.
	 */
	private float cameraTiltCurAngle;
	private float cameraTiltTargetAngle;
	/**
	 * Base camera profile, filled by loadCameraProfile(). The follow target returns to these
	 * values whenever boost or nos ends.
	 */
	private float cameraProfileFov;
	private float cameraProfileOut;
	private float cameraProfileUp;
	private float cameraProfileAngleX;
	/**
	 * Camera tour steps. Each float[] holds a view mode, a duration in seconds, then optional
	 * parameters for that mode. cameraTourIdx is the current step, or -1 when no tour runs.
	 */
	private ArrayList<float[]> cameraTourProfile;
	private int cameraTourIdx = -1;
	private float[] cameraTourParam;
	private float cameraTourDuration;
	private float cameraTourTick;
	/**
	 * When true, the race phase places the camera through cameraViewUpdate() and the tour; when
	 * false, it uses cameraFollow().
	 */
	private boolean cameraByViewMode = false;
	private int cameraViewMode;
	private SimpleVector cameraFixPosition;
	
	/**
	 * State of the current drift run: the begin flag, the distance where the run started, the
	 * distance so far, the highest award tier reached, the cooldown after a break (-1 when idle)
	 * and the longest run this race.
	 */
	private boolean fxDriftBegin = false;
	private float fxDriftBeginDist = 0;
	private float fxDriftCurDist = 0;
	private int fxDriftCurAward;
	private float fxDriftCoolDownTick = -1;
	private float fxDriftMaxDist = 0;
	
	/**
	 * Orbit action used during the entry show. It is set to null at the close-up step, after which
	 * the show camera only looks at the player.
	 */
	private CameraRotateTo rotateTo = null;

	/**
	 * Spawn marks for level type 4, read from the stage file and sorted by distance.
	 * robotPointIndex is where the per-frame scan starts, and it wraps to 0 after the last mark.
	 */
	private ArrayList<MarkPoint> robotCarPoint;
	private RoadRobotCarManager robotManager;
	private int robotPointIndex = 0;
	/**
	 * Index in drift_teach of the next tutorial drift. When it reaches 3, tutorial 3 is marked as
	 * seen.
	 */
	private int drift_id = 0;
	private boolean b_play = false;
    /**
     * Result of the race. It is filled during and after the race and handed to the parent on
     * pause, on the end of a story and at game end.
     */
    private GameTaskResult gameTaskResult = new GameTaskResult();

    /**
     * Driver skills, set in initialize() from the main and second driver roles. Each role enables
     * at most one skill, the first that matches in a fixed order, and the two roles' flags add
     * together.
     */
    private boolean is_forever_shield= false;
    private boolean is_destroycar_skill = false;
    private boolean is_startuseitem_gas = false;
    private boolean is_missletolightning = false;
    private boolean is_autousemissile = false;
    /**
     * Seconds until the auto-missile skill fires. It is -1 when the skill is off and is reset to
     * 25 after each shot.
     */
    private float skill_autousemissile_time = -1;
    /**
     * Level index with the 2000 (arena) or 1000 (tournament) offset removed. It is 0 for gold and
     * prologue games, and checkGameTaskProgress() reads it.
     */
    private int playIndex = -1;
    private boolean b_arena_game = false;
    /**
     * Star count last shown. getTaskResult() pushes a new value to the UI when the stored stars
     * differ from it.
     */
    private int star_cache = 0;

    /**
     * Recent tilt readings; their average is the value used for steering.
     */
    ArrayList<Float> sensorList = new ArrayList<Float>();
    private CameraMoveTo action = null;
	/**
	 * Waypoint where the next story flyover leg starts. Each leg flies to the waypoint 40 further
	 * on, a finished leg adds another 100, and the index is always wrapped to the number of
	 * waypoints.
	 */
	private int showCameraIndex = 20;

    /**
     * While paused, this adds up frame time so the surface is re-rendered about every 0.3 seconds.
     */
    float pause_time = 0f;
    /**
     * Seconds left of vertical pitch jitter, set by shakeScreenY(). It is -1 when no jitter runs.
     */
    float shake_y_ticket = -1f;
    private Object3D finish_line = null;
    float shake_screen = 0f;
    /**
     * Roll shake switch. It stays on while shake_ticket counts down in update(float).
     */
    boolean is_shake = false;
    /**
     * Spring state of the camera bounce. flyShakeScreen() gives it a negative speed, and
     * cameraFollow() integrates it back toward zero.
     */
    private float fly_shake_y_speed = 0f;
    private float fly_shake_y = 0f;
    private float fly_shake_acc = 0f;
    /**
     * Set through setGas(). While on, the chase camera gets random pitch and roll jitter.
     */
    private boolean is_gas = false;
    /**
     * Time of the last overtaking sound, or -1 before the first one.
     */
    long beyond_snd_timeTamp = -1;
    float shake_ticket = -1f;
    /**
     * Perfect-drift gauge. It grows with the distance drifted since drift_start_pos (-1 when none)
     * and is clamped to 0..210. Over 55 at the end of a drift it starts a boost, and the gauge
     * then drains at 55 per second while is_under_acc_state. drift_check_point is the last
     * distance counted into drift_count (-1 when not drifting), and drift_save_length keeps the
     * drained level.
     */
    float drift_length = 0f;
    float drift_start_pos = -1f;
    boolean is_under_acc_state = false;
    float drift_check_point = -1f;
    private float drift_save_length = 0f;
    /**
     * Pointer ids holding the left and right steer buttons, or -1 when released. After a release
     * they become bits 1 and 2 that decide the steering.
     */
    int touch_id_l = -1;
    int touch_id_r = -1;
    /**
     * Steering state shared by touch and tilt. touchTurnValue is the turn amount applied in
     * update(float); flyCarValue keeps the value the turn started with, whose sign the drift
     * tutorial checks.
     */
    private boolean touchTurn = false;
    private float touchTurnValue = 0f;
    private float flyCarValue = 0f;
    private boolean tournament_enabled = false;
    /**
     * Wall-clock time when the race started. Overtaking sounds wait until 20 seconds after it.
     */
    private long start_time;
    
    /**
     * Only stores the parent. Everything else is built by initialize() on the first update, so the
     * other members are null until then.
     */
    public JPCTGameView3D(GameStateView parent) {
		this.parent = parent;
	}

    /**
     * Adds a car at most once, so pooled robots can pass through here again without being listed
     * twice.
     */
    private void addCar(CarModelGame car){
        if (!cars.contains(car))
            cars.add(car);
    }


    /**
     * Called when the current tour step's time runs out. Below step 3, it advances one step and
     * applies it, and sends doUI(44) on reaching step 2. At step 3 it re-applies that step,
     * restarting its timer, so the tour holds there. Only an index above 3 reaches the branch that
     * ends the tour.
     */
    private void advanceCameraTour(){
        if(cameraTourIdx < 3){
            // 开始动画
            ++cameraTourIdx;
            applyCameraTour();

            if(cameraTourIdx == 2)
                doUI(44, null);
        }
        else  if(cameraTourIdx == 3){
            applyCameraTour();
        }
        else if(cameraTourIdx >= cameraTourProfile.size() - 1){
            // 结束漫游，暂停动画
            pauseCameraTour();
        }
    }


    /**
     * Loads step cameraTourIdx. Element 0 is rounded to a view mode, element 1 is the duration,
     * and any remaining elements are copied into cameraTourParam, which is null when there are
     * none. For example {0, 2.5, 0.8, 6, 3} gives follow-back for 2.5 seconds with parameters 0.8,
     * 6 and 3. It then switches the mode, zeroes the tick and places the camera at once. An
     * out-of-range index does nothing.
     */
    private void applyCameraTour(){
        if(cameraTourIdx >= 0 && cameraTourIdx <= cameraTourProfile.size() - 1){
            float[]curTourProfile = cameraTourProfile.get(cameraTourIdx);

            // 提取当前profile配置
            int viewMode = Math.round(curTourProfile[0]);
            cameraTourDuration = curTourProfile[1];
            if(curTourProfile.length > 2){
                cameraTourParam = new float[curTourProfile.length - 2];
                for(int i = 0; i<cameraTourParam.length; ++i){
                    cameraTourParam[i] = curTourProfile[i+2];
                }
            }
            else{
                cameraTourParam = null;
            }

            // 初始化相机Profile
            setViewMode(viewMode);
            cameraTourTick = 0;
            cameraViewUpdate(0, cameraTourParam);
        }
    }


	/**
	 * Places the camera relative to the player every frame. View setting 1 is a seat view just
	 * over the car center, looking 3 units along the car's direction. Setting 0 is the chase view,
	 * built from camRotation, the eased follow profile and the spring bounce. Tilt easing, shake
	 * roll and vertical jitter then apply to both views.
	 */
	private void cameraFollow(float deltaTime){

        GameSettings settings = GameSettings.instance();
        if(settings.getViewMode() == 1){
            SimpleVector v1 = new SimpleVector(player.getTransformedCenter().x, player.getTransformedCenter().y - 0.5f, player.getTransformedCenter().z);
            // align copies the car's rotation, so the moves that follow and the fixed 4-degree
            // pitch (0.0698 rad) are relative to the car's heading.
            camera.entity().align(player);
            SimpleVector v = camera.entity().getDirection().normalize();
            camera.entity().setPosition(v1);
            camera.entity().moveCamera(4, 0.1f);
            camera.entity().moveCamera(1, 1.9f);
            v.scalarMul(3);
            v1 = v1.calcAdd(v);
            camera.entity().lookAt(v1);
            camera.entity().rotateX(0.069813170079773f);

        }
        else if(settings.getViewMode() == 0){

            // update camera's global offset
            camera.entity().align(player);
            // Pitch follows the car's vertical angle before the turn yaw is added.
            camera.entity().rotateX(player.iAngleV);

            // Rotate camera when player turning
            if(isTouchTurn()){
                // Touch turning swings the camera by a fifth of the turn value each frame, clamped
                // to ±0.785 rad (45 degrees).
                camRotation = Utils.clamp(-0.785398163f, 0.785398163f, camRotation - getTouchTurnValue()/5f);
            }
            else{
                // Without a turn, the swing shrinks by a factor of 1.05 each frame; for example
                // 0.5 becomes about 0.476.
                camRotation /= 1.05f;
            }

            camera.entity().rotateY(camRotation);

            // Update camera offset
            SimpleVector center = player.getTransformedCenter();
            // Each axis eases toward the target by CAMERA_NOS_MOVE_SPEED * deltaTime and snaps
            // once within KCameraFollowThreashold, so the equals test stops the easing.
            if(!cameraFollowCurProfile.equals(cameraFollowTargetProfile)){
                float newX = Utils.lerpSafe(cameraFollowCurProfile.x, cameraFollowTargetProfile.x, ConfigDebug.CAMERA_NOS_MOVE_SPEED * deltaTime);
                float newY = Utils.lerpSafe(cameraFollowCurProfile.y, cameraFollowTargetProfile.y, ConfigDebug.CAMERA_NOS_MOVE_SPEED * deltaTime);
                float newZ = Utils.lerpSafe(cameraFollowCurProfile.z, cameraFollowTargetProfile.z, ConfigDebug.CAMERA_NOS_MOVE_SPEED * deltaTime);
                cameraFollowCurProfile.set(newX, newY, newZ);

                if(cameraFollowCurProfile.distance(cameraFollowTargetProfile) <= KCameraFollowThreashold){
                    cameraFollowCurProfile.set(cameraFollowTargetProfile);
                }

            }

            // Damped spring: the acceleration -20 * y pulls the bounce back to zero, the position
            // moves by ½at² + vt, and the speed loses 10% each frame.
            fly_shake_acc = -20 * fly_shake_y;
            fly_shake_y = 0.5f * fly_shake_acc * deltaTime * deltaTime + fly_shake_y_speed * deltaTime + fly_shake_y;
            fly_shake_y_speed += fly_shake_acc * deltaTime;
            fly_shake_y_speed *= 0.9f;


            // Gas adds a random pitch of up to CAMERA_SHAKE_UP, scaled by deltaTime.
            float shake_gas = 0;
            if(is_gas){
                shake_gas = Utils.randomInRange(-ConfigDebug.CAMERA_SHAKE_UP, ConfigDebug.CAMERA_SHAKE_UP);
                shake_gas *= deltaTime;
            }

            // The camera is rebuilt from the car center every frame: it moves up by the profile y
            // plus the bounce and out by the profile x plus a quarter of the car length. Because
            // of this rebuild, offsets never pile up from one frame to the next.
            camera.entity().setPosition(center);

            camera.entity().moveCamera(4, cameraFollowCurProfile.y + fly_shake_y);
            camera.entity().moveCamera(2, cameraFollowCurProfile.x + player.getCarLength()/4);

            camera.entity().lookAt(center);

            // A fixed 0.1 rad pitch, plus the gas shake, is applied after lookAt so that lookAt
            // does not replace it.
            camera.entity().rotateX(shake_gas + 0.1f);//朝上转 shake
        }

        // Update camera tilt when player turning(always execute)
        if(cameraTiltCurAngle != cameraTiltTargetAngle){
            cameraTiltCurAngle = Utils.lerpSafe(cameraTiltCurAngle, cameraTiltTargetAngle, 2 * deltaTime);

            if(Math.abs(cameraTiltTargetAngle - cameraTiltCurAngle) <= KCameraTiltThreashold){
                cameraTiltCurAngle = cameraTiltTargetAngle;
            }
        }

        // Random roll: ±0.5 times 5 degrees while is_shake, or ±CAMERA_SHAKE_LEFT times 5 degrees
        // while gas is on without shake. 0.017453292 converts degrees to radians.
        float shake_return = 0;
        if(is_shake){
            shake_return = Utils.randomInRange(-0.5f, 0.5f);
        }

        float shake_lr = 0;
        if(is_gas && !is_shake){
            shake_lr = Utils.randomInRange(-ConfigDebug.CAMERA_SHAKE_LEFT, ConfigDebug.CAMERA_SHAKE_LEFT);
        }

        camera.entity().rotateZ(cameraTiltCurAngle + shake_return * 5.0f * 0.017453292f + shake_lr * 5.0f * 0.017453292f);


        // Vertical jitter while shake_y_ticket counts down. A random value in ±0.3 is
        // square-rooted with its sign kept, so 0.09 becomes 0.3, and the pitch kick stays within
        // about ±0.548 degrees.
        if (shake_y_ticket > 0) {
            shake_y_ticket -= deltaTime;
            if (shake_y_ticket <= 0) {
                shake_y_ticket = -1;
            }
            float factor = Utils.randomInRange(-0.3f, 0.3f);
            int flag = factor > 0 ? 1:-1;
            factor = (float) (flag * Math.sqrt(Math.abs(factor)));
            camera.entity().rotateX(factor * 0.017453292f);
        }

	}
	
	
	/**
	 * Places the camera for cameraViewMode. The three follow modes start from the car center each
	 * call and move by the tour parameters, or by defaults. The track modes keep the fixed point
	 * chosen by setViewMode() and only turn toward the car. FollowBehind eases the follow profile
	 * and uses its z as pitch. The driver mode sits just over the car and looks 3 units ahead.
	 */
	private void cameraViewUpdate(float deltaTime, float[] curTourParam){
		if(cameraViewMode >= KViewModeFollowBack && cameraViewMode <= KViewModeFollowSide){
            // 需要每次清楚相机参数，否则会造成累积
            // update camera's global offset
            Camera cam = camera.entity();
            cam.align(player);

            SimpleVector center = player.getTransformedCenter();
            cam.setPosition(center);

            if(cameraViewMode == KViewModeFollowBack){
                // Tour parameters are read as three moves in order, so a tour step for these modes
                // needs at least three values after the duration.
                if(curTourParam != null){
                    cam.moveCamera(4, curTourParam[0]);
                    cam.moveCamera(2, curTourParam[1]);
                    cam.moveCamera(6, curTourParam[2]);
                }
                else{
                    // Default follow back
                    cam.moveCamera(4, 0.8f);
                    cam.moveCamera(2, 6.0f);
                    cam.moveCamera(6, 3f);
                }
            }
            else if(cameraViewMode == KViewModeFollowFront){
                if(curTourParam != null){
                    cam.moveCamera(4, curTourParam[0]);
                    cam.moveCamera(1, curTourParam[1]);
                    cam.moveCamera(6, curTourParam[2]);
                }
                else{
                    // Default follow front
                    cam.moveCamera(4, 0.8f);
                    cam.moveCamera(1, 6.0f);
                    cam.moveCamera(6, 3f);
                }
            }
            else if(cameraViewMode == KViewModeFollowSide){
                if(curTourParam != null){
                    cam.moveCamera(4, curTourParam[0]);
                    cam.moveCamera(2, curTourParam[1]);
                    cam.moveCamera(5, curTourParam[2]);
                }
                else{
                    // Default follow side
                    cam.moveCamera(4, 0.8f);
                    cam.moveCamera(2, 0.5f);
                    cam.moveCamera(5, 6.0f);
                }
            }

            cam.lookAt(center);


            // Profile pitch is applied after lookAt, so lookAt does not replace it.
            cam.rotateX(cameraProfileAngleX);
		}
        else if(cameraViewMode == KViewModeTrackHigh){
            // Both track modes run the same code here; they differ only in where setViewMode()
            // placed cameraFixPosition.
            camera.setPosition(cameraFixPosition);
            camera.entity().lookAt(player.getTransformedCenter());
        }
        else if(cameraViewMode == KViewModeTrackLow){
            camera.setPosition(cameraFixPosition);
            camera.entity().lookAt(player.getTransformedCenter());
        }
        else if(cameraViewMode == KViewModeFollowBehind){
            if(!cameraFollowCurProfile.equals(cameraFollowTargetProfile)){
                float newX = Utils.lerpSafe(cameraFollowCurProfile.x, cameraFollowTargetProfile.x, ConfigDebug.CAMERA_NOS_MOVE_SPEED * deltaTime);
                float newY = Utils.lerpSafe(cameraFollowCurProfile.y, cameraFollowTargetProfile.y, ConfigDebug.CAMERA_NOS_MOVE_SPEED * deltaTime);
                float newZ = Utils.lerpSafe(cameraFollowCurProfile.z, cameraFollowTargetProfile.z, ConfigDebug.CAMERA_NOS_MOVE_SPEED * deltaTime);
                cameraFollowCurProfile.set(newX, newY, newZ);
                if(cameraFollowCurProfile.distance(cameraFollowTargetProfile) <= KCameraFollowThreashold){
                    cameraFollowCurProfile.set(cameraFollowTargetProfile);
                }
            }
            // 需要每次清楚相机参数，否则会造成累积
            // update camera's global offset
            Camera cam = camera.entity();
            cam.align(player);


            SimpleVector center = player.getTransformedCenter();
            cam.setPosition(center);

            cam.moveCamera(4, cameraFollowCurProfile.y);
            cam.moveCamera(2, cameraFollowCurProfile.x);

            cam.lookAt(center);

            // For this mode, the profile's z value is used as the camera pitch.
            cam.rotateX(cameraFollowCurProfile.z);
        }
        else if(cameraViewMode == KViewModeDriver){
			// Same seat placement as view setting 1 in cameraFollow(), but only 1.5 forward
			// instead of 1.9.
			Camera cam = camera.entity();
			SimpleVector center = player.getTransformedCenter();

			cam.align(player);
			SimpleVector v = cam.getDirection();
			v = v.normalize();
			cam.setPosition(center);
			cam.moveCamera(4, 0.1f);
            cam.moveCamera(1, 1.5f);
			v.scalarMul(3);
			v = center.calcAdd(v);
			cam.lookAt(v);
			
			cam.rotateX(0.069813170079773f);
		}
	}
	
	
	/**
	 * Builds the lap signs at the finish. The point lies a little past the track length; for
	 * example, with roadHalfWidth 5 it is fullDistance + 7 + 6/4/2, which is fullDistance + 7.75.
	 * Only level type 1 gets the signs. Each sign is made of cloned model parts under a dummy
	 * parent, placed 2 units off in y and hidden until the race loop shows it.
	 */
	private void createFinishLine(){
        TextureCache3D.addTexture(ResDefine.GameModel.FONT3D_FINISH_TEX);
		// The finish point's waypoint and heading feed posAside with a sideways offset of 0, which
		// puts the signs on the road's center line.
		float dist = roadInfo.fullDistance + 7 + (roadInfo.roadHalfWidth + 1) / 4 / 2;

        WayPoint last_wp = roadInfo.getLastWayPoint(dist);
        float rotation = roadInfo.getForward(dist);

        SimpleVector finish_line_p = last_wp.posAside(rotation, 0.0f);



        if (level.level_type == 1) {
            lap_2 = new ArrayList<>();
            Object3D group;
            // Clones get the UV-flow shader only under OpenGL ES 2. Every part goes into the world
            // and into the list, and the dummy parent goes in too, so showLapTip() toggles the
            // whole sign at once.
            Object3D lap2 = new Object3D(Object3D.createDummyObj());
            Object3D[] lap_modelA = XTool.LoadObjs(ResDefine.GameModel.FONT3D_LAP2_OBJ);
            for (Object3D obj : lap_modelA) {
                group = obj.cloneObject();
                if (JPCTSurfaceView.USE_OPENGLES_2) {
                    group.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
                }
                group.setTexture(ResDefine.GameModel.FONT3D_FINISH_TEX);
                lap2.addChild(group);
                getWorld().addObject(group);
                lap_2.add(group);
            }
            getWorld().addObject(lap2);
            lap_2.add(lap2);
            lap2.clearTranslation();
            lap2.rotateY(-last_wp.angleH - (float) Math.PI / 2);
            lap2.translate(finish_line_p.x, finish_line_p.y - 2.0f, finish_line_p.z);
            showLapTip(lap_2, false);

            // lap 3
            lap_3 = new ArrayList<>();
            // The lap-3 parts reuse the lap-2 dummy as their parent, and that dummy is listed in
            // both lap_2 and lap_3. It keeps the rotation set above; only its translation is
            // redone.
            lap_modelA = XTool.LoadObjs(ResDefine.GameModel.FONT3D_LAP3_OBJ);
            for (Object3D obj : lap_modelA) {
                group = obj.cloneObject();
                if (JPCTSurfaceView.USE_OPENGLES_2) {
                    group.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
                }
                group.setTexture(ResDefine.GameModel.FONT3D_FINISH_TEX);
                lap2.addChild(group);
                lap_3.add(group);
                getWorld().addObject(group);
            }
            getWorld().addObject(lap2);
            lap_3.add(lap2);
            lap2.clearTranslation();
            lap2.translate(finish_line_p.x, finish_line_p.y - 2.0f, finish_line_p.z);
            showLapTip(lap_3, false);

            // lap finish
            lap_finish = new ArrayList<>();
            lap_modelA = XTool.LoadObjs(ResDefine.GameModel.FONT3D_FINISH_OBJ);
            // A separate dummy for the finish sign, rotated and placed the same way as the lap-2
            // one.
            lap2 = new Object3D(Object3D.createDummyObj());
            for (Object3D obj : lap_modelA) {
                group = obj.cloneObject();
                if (JPCTSurfaceView.USE_OPENGLES_2) {
                    group.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
                }
                group.setTexture(ResDefine.GameModel.FONT3D_FINISH_TEX);
                lap2.addChild(group);
                lap_finish.add(group);
                getWorld().addObject(group);
            }
            getWorld().addObject(lap2);
            lap_finish.add(lap2);

            lap2.clearTranslation();
            lap2.rotateY(-last_wp.angleH - (float) Math.PI / 2);
            lap2.translate(finish_line_p.x, finish_line_p.y - 2f, finish_line_p.z);
            showLapTip(lap_finish, false);

        }
	}
	
	/**
	 * Clears all steering state and ends the turn. It is called when every steer pointer is
	 * released, when the tilt falls inside the dead band, and when the player is knocked out.
	 */
	private void finishTouchTurnAction(){
        touchTurn = false;
        touchTurnValue  = 0f;
        flyCarValue = 0f;
        onTurnAcionEnd();
    }
	
	/**
	 * World point at road distance curDist, pushed sideways by distToWall from the waypoint there
	 * and moved distUp toward -y.
	 */
	private SimpleVector getPointAlongRoad(float curDist, float distToWall, float distUp){	   
		WayPoint pt = roadInfo.getLastWayPoint(curDist);
	    SimpleVector v = pt.posAside(roadInfo.getForward(curDist), distToWall);
	    return new SimpleVector(v.x, v.y - distUp, v.z);
	}
	
	/**
	 * Loads a whole race on the first update, sending load progress through doUI(3, n) with random
	 * values in rising bands up to 100. The order matters: the level comes before the map, the map
	 * before roadInfo, and the light and camera before the scene. roadInfo must exist before the
	 * items, cars and gold, and every object must exist before compileAllObjects().
	 */
	private void initialize(FrameBuffer buffer) {   //加载进度调整
		SoundManager.instance().pauseSound();
		doUI(3,0);   //加载界面
		// 准备地图

		playIndex = UserData.instance().getCurrentLevel();
        Debug.loge("3d",""+playIndex);
        teach_distence = new LinkedList<>();
        // The current level encodes the mode: 2000 and up is an arena game, 1000 and up a
        // tournament, and lower values a normal level; for example 2003 becomes arena index 3. The
        // come-from flag can then override the level: flag 1 loads gold level 0 and flag 2 loads
        // the prologue.
        if (playIndex >= 2000) {
            b_arena_game = true;
            playIndex = playIndex % 2000;
            level = GameConfig.instance().getArenaLevelInfo(UserData.instance().getUserArena(), playIndex);
            if (UserData.instance().getComeFromFlag() != 3) {
                UserData.instance().addDailyTaskGameTypeJoinNum(1, 6);
            }
        } else if (playIndex >= 1000) {
            tournament_enabled = true;
            playIndex = playIndex % 1000;
            level = GameConfig.instance().getCombatLevelInfo(playIndex);
        } else {
            level = GameConfig.instance().getLevelInfo(playIndex);
            if (UserData.instance().getComeFromFlag() != 1) {
                UserData.instance().addDailyTaskGameTypeJoinNum(1, level.level_type);
            }
        }

        if (UserData.instance().getComeFromFlag() == 1) {
            playIndex = 0;
            level = GameConfig.instance().getLevelGoldInfo(playIndex);
            UserData.instance().addDailyTaskGameTypeJoinNum(1, level.level_type);
        }

        if (UserData.instance().getComeFromFlag() == 2) {
            playIndex = 0;
            level = GameConfig.instance().getLevelPrologue("data/teach_stage_data.xd");
        }

        mc = MapComponent.deserialize(XTool.open(ResDefine.GameModel.getMapComp(level.map_prefix)));
        if (UserData.instance().getComeFromFlag() != 1 && !b_arena_game && !tournament_enabled && UserData.instance().getComeFromFlag() != 3) {
            UserData.instance().addDailyTaskMapWinNum(1, level.map_id);
        }

        // For career indexes below 100, the task table lists the enabled tasks from entry 1 on.
        // Each positive entry j stores task id j-1 in the next free slot of taskIndexs, and that
        // entry's value is the threshold later read by checkGameTaskProgress(). For example,
        // entries [x, 0, 5, 3] give task ids 1 and 2.
        int level_idx = UserData.instance().getCurrentLevel();
        if (level_idx < 100) {
            LevelTaskInfo taskInfo = GameConfig.instance().map_tasks.get(level_idx);
            int index = 0;
            for (int j = 1; j < taskInfo.level_task_info.size(); j++) {
                Debug.loge("表信息" + j, "" + taskInfo.level_task_info.get(j));
                if (taskInfo.level_task_info.get(j) > 0) {
                    gameTaskResult.taskIndexs[index] = j - 1;
                    Debug.loge("任务id", "" + j);
                    index++;
                }
            }
        }

		doUI(3,Utils.randomInRange(1,10));   //加载界面
		doUI(3,Utils.randomInRange(11,20));   //加载界面
		roadInfo = mc.roadInfo;
		
		// Half and quarter widths are derived here. Placement, the track cameras and the finish
		// line all read them later.
		roadInfo.roadHalfWidth = roadInfo.roadWidth / 2.0f;
		roadInfo.roadQuarterWidth = roadInfo.roadWidth / 4.0f;
	
		// 载入灯光和摄像机
        sun = new Light(getWorld());
		sun.setIntensity(255, 255, 255);
		loadCameraProfile();
		camera = new Camera3D(getWorld());
		doUI(3,Utils.randomInRange(21,30));   //加载界面
		// 准备场景
		scene = new SceneA();
		// A scene load error is only printed, and loading carries on.
		try {
			scene.loadMap(level, mc, getWorld(), buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		doUI(3,Utils.randomInRange(31,40));   //加载界面
		// 准备动态物体管理器
		dynaObjManager = new DynaObjManager(this);

		// 准备道具
		prepareRoadItems();

        createFinishLine();

		// 准备加速效果
		doUI(3,Utils.randomInRange(41,50));   //加载界面
		effectSpeed = new BlitEffectSpeed();
		effectSpeed.firstLoad(buffer);


        missileWarn = new MissileWarnEffect();
        missileWarn.firstLoad(buffer);

		// 准备粒子管理器/
		particleManager = new ParticleManager(getWorld(), 100);
		
		// 准备障碍物管理器/
        roadEffectManager = new RoadEffectManager(this);

        cars = new ArrayList<>();
        drift_info = new ArrayList<>();
        // Drift zones come from a file for each map. When the file is missing, both lists stay
        // empty and the drift tutorial has nothing to show.
        XDReader xd_reader = XDReader.create("data/drift_info_"+ level.map_id +"_data.xd");
        if(xd_reader!=null) {
            for (int i = 0; i < xd_reader.getRecordCount(); i++) {

                DriftData record = new DriftData(xd_reader);
                drift_info.add(record);
                drift_teach.add(record);
            }
            Collections.sort(drift_info);
            Collections.sort(drift_teach);
        }
		UserData udj = UserData.instance();
        // Try games (flag 3) use the trial car with its try attributes; every other game uses the
        // selected car with its normal attributes.
        int playerCarId = UserData.instance().getComeFromFlag() == 3 ? udj.car_id_try : udj.getSelectCar();
		CarInfo carInfo = GameConfig.instance().carTypes.get(playerCarId).clone();

		if (UserData.instance().getComeFromFlag() == 3) {
            carInfo.applyTryAttr();
        } else {
            carInfo.applyAttr();
        }

		// Dividing by 0.7 raises max speed and speed addition by about 43%; for example 70 becomes
		// 100.
		carInfo.maxSpeed = carInfo.maxSpeed/ (float)0.7;
		carInfo.speedAddition /= 0.7f;
        // attrAddition adds up both drivers' four bonuses. Index 2 scales max speed (+0.1 turns
        // 100 into 110), index 0 adds acceleration scaled by the speed addition before index 3
        // changes it, index 1 adds to the player's gas factor, and index 3 scales the speed
        // addition.
        float[] attrAddition = {0, 0, 0, 0};
        Role mainDriver = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
        Role secondDriver = RoleManager.instance().getRole(RoleManager.instance().getSecondDriver());

        if (mainDriver != null) {
            float[] mainDriverAtr = mainDriver.getAttrAddition();
            for (int i = 0; i < mainDriverAtr.length; i++) {
                attrAddition[i] += mainDriverAtr[i];
            }
            // Each driver enables only the first skill that matches in this chain, but the flags
            // set by the two drivers add together.
            if (mainDriver.isForeverItemShield()) {
                is_forever_shield = true;
            } else if (mainDriver.isDestroyCarKill()) {
                is_destroycar_skill = true;
            } else if (mainDriver.isStarUseItemGas()) {
                is_startuseitem_gas = true;
            } else if (mainDriver.isMissileToLightning()) {
                is_missletolightning = true;
            } else if (mainDriver.isAutoUseMissileKill()) {
                is_autousemissile = true;
            }
        }

        if (secondDriver != null) {
            float[] secondDriverAtr = secondDriver.getAttrAddition();
            for (int i = 0; i < secondDriverAtr.length; i++) {
                attrAddition[i] += secondDriverAtr[i];
            }
            if (secondDriver.isForeverItemShield()) {
                is_forever_shield = true;
            } else if (secondDriver.isDestroyCarKill()) {
                is_destroycar_skill = true;
            } else if (secondDriver.isStarUseItemGas()) {
                is_startuseitem_gas = true;
            } else if (secondDriver.isMissileToLightning()) {
                is_missletolightning = true;
            } else if (secondDriver.isAutoUseMissileKill()) {
                is_autousemissile = true;
            }
        }
        carInfo.maxSpeed += carInfo.maxSpeed * attrAddition[2];
        carInfo.accSpeed += carInfo.speedAddition * attrAddition[0];
        carInfo.gasFactorPlayer += attrAddition[1];
        carInfo.speedAddition += carInfo.speedAddition * attrAddition[3];
        Debug.logd("TAR_CARTYPE", carInfo.toString());
		player = new CarModelGame(getWorld(), carInfo, CarType.Player, this, roadInfo);
		addCar(player);

		doUI(3,Utils.randomInRange(51,60));   //加载界面
		// 准备金币
		roadGoldManager = new RoadGoldManager(this);
		roadGoldManager.populateGoldOnRoad(level.stage_gold_info);
		
        SpecialCars = new ArrayList<CarModelGame>();

        //教学提示
        //金币赛
        if(UserData.instance().isGameTeach(14) == false && UserData.instance().getComeFromFlag() == 1) {
            teach_distence.add(new TeachMessage(14, 110));
        }
        //生涯赛
        if (UserData.instance().getComeFromFlag() == 0
                && UserData.instance().getCurrentLevel() == 0
                && UserData.instance().isGameTeach(0) == false) {
            teach_distence.add(new TeachMessage(0, 110));
        }
        if (UserData.instance().getComeFromFlag() == 0
                && UserData.instance().getCurrentLevel() == 1) {
            if (UserData.instance().isGameTeach(1) == false) {
                teach_distence.add(new TeachMessage(1, 500));
            }
            if (UserData.instance().isGameTeach(2) == false) {
                teach_distence.add(new TeachMessage(2, 1800));
            }
        }
		// Stays empty unless a level branch sets it, and RandomMissileManager receives whatever
		// value results.
		String missile_file = "";
		
		// bossList starts as every non-NPC role except the two chosen drivers. An opponent with a
		// fixed boss id below 100 removes that id, and an id of 100 or more draws a random
		// remaining role, so random draws never repeat a role.
		ArrayList<Integer> bossList = new ArrayList<Integer>();
        for (int ii = 0; ii < RoleManager.instance().getRoleCount(); ii++) {
            Role role = RoleManager.instance().getRole(ii);
            if (role.isNPC()) {
                continue;
            }
            if (role.getRoleId() != RoleManager.instance().getMainDriver() && role.getRoleId() != RoleManager.instance().getSecondDriver()) {
                bossList.add(role.getRoleId());
            }
        }
        Debug.logd("TAR_MISSILE", "Load Missile table");
        // Level type 1 loads opponents by distance race rules, with tournament and arena variants.
        // Type 2 (knockout) loads opponents from a stage file. Type 4 spawns robot cars from mark
        // points, and any other type gets no opponents.
        switch(level.level_type){
            case 1:
                if(tournament_enabled == false && b_arena_game == false)
                    star_cache = UserData.instance().getLevelStar(level.level_id);
				XDReader xd = null;
				float winrate = 0f;
				String filename = null;
				// Tournament AI strength comes from the stored time: winrate = 600 - 5.9 * seconds
				// for times up to 120 seconds, floored at 0 and capped at 250. For example, 60
				// seconds gives 246, 50 seconds gives 305 capped to 250, and times over 120
				// seconds keep 0.
				if (tournament_enabled) {
				    xd = XDReader.create("data/combat_data.xd");

				    int cost_time = (int) (UserData.instance().getCombatVsResult(playIndex) / 1000);
				    if (cost_time <= 120) {
				        winrate = 6 * 100 - 5.9f * cost_time;
                        if (winrate < 0) {
                            winrate = 0;
                        }
                    }
				    if (winrate > 250f) {
				        winrate = 250f;
                    }
                    filename = "data/combat_data.xd";
                    try {
                        // 选择道具
                        long comeTime = UserData.instance().getCombatVsResult(UserData.instance().getCurrentLevel() % 1000);
                        // A missile file is picked at random from missile_list only when the
                        // stored tournament time is under 600000 ms. Any exception leaves the file
                        // name empty.
                        if (comeTime < 600000) {
                            String use_name = "";
                            do {
                                use_name = missile_list[XTool.getNextRnd(0, 2)];
                            } while (use_name.length() == 0);
                            missile_file = "data/missile_" + use_name + "_data.xd";
                        } else {
                            missile_file = "";
                        }
                    } catch (Exception e) {
                        missile_file = "";
                    }
                } else {
                    // 使用默认配置
                    String[] stage_info = level.stage_info.split(",");
                    // Other type 1 races pick one of the comma-separated stage files at random and
                    // use the level's item file for missiles.
                    filename = "data/" + stage_info[Utils.randomInRange(0, stage_info.length)];
                    xd = XDReader.create(filename);
                    missile_file = "data/" + level.item_info;
                }

                if(xd!=null){
                    int count = xd.getRecordCount();
                    // An arena game takes a single opponent from the file, gives it arena AI and
                    // puts it in the arena's own car.
                    if (b_arena_game) {
                        count = 1;
                    }
                    for(int i=0;i<count;++i){
                        AIControlSpeed ai = new AIControlSpeed(xd);
                        if (b_arena_game) {
                            ai.arenaAI();
                        } else {
                            ai.upAI(winrate);
                        }
                        CarInfo carInfo_temp = GameConfig.instance().carTypes.get(ai.getCarType()).clone();
                        if (b_arena_game) {
                            ArenaInfo arenaInfo = (ArenaInfo) level;
                            carInfo_temp = GameConfig.instance().carTypes.get(arenaInfo.getCarId()).clone();
                        }
                        int boss_id = ai.boss_id;
                        if (boss_id >= 0 && boss_id < 100) {
                            bossList.remove((Integer) boss_id);
                        }
                        if (boss_id >= 100) {
                            int index = XTool.getNextRnd(0, bossList.size() - 1);
                            boss_id = bossList.get(index);
                            bossList.remove(index);
                        }
                        CarModelGame car = new CarModelGame(getWorld(), carInfo_temp.clone(), CarType.Opponent, this, roadInfo);
                        car.setAI(ai);
                        if (boss_id >= 0) {
                            car.setHeader(boss_id);
                        }
                        addCar(car);
                        System.gc();
                    }
                }
                else{
                    Debug.loge("TAR_PLAY", "NPC车添加失败,关卡信息表" + filename + "未找到！");
                }
                break;
            case 2:
                String[] stage_info = level.stage_info.split(",");
                String filename_level = "data/" + stage_info[Utils.randomInRange(0,stage_info.length)];
                XDReader xd_2 = XDReader.create(filename_level);
                missile_file = "data/" + level.item_info;

                if(xd_2 != null){
                    for(int i=0; i<xd_2.getRecordCount(); ++i){
                        AIControlSpeed ai = new AIControlSpeed(xd_2);
                        ai.upAI(0);
                        CarInfo carInfo_temp = GameConfig.instance().carTypes.get(ai.getCarType()).clone();
                        int boss_id = ai.boss_id;
                        if (boss_id >= 0 && boss_id < 100) {
                            bossList.remove((Integer) boss_id);
                        }
                        if (boss_id >= 100) {
                            int index = XTool.getNextRnd(0, bossList.size() - 1);
                            boss_id = bossList.get(index);
                            bossList.remove(index);
                        }
                        CarModelGame car = new CarModelGame(getWorld(), carInfo_temp.clone(), CarType.Opponent, this, roadInfo);
                        car.setAI(ai);
                        if (boss_id >= 0) {
                            car.setHeader(boss_id);
                        }
                        addCar(car);
                        System.gc();
                    }
                    if(UserData.instance().isGameTeach(4)==false){
                        teach_distence.add(new TeachMessage(4, 110));
                    }
                    System.gc();
                }
                else{
                    Debug.loge("TAR_PLAY", "NPC车添加失败,关卡信息表" + filename_level + "未找到！");
                }
                break;
            case 4:
                robotManager = new RoadRobotCarManager(getWorld(), this, roadInfo, level);
                robotManager.populateRobotCarOnRoad();
                robotCarPoint = new ArrayList<MarkPoint>();

                // Each mark record is read as an int that is skipped, a distance int and a float
                // passed to MarkPoint. The marks are then sorted by distance.
                XDReader xd_1 = XDReader.create("data/" + level.stage_info);
                if(xd_1!=null){
                    for(int i=0;i<xd_1.getRecordCount();++i){
                        xd_1.readInt();
                        int dis = xd_1.readInt();
                        float line = xd_1.readFloat();
                        MarkPoint markPoint = new MarkPoint(dis, line);
                        robotCarPoint.add(markPoint);
                    }
                }
                Collections.sort(robotCarPoint);
                xd_1.close();
                // Twenty robot cars are taken from the pool, shown at the origin, drawn once
                // through forceRender() and handed back with removeShowRobot() before any are
                // placed.
                ArrayList<CarModelGame> list = new ArrayList<CarModelGame>();
                for (int i = 0; i < 20; ++i) {
                    CarModelGame car = robotManager.getRobotCar();
                    car.setVisibility(true);
                    car.place(0, 0, 0);
                    list.add(car);
                }
                forceRender();
                while(list.size() > 0){
                    CarModelGame car = list.get(0);
                    robotManager.removeShowRobot(car);
                    list.remove(0);
                }
                // Marks within 200 of the player's start spawn mp.num robots right away, at random
                // offsets of ±30 along the road and ±8 to the side. Each spawned mark is removed,
                // and --i keeps the scan on the next one.
                if (robotCarPoint != null && robotCarPoint.size() != 0) {
                    for(int i =0; i<robotCarPoint.size(); ++i){
                        MarkPoint mp = robotCarPoint.get(i);
                        // 玩家前方200米内的点位生成机器人
                        if (player.distance + 200 >= mp.distance) {
                            for(int j =0 ; j< mp.num; ++j){
                                CarModelGame car = robotManager.getRobotCar();
                                if (car != null) {
                                    int x = XTool.getNextRnd(-30, 30);
                                    int y = XTool.getNextRnd(-8, 8);
                                    car.setVisibility(true);
                                    addCar(car);
                                    car.place(x + mp.distance, y, 0f);
                                }
                            }
                            robotCarPoint.remove(i);
                            --i;
                        }
                    }
                }
                System.gc();
                if(UserData.instance().isGameTeach(5) == false){
                    teach_distence.add(new TeachMessage(5, 110));
                }
                break;
            default:
                break;
        }
        //生涯比赛 打车加入到特殊车辆list
        if(level.level_type != 4){
            // Outside type 4, SpecialCars gets every car in cars, including the player, and then
            // the player once more.
            for(CarModelGame car : cars){
                if(car != null){
                    SpecialCars.add(car);
                }
            }
            SpecialCars.add(player);
        }
        randomMissileManager = new RandomMissileManager(missile_file);
		removedCars = new ArrayList<CarModelGame>();
		
        doUI(3,Utils.randomInRange(61,70));   //加载界面
        // 准备粒子特效 - 清空/正常行驶
        TextureCache3D.addTexture(ResDefine.GameModel.PARTICLE_NORMALSMOKE);
        player.setNormalSmokeEmitor(particleManager);

		doUI(3,Utils.randomInRange(71,80));   //加载界面
		// 计算总圈数
		total_round = (int)(level.distance_limit / roadInfo.fullDistance + 0.5);
		
		// 准备显示效果 - UI
        ui = new GameViewUI(level, cars.size(), total_round, parent, this);
		// Control mode 2 is tilt control, the same mode that onSensorChanged() requires.
		if(GameSettings.instance().getControlMode() == 2){
			ui.onSettingControlModeChanged(2);
            changePlayerShow();
		}

		doUI(3,Utils.randomInRange(81,90));   //加载界面
		// 释放不必要的内存
		System.gc();
		System.runFinalization();
		System.gc();

		doUI(3,Utils.randomInRange(91,95));   //加载界面
		// 正式开始显示
		getWorld().compileAllObjects();
		// The FOV is set and one follow pass runs before the pause. After it, the camera is placed
		// behind the player using the base lift, out distance and pitch.
		camera.entity().setFOV(cameraProfileFov);
		cameraFollow(0);

		doUI(3,Utils.randomInRange(95,99));   //加载界面
        try {
            Thread.sleep(300 + 200);
        } catch (InterruptedException e) {

        }

        // Placed the same way the follow camera would be, but from the base profile, so the first
        // frame starts from the same view that resetRace() sets.
        camera.entity().align(player);
        SimpleVector position = player.getTransformedCenter();
        camera.entity().setPosition(position);
        camera.entity().moveCamera(4, cameraProfileUp);
        camera.entity().moveCamera(2, cameraProfileOut);
        camera.entity().lookAt(position);
        camera.entity().rotateX(cameraProfileAngleX);
		doUI(3,100);   //加载界面
		// 起始时车的特效
		for(CarModelGame car : cars){
			car.startAllEffect();
		}
		// Cards and car effects are turned on, the UI is shown, updated, drawn and rendered once,
		// and then everything is turned off again before the race.
		roadGoldManager.refreshCard(true);

		// 预先绘制所有
		ui.changeVisiable();
		ui.update(0.05f);
		ui.render(buffer);
        gl_surface.render();
        ui.changeVisiable();
		roadGoldManager.refreshCard(false);
		for(CarModelGame car : cars){
			car.stopAllEffect();
		}
		// Ranks and gaps are computed once, so they exist before the first race frame.
		updateRanking();
		SoundManager.instance().resumeSound();
		// 进入标记
		if(UserData.instance().isGameTeach(15) == false){
            UserData.instance().setGameTeach(15);
        }
	}

    private boolean isTouchTurn(){
        return touchTurn;
    }
	
	/**
	 * Base follow profile: FOV 1.4, 6.5 out, 2.2 up and 0.1 rad pitch.
	 */
	private void loadCameraProfile() {
	    cameraProfileFov = 1.4f;
		cameraProfileOut = 6.5f;
		cameraProfileUp = 2.2f;
		cameraProfileAngleX = 0.1f;
	}
	
	/**
	 * Closes a drift once its cooldown runs out. It records the longest run and hides the notice.
	 * When not boosting, a gauge over 55 becomes a boost of drift_length / 55, capped at 3.8181818
	 * (210 / 55); for example, 110 gives 2. A shorter gauge is simply cleared.
	 */
	private void onPlayerDriftFinish(){
		// 漂移结束事件处理
		fxDriftBegin = false;
		fxDriftCoolDownTick = -1;
        drift_check_point = -1;
		SoundManager.instance().stopSound("tar2_sound/Game_drift.ogg");

		// 记录漂移最大值
		if(fxDriftCurDist > fxDriftMaxDist){
			fxDriftMaxDist = fxDriftCurDist;
		}
		ui.showHideDriftNotify(false, fxDriftCurDist, fxDriftCurAward, false);

        // While a boost runs, the gauge keeps draining and no new boost can start.
        if(!is_under_acc_state){
            if(drift_length>55){
                float speed_acc = (drift_length/55);
                speed_acc = speed_acc>3.8181818f?3.8181818f:speed_acc;
                player.startAccEffect(speed_acc);

                is_under_acc_state = true;
                drift_start_pos = -1;
                ui.showPerfectDrift(true,drift_length);
                ui.showPerfectShield(false);
            }
            else {

                drift_length = 0;
                drift_start_pos = -1;
            }
        }
	}
	
	/**
	 * Ends the tour. The UI is notified only when the tour stops on its last step.
	 */
	private void pauseCameraTour(){
		if(cameraTourIdx == cameraTourProfile.size() - 1){
			doUI(45, 3);
		}
		cameraTourIdx = -1;
	}
	
	/**
	 * Runs after rendering when not paused. It advances the speed blit effect, and the missile
	 * warning, which receives the player's shield state.
	 */
	private void postUpdate(FrameBuffer buffer, float deltaTime){
		if(effectSpeed != null){
			effectSpeed.update(buffer, deltaTime);
		}
        if(missileWarn != null){
            missileWarn.update(buffer,deltaTime,player.isShieldEnabled());
        }
	}
	
	private void prepareRoadItems(){
        roadItemManager = new RoadItemManager(roadInfo,getWorld());
		roadItemManager.setPowerupItemProfiles(level.roadItems);
	}

    /**
     * Sets the visibility of every object in a sign list; a null list is ignored.
     */
    private void showLapTip(ArrayList<Object3D> list,boolean show){
        if(list != null){
            for(Object3D obj : list){
                obj.setVisibility(show);
            }
        }
    }
	
	/**
	 * Flies the camera along the road while a story plays. Each leg goes from waypoint
	 * showCameraIndex toward the waypoint 40 further on, lifted 3, over the action's duration of
	 * 20. When a leg finishes, the listener skips 100 more waypoints and starts the next leg.
	 * update() drives the action only while hasStory.
	 */
	private void showStoryCamera(){
		SimpleVector position,position_a;
		showCameraIndex %= roadInfo.size();
		WayPoint last_wp = (WayPoint) roadInfo.get(showCameraIndex);
		position = last_wp.pos;
		showCameraIndex += 40;
		showCameraIndex  %= roadInfo.size();
		WayPoint last_wp_a = (WayPoint) roadInfo.get(showCameraIndex);
		position_a = last_wp_a.pos;
		camera.entity().setPosition(position);
		camera.entity().lookAt(position_a);
		camera.entity().moveCamera(4, 3);
		// The move is the difference between the two waypoint positions, and the action keeps
		// looking at the end point.
		action = CameraMoveTo.create(position_a.x-position.x, position_a.y-position.y, position_a.z-position.z, 20, camera.entity());
		action.lookAt(position_a.x,position_a.y,position_a.z);
		
		action.setListener(new CameraListener(){
			@Override
			public void actionFinish(Camera camera, CameraFiniteAction action) {
				showCameraIndex = showCameraIndex+100;
				showStoryCamera();
			}
			
		});
		
		action.onStart();
		
	}
	
	/**
	 * Switches to the race phase. Cars stop their show, the player's autodrive is turned off, and
	 * message 13 is posted to the parent with a delay of 200.
	 */
	private void startRace(){
		BeginShow = false;
		for(CarModelGame car : cars){
            car.setShowTime(false);
            if(car.type == CarType.Player){
                car.enablePlayerAutoDrive(false);
            }
        }
		status = Utils.setStatus(status, KPrimStatusRace, KPrimStatusMask);
        parent.postMessage(13, 200);
	}

    /**
     * Left starts at +0.01 and right at -0.01. flyCarValue keeps this starting value even if a
     * later tilt reading changes touchTurnValue.
     */
    private void startTouchTurnAction(boolean isLeftTurn){
        touchTurn = true;
        touchTurnValue = isLeftTurn? 0.01f : -0.01f;
        flyCarValue = touchTurnValue;
        onTurnActionBegin(isLeftTurn);
    }
	
	/**
	 * Phase machine for each frame. While paused it only re-renders. The first call builds the
	 * world and moves to preload, the next resets the race to game enter, and the one after sets
	 * up the entry show. Later frames run the story flyover, the drift tutorial, the entry show,
	 * the race, or the wind-down after the race ends.
	 */
	private void update(FrameBuffer buffer, float deltaTime) {
		
		// Elapsed time truncated to whole milliseconds; for example, 0.0167 seconds gives 16.
		int elapsed = (int) (deltaTime * 1000);
		if(isPaused()){
			pause_time += deltaTime;
			if(pause_time > 0.3f){
				gl_surface.render();
				pause_time = 0f;
			}
			return;
		}

        if(!Utils.isBeyondStatus(status, KPrimStatusWorldLoad, KPrimStatusMask)){
				initialize(buffer);
				// Two setStatus calls in a row leave the preload phase set, and update() reaches
				// game enter on the next frame.
				status = Utils.setStatus(status, KPrimStatusWorldLoad, KPrimStatusMask);
				status = Utils.setStatus(status, KPrimStatusTexturePreload, KPrimStatusMask);
				cameraFollow(deltaTime);
		}
		else if(Utils.isStatus(status, KPrimStatusTexturePreload, KPrimStatusMask)){
			Debug.loge("刷新数据","刷新数据");
			resetRace();
			gl_surface.render();
			cameraFollow(deltaTime);
		}
		else if(Utils.isStatus(status, KPrimStatusGameEnter, KPrimStatusMask)){
			// Assigned directly to 0x0407, the prepare phase at its first step.
			// timeSinceGameEntered starts at 5000, so the first step fires on the first frame that
			// adds any time.
			status = KPrimStatusPrepare + KSubStatusCount1;
			timeSinceGameEntered = 5000;

			cameraFollow(deltaTime);
			pauseCount = 0;
			// A story plays only on a first visit (level score below 1), never in gold (type 5),
			// prologue (flag 2) or try (flag 3) games, and only if StoryLayer has one for the
			// level.
			if (UserData.instance().getLevelScore(UserData.instance().getCurrentLevel()) < 1 && level.level_type!=5 && UserData.instance().getComeFromFlag() != 2 && UserData.instance().getComeFromFlag() != 3) {
				if(StoryLayer.create(UserData.instance().getCurrentLevel()+1, null) != null){       			     			
					hasStory = true;
					showStoryCamera();
				}
			}


			ui.setGameUIVisible(false);

			Message msg = new Message();
			msg.what = 4;
			parent.postMessage(4, 600);
			if(roadGoldManager!=null){
				roadGoldManager.gameStartShowTime(true);
			}

		}
		else if(hasStory){
			// While a story runs, only the flyover camera moves. addStory(false) lets the entry
			// show continue.
			if(action != null)
				action.update(deltaTime);
		}
		else {

            // Drift tutorial, active on the first career level while tutorial 3 is unseen, and
            // checked within the first 1760 of distance. Inside each drift zone it shows the left
            // or right hint until the player drifts in the zone's direction (positive flyCarValue
            // means left), then advances drift_id. Passing a zone's end hides its hint, and
            // advances only if a hint was still showing.
            if (UserData.instance().isGameTeach(3) == false && UserData.instance().getComeFromFlag() == 0 && UserData.instance().getCurrentLevel() == 0) {
                if (drift_teach != null && !drift_teach.isEmpty()) {
                    if (player != null && drift_id < drift_teach.size() && player.distance <= 1760) {
                        if (player.distanceAbs >= drift_teach.get(drift_id).getStart() && player.distanceAbs < drift_teach.get(drift_id).getEnd()) {
                            if (player.isDrifting() && ((getFlyCarValue() > 0 && drift_teach.get(drift_id).isLeft()) || (getFlyCarValue() < 0 && !drift_teach.get(drift_id).isLeft()))) {
                                if (getFlyCarValue() > 0 && drift_teach.get(drift_id).isLeft()) {
                                    ui.showDriftTeachL(false);
                                    ++drift_id;
                                }
                                if (getFlyCarValue() < 0 && !drift_teach.get(drift_id).isLeft()) {
                                    ui.showDriftTeachR(false);
                                    ++drift_id;
                                }

                            } else {
                                if (drift_teach.get(drift_id).isLeft()) {
                                    ui.showDriftTeachL(true);

                                } else {
                                    ui.showDriftTeachR(true);

                                }
                                if (b_play == false) {
                                    b_play = true;
                                }
                            }
                        }
                        if (player.distanceAbs >= drift_teach.get(drift_id).getEnd()) {
                            boolean is_turn = false;
                            if (!ui.isShowDriftTeachL() && !ui.isShowDriftTeachR()) {

                            } else {
                                is_turn = true;
                            }

                            if (drift_teach.get(drift_id).isLeft()) {
                                ui.showDriftTeachL(false);
                            } else {
                                ui.showDriftTeachR(false);
                            }

                            if (is_turn)
                                ++drift_id;
                        }
                        if (drift_id == 3) {
                            UserData.instance().setGameTeach(3);
                        }
                    }
                }
            }

			// Entry time counts from the prepare phase on, and race time from the race phase on,
			// both in whole milliseconds.
			if(Utils.isBeyondStatus(status, KPrimStatusPrepare, KPrimStatusMask)){
				timeSinceGameEntered = timeSinceGameEntered + elapsed;
			}

			if(Utils.isBeyondStatus(status, KPrimStatusRace, KPrimStatusMask)){
				timeSinceRaceStarted = timeSinceRaceStarted + elapsed;
			}

			if(scene != null){
				scene.updateAnimObjects(deltaTime);
			}


			// Entry show before the race. The player's trail and the particles keep running while
			// the steps below move the camera.
			if(Utils.isStatus(status, KPrimStatusPrepare, KPrimStatusMask)){
				player.updateForEffect("trail", deltaTime);
				if(particleManager != null){
					particleManager.update(deltaTime);
				}

				// 进赛场步骤
				if(Utils.isStatus(status, KSubStatusCount1, KSubStatusMask)){
					
					// Step 1, at 5 seconds: cars start their show with the player on autodrive,
					// and an orbit around the player moves from +60 to +90 on x.
					if(timeSinceGameEntered > 5000){
						if(action!=null){
                            action = null;
						}
						for(CarModelGame car : cars){
							car.moveStart();
                            car.setShowTime(true);
						}
                        player.enablePlayerAutoDrive(true);
                        JPCTGameView3D.BeginShow = true;
						status = Utils.setStatus(status, KSubStatusCount2, KSubStatusMask);

						SimpleVector pos = player.getTransformedCenter();
                        rotateTo = null;
						rotateTo = CameraRotateTo.create(pos.x + 60f, pos.y + 22f, 10f, pos.x + 90f, pos.y + 22f, 10f, 1, camera.entity());
						rotateTo.lookAt(pos.x, pos.y, pos.z);
						rotateTo.onStart();
					}
					camera.update(deltaTime);
				}
				else if(Utils.isStatus(status, KSubStatusCount2, KSubStatusMask)){
					
					// Step 2, at 6 seconds: the UI entry effect and countdown start, and a second
					// orbit rises from +18 to +28 on y.
					if(timeSinceGameEntered > 6000){
						status = Utils.setStatus(status, KSubStatusCount3, KSubStatusMask);
						ui.validateEntryEffect();
						ui.startgameCountDown(0, this);

						SimpleVector pos = player.getTransformedCenter();

                        rotateTo = null;
						rotateTo = CameraRotateTo.create(pos.x + 40f, pos.y + 18f, 6f, pos.x + 40f, pos.y + 28f, 6f, 1, camera.entity());
						rotateTo.lookAt(pos.x, pos.y, pos.z);
						rotateTo.onStart();
					}
				}
				else if(Utils.isStatus(status, KSubStatusCount3, KSubStatusMask)){
					camera.update(deltaTime);

					// Step 3, at 7 seconds: the current follow profile is halved, so the race
					// camera later eases back out to its target, and the camera jumps to a close
					// view 15 back on x.
					if(timeSinceGameEntered > 7000){
						status = Utils.setStatus(status, KSubStatusCount4, KSubStatusMask);

                        this.cameraFollowCurProfile.x = this.cameraFollowCurProfile.x * 0.5f;
                        this.cameraFollowCurProfile.y = this.cameraFollowCurProfile.y * 0.5f;
                        this.cameraFollowCurProfile.z = this.cameraFollowCurProfile.z * 0.5f;

						SimpleVector pos = player.getTransformedCenter();

                        rotateTo = null;
                        camera.entity().setPosition(pos.x - 15f, pos.y - 3f, pos.z + 3f);
                        camera.entity().lookAt(pos);
					}
				}
				// 进赛场完毕
				else if(Utils.isStatus(status, KSubStatusCount4, KSubStatusMask)){

					// Step 4, at 8 seconds: the race UI is shown, the race starts, and the start
					// skills apply. The gas skill fires at once, and the auto-missile skill is
					// scheduled for 25 seconds later.
					if(timeSinceGameEntered > 8000){

						// 开始比赛
						ui.setGameUIVisible(true);
						ui.startgameCountDown(1, this);

                        rotateTo = null;
						startRace();
						start_time = System.currentTimeMillis();
						if(roadGoldManager!=null){
							roadGoldManager.gameStartShowTime(false);
						}

						changePlayerShow();
						// 启动
						if (is_startuseitem_gas) {
                            usePowerItemImmediately(1, true);
                        }
                        if (is_autousemissile) {
                            skill_autousemissile_time = 25f;
                        }
					}
				}

                // During the show cars drive themselves. The player updates against the larger car
                // list, and the camera follows the orbit or simply keeps looking at the player.
                if(JPCTGameView3D.BeginShow){
					player.update(deltaTime, SpecialCars.size() > cars.size()?SpecialCars:cars);
                    if(rotateTo != null) {
                        SimpleVector center = player.getTransformedCenter();
                        rotateTo.lookAt(center.x, center.y, center.z);
                        rotateTo.update(deltaTime);
                    }
                    else
                        camera.entity().lookAt(player.getTransformedCenter());
					for (int loop = 0; loop < cars.size(); ++loop) {
						CarModelGame car = cars.get(loop);
						if (car.type != CarType.Player) {
							car.npcRobot(deltaTime, player);
							car.update(deltaTime, cars);
						}
					}
				}

			}

			// 正式比赛步骤
			else if(Utils.isStatus(status, KPrimStatusRace, KPrimStatusMask)){
                // The auto-missile skill fires every 25 seconds of race time.
                if(skill_autousemissile_time>0){
                   skill_autousemissile_time -= deltaTime;
                    if(skill_autousemissile_time<=0){
                        usePowerItemImmediately(0, true);
                        skill_autousemissile_time = 25f;
                    }
                }

                // At most one tutorial prompt fires per frame. The frame returns right after it,
                // so all other race updates are skipped for that frame.
                if (player != null && teach_distence.size() > 0) {
                    for (int iii = 0; iii < teach_distence.size(); iii++) {
                        TeachMessage teachData = teach_distence.get(iii);
                        if (player.distance >= teachData.teach_distance) {
                            UserData.instance().setGameTeach(teachData.teach_id);
                            if (teachData.teach_id == 1) {
                                ui.addEnableMissile();
                            }
                            if (teachData.teach_id == 2) {
                                ui.addEnableGas();
                            }
                            UserData.instance().save();
                            teach_distence.remove(iii);
                            --iii;
                            doUI(10, teachData.teach_id);
                            return;
                        }
                    }
                }
				// The player drives from input before its update. Opponents then drive with their
				// AI and update against cars.
				player.playerDrive(deltaTime);
                player.update(deltaTime, SpecialCars.size() > cars.size()?SpecialCars:cars);

                int count = cars.size();
				for (int loop = 0; loop < count; ++loop) {
					CarModelGame car = cars.get(loop);
					if (car.type != CarType.Player) {
						car.npcRobot(deltaTime, player);
						car.update(deltaTime, cars);
					}
				}
                // Signs show within 300 of the lap end. Lap 2 shows on round 0 if more laps
                // remain, lap 3 on round 1 while more than 300 of the race is left, and the finish
                // sign on the last lap.
                showLapTip(lap_2,player.getRound() == 0 && roadInfo.fullDistance - player.distanceAbs < 300 && player.getRound()+1 < total_round);
                showLapTip(lap_3,player.round == 1 && roadInfo.fullDistance - player.distanceAbs < 300 && (level.distance_limit -player.distance) > 300);
                showLapTip(lap_finish,player.getRound()+1 >= total_round && roadInfo.fullDistance - player.distanceAbs < 300);
				if (particleManager != null) {
					particleManager.update(deltaTime);
				}

				if (roadGoldManager != null) {
					roadGoldManager.update(deltaTime, player);
				}


				if (dynaObjManager != null) {
					dynaObjManager.update(deltaTime);
				}

				if (roadItemManager != null) {
					roadItemManager.update(deltaTime);
				}

				if (randomMissileManager != null) {
					randomMissileManager.update(deltaTime, player, this);
				}

				if(roadEffectManager != null){
					roadEffectManager.update(deltaTime);
				}

                // 漂移CD冷却
				if(fxDriftBegin == false && fxDriftCoolDownTick > 0){
					// A broken drift closes once its cooldown runs out, unless a new drift began
					// first.
					fxDriftCoolDownTick -= deltaTime;
					if(fxDriftCoolDownTick <= 0){
						onPlayerDriftFinish();
					}
				}
                // While boosting, the gauge drains 55 per second and the boost ends at 0.
                // Otherwise it tracks the distance drifted plus the saved level, clamped to
                // 0..210; for example, 80 drifted plus 0 saved gives 80.
                if(is_under_acc_state){
                    if(drift_length>0) {
                        drift_length -= 55f * deltaTime * 1.0f;
                        if (drift_length <= 0) {
                            drift_length = 0;
                            is_under_acc_state = false;
                        }

                        drift_save_length = drift_length;
                    }
                }
                else{
                    if(drift_start_pos >0){
                        drift_length = player.distance - drift_start_pos+drift_save_length;
                        drift_length = drift_length>210f?210f:drift_length;
                        drift_length = 0f>drift_length?0f:drift_length;

                    }
                }
                ui.updateDriftUI(level.pass_condition,drift_count,drift_count >= level.pass_condition);

				// 摄像机
				if(cameraByViewMode){
					// A tour step advances when its duration has passed. With no tour running, the
					// view mode is updated without parameters.
					float[] curTourParam = null;
					if(cameraTourIdx >= 0){
                        cameraTourTick += deltaTime;
						if(cameraTourTick >= cameraTourDuration){
                            advanceCameraTour();
						}
						curTourParam = this.cameraTourParam;
					}
					cameraViewUpdate(deltaTime, curTourParam);
				}
				else{
					cameraFollow(deltaTime);
				}


				// Ranks are refreshed every frame. The remaining time computed next is in seconds,
				// because the limit is in seconds and race time in ms; for example, 90 - 30000 *
				// 0.001 = 60.
				updateRanking();
				
				// 计算限时
				float leftTimeLimit = level.time_limit - timeSinceRaceStarted * 0.001f;

			// 根据不同的关卡玩法来结算或者更新UI
			
				if(level.level_type == 5){
					// 金币赛
					if(leftTimeLimit > 4 && leftTimeLimit - deltaTime < 4){
						// Fires once, on the frame that crosses 4 seconds left.
						ui.startGoldCountDown(leftTimeLimit, this);
					}
				}
				else if(level.level_type == 2){
					// 淘汰赛
					if(knockout_tick > 0){
						// Knockout: when the tick runs out, the last car in cars, which is sorted
						// by rank, is marked dead, stopped, announced and removed from both lists.
						// An eliminated opponent is moved 100 along y, and an eliminated player
						// switches to autodrive. With one car left, the tick stays at 0.
						float old_tick = knockout_tick;
						knockout_tick = knockout_tick - deltaTime;
						// The center countdown starts once, when the tick crosses 10.
						if(old_tick > 10 && knockout_tick <= 10){
							ui.centerCountDown(knockout_tick, this);
						}
						
						if(knockout_tick <= 0){
							knockout_tick += 15;
							if(cars.size() > 1){
								CarModelGame car = cars.get(cars.size() - 1);
                                car.setDeath(true);

                                // remove后要停止车辆移动
                                if(car != player){
                                    car.moveStop();
                                }
                                else{
                                    finishTouchTurnAction();
                                    player.enablePlayerAutoDrive(true);
                                }

								car.show(car.type == CarType.Player);
								ui.showKnockoutTips(cars.size(), car.type == CarType.Player);

								cars.remove(car);
                                SpecialCars.remove(car);
                                if(car.type != CarType.Player){
                                    car.translate(0f, 100f, 0f);
                                }
							}
							else{
								Debug.logd("TAR_RACE", "淘汰赛，只剩最后一名，游戏结束");
								knockout_tick = 0;
							}
						}
					}
					// The value shown to the UI takes 15 off ticks above 15; for example, 20 shows
					// 5 and 12 shows 12.
					leftTimeLimit = knockout_tick > 15 ? (knockout_tick - 15) : knockout_tick;
				}
				else if(level.level_type == 3){
					// 急速时计时赛
					if(leftTimeLimit > 10 && leftTimeLimit - deltaTime < 10){
						// Level type 3 starts the center countdown once, when the time left
						// crosses 10 seconds.
						ui.centerCountDown(leftTimeLimit, this);
					}
				}
				else if (level.level_type == 4) {
					// 毁灭时间赛
					if (robotCarPoint != null && robotCarPoint.size() != 0) {
						// Level type 4 spawns robots from marks within 200 ahead of the distance
						// on the current lap. Each robot is shifted by the laps already completed,
						// so the same marks fill later laps.
						for(int i =robotPointIndex; i<robotCarPoint.size(); ++i){
							MarkPoint mp = robotCarPoint.get(i);
							if (player.distanceAbs + 200 >= mp.distance) {
								for(int j =0 ; j< mp.num; ++j){
									CarModelGame car = robotManager.getRobotCar();
									if (car != null) {
										int offset_x = XTool.getNextRnd(-30, 30);
										offset_x += (int) roadInfo.fullDistance*player.getRound();
										int y = XTool.getNextRnd(-8, 8);
										car.setVisibility(true);
										addCar(car);
										car.reset();
										car.place(offset_x+mp.distance, y, 0f);
									}
								}
								robotPointIndex++;
							}
						}
						if (robotPointIndex >= robotCarPoint.size()) {
							robotPointIndex = 0;
						}
					}

                    // Robots more than 30 behind or 250 ahead of the player, or no longer moving,
                    // are stopped, returned to the pool and removed; loop-- keeps the index on the
                    // next car.
                    for (int loop = 0; loop < cars.size(); ++loop) {
                        CarModelGame car = cars.get(loop);
                        if (car != player) {
                            if (player.distance - car.distance > 30 || car.distance - player.distance > 250) {
                                car.moveStop();
                                robotManager.removeShowRobot(car);
                                cars.remove(car);
                                loop--;
                            } else if (!car.isMove()) {

                                car.moveStop();
                                robotManager.removeShowRobot(car);
                                cars.remove(car);
                                loop--;
                            }
                        }

					}
					
					// As in the gold race, the four-second countdown starts once.
					if(leftTimeLimit > 4 && leftTimeLimit - deltaTime < 4){
						ui.startGoldCountDown(leftTimeLimit, this);
					}
				}
				
				// The UI receives the race time, the car count, gold, the multiplier, laps, the
				// time left and the destroyed count every frame.
				ui.refreshRaceInfo(level, timeSinceRaceStarted, player,
						cars.size(), eatGoldScore, goldTimeMult, total_round, leftTimeLimit, npcdestroyNum, this);
			
				ui.updateDistance((int)last_car_interval, last_car_offset);
                ui.updateDrift(is_under_acc_state,drift_length);
                // 结束游戏
				checkAndExecuteGameEnd();
			}
			else if(Utils.isStatus(status, KPrimStatusRaceEnd, KPrimStatusMask)){

                // After the finish, every car keeps driving (the player on autodrive) for 1.5
                // seconds.
                for(CarModelGame car : cars){
                    if(car.type == CarType.Player){
                        car.playerDrive(deltaTime);
                    }
                    else {
                        car.npcRobot(deltaTime, player);
                    }
                    car.update(deltaTime, cars);
                }

                if(particleManager != null){
                    particleManager.update(deltaTime);
                }

				fxBreakLineEffectElapse += deltaTime;
                if(fxBreakLineEffectElapse >= 1.5f){
                    // Moves to game end while keeping the win or fail sub-step; & binds tighter
                    // than |. Cars stop and the result is posted to the parent.
                    status = status & 0x00ff | KPrimStatusGameEnd;

                    for(CarModelGame car : cars){
                        car.moveStop();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = this.gameTaskResult;
                    parent.postMessage(msg);
                }
			}
		}
	}

	/**
	 * Sorts cars by CarModelGame's natural order and gives out ranks 1..n. cars.get(player_pos) is
	 * the car just behind the player, because player_pos is the player's 1-based rank.
	 */
	private void updateRanking(){
		int lastRank = player.getRank();
		Collections.sort(cars);
        int player_pos = -1;
		for(int loop=0; loop<cars.size(); ++loop){
			CarModelGame car = cars.get(loop); 
			car.setRank(loop+1);
            if(car == player){
                player_pos = loop+1;
            }
		}
        if(player_pos>=0 && player_pos < cars.size()) {
            last_car_interval = player.distance - cars.get(player_pos).distance;
            last_car_offset = (cars.get(player_pos).offset / roadInfo.roadWidth + 0.5f);
        }
        else {
            last_car_interval = -1;
        }
		int curRank = player.getRank();

		// A lower rank number means the player overtook. A random takeover sound name goes to
		// doCDSound(), but not within 20 seconds of the race start or of the last one.
		if(curRank < lastRank){
			if(System.currentTimeMillis() - start_time > 20000 && System.currentTimeMillis() - beyond_snd_timeTamp>20000) {
				String[] sound_list = {"vfx_game_takeover_1","vfx_game_takeover_2"};
				String sound_id = sound_list[Utils.randomInRange(0, 2)];
				doCDSound(sound_id);
				beyond_snd_timeTamp = System.currentTimeMillis();
			}
		}
	}

    /**
     * Pushes the follow target out and up by nos1 + nos2 steps. nos1 is 1 only when the first
     * event starts at level 0, and nos2 is the second event's level plus 1; for example, levels 0
     * and 1 give 3 steps of CAMERA_NOS_MOVE_OUT and CAMERA_NOS_MOVE_UP.
     */
    public void SetAccCamera(PowerItemEventAcc eventacc1 ,PowerItemEventAcc eventacc2){

        int nos1 =0;
        if(eventacc1.accStartLevel==0){
            nos1 = 1;
        }
        int nos2 = eventacc2.accStartLevel + 1;

        Debug.loge("VIEW3D",""+eventacc1.accStartLevel);
        Debug.loge("VIEW3D",""+eventacc2.accStartLevel);
        cameraFollowTargetProfile.set(cameraProfileOut + nos1 * ConfigDebug.CAMERA_NOS_MOVE_OUT + nos2 *ConfigDebug.CAMERA_NOS_MOVE_OUT,
                                        cameraProfileUp + nos1 *ConfigDebug.CAMERA_NOS_MOVE_UP + nos2 *ConfigDebug.CAMERA_NOS_MOVE_UP,
                                        cameraProfileAngleX);
    }

    public void addNPCAttackdByPlayer(int count) {
        npcdestroyNum += count;
    }



    /**
     * true marks a story as playing. false ends it and sends the task result to the UI.
     */
    public void addStory(boolean add) {
        if (add) {
            hasStory = true;
        } else {
            hasStory = false;
            doUI(16, gameTaskResult);
        }
    }

    /**
     * Effects advance only when not paused. The UI updates and draws every frame once the parent
     * has finished loading, even while paused.
     */
    @Override
	protected void afterRender(float deltaTime) {
		super.afterRender(deltaTime);
        
		if(isPaused() == false){
            postUpdate(getFrameBuffer(), deltaTime);
		}
		
		if(ui != null && parent!=null && parent.isCompleteLoaded()){
			ui.update(deltaTime);
			ui.render(getFrameBuffer());
		}
	}

    /**
     * Pausing is refused in a type 1 race within 10 of the distance limit. Before the level and
     * player exist, it is always allowed.
     */
    public boolean canBePause() {
        if (level == null || player == null) {
            return true;
        }

        // Near the end of a distance race, a pause would fall across the finish check.
        if (level.level_type == 1 && (level.distance_limit - player.distance < 10)) {
            return false;
        }

        return true;
    }

    /**
     * The player's car is shown in the chase view (0) and hidden in any other view.
     */
    public void changePlayerShow() {
        if (GameSettings.instance().getViewMode() == 0) {
            player.show(true);
        } else {
            player.show(false);
        }
    }


    // 检查游戏结束
	public boolean checkAndExecuteGameEnd(){
		// Checks the level's end rule on every race frame. Type 1 ends at the distance limit and
		// is won in first place. Type 2 ends when the player is the only car left or is knocked
		// out and dead. Types 3 and 4 end at the time limit and are won by drift distance or by
		// destroyed count. Type 5 ends at the time limit as a win. When the game ends, rewards and
		// records are written, and race end is set.
		boolean gameEnd = false;
		boolean winRace = false;
        if(level.level_type == 1){
			if(player.distance >= level.distance_limit){
				winRace = player.getRank() == 1;
				Debug.loge("TAR", "xd END mark level end3,player's distance is " + player.distance);
				gameEnd = true;
			}
		}
		else if(level.level_type == 2){
			winRace = player.getRank() == 1 && cars.size() == 1;
			if(winRace || (player.isKnockOut() && player.isDeath())){
				gameEnd = true;
				Debug.loge("TAR", "xd END mark level end4淘汰赛");

			}
		}
		else if(level.level_type == 3){
			gameEnd = timeSinceRaceStarted * 0.001f >= level.time_limit;
			winRace = drift_count >= level.pass_condition;

			Debug.loge("TAR", "xd END mark level end2");
		}
		else if (level.level_type == 4) {
            gameEnd = level.time_limit <= timeSinceRaceStarted * 0.001f;
            getTaskResult().passDestoryGame = npcdestroyNum >= level.star_level_3;
            winRace =  npcdestroyNum >= level.star_level_3;
		} else if (level.level_type == 5) {
            if (level.time_limit <= timeSinceRaceStarted * 0.001f) {
                gameEnd = true;
                winRace = true;
            }
            if (player.distance > 200 && finish_line != null) {
                finish_line.setVisibility(false);
            }
		}
		
		// 到达终点后结束游戏
		if(gameEnd == true){
            // The parent is sent message 14 as soon as the end is detected, before any scoring.
            parent.sendMessage(14, 0, 0, null);
			UserData ud = UserData.instance();
			long full_time = timeSinceRaceStarted;

			// Race time split into hundredths, seconds and minutes; for example, 83456 ms gives ms
			// 45, sec 23 and min 1.
			int ms = (int) (full_time - (full_time / 1000) * 1000);
			ms = ms /10;
			int sec = (int) full_time / 1000;
			int min = sec / 60;
			sec = sec - min * 60;
			int add_score = 0;
			
			int new_record = 0; // 是否创造新纪录
			int twinkle_star = 0;
			boolean is_first_pass = false;

            // The first completion of a level (stored score 0) raises the pass counter, outside
            // tournaments.
            if (isTournamentGame() == false) {
                if (UserData.instance().getLevelScore(UserData.instance().getCurrentLevel()) == 0) {
                    int pass_num = UserData.instance().getCountValue(ResDefine.STORE.PASS_LEVEL);
                    pass_num++;
                    UserData.instance().setCountValue(ResDefine.STORE.PASS_LEVEL, pass_num);
                }
            }
			gameTaskResult.rank = player.getRank();
			// passGame is set for every non-tournament end, except a type 2 result where the
			// player is not first. Stars come from checkGameTaskProgress(), except in arena games.
			if (isTournamentGame() == false) {
				if (level.level_type != 2) {
                    gameTaskResult.passGame = true;
                } else {
                    if (player.getRank() <= 1) {
                        gameTaskResult.passGame = true;
                    }
                }
				gameTaskResult.passGameTime = (int)timeSinceRaceStarted;
				if (b_arena_game == false) {
                    twinkle_star = checkGameTaskProgress();
                }
            }
            switch(level.level_type){
				case 1:
                    // Gold is 1.5 times the score picked up, truncated, for types 1 to 4; for
                    // example, 33 gives 49. Type 5 keeps the score as it is.
                    goldMult = (int)((eatGoldScore*1)*1.5f);

                    // Type 1 scores 100000000 divided by the time in hundredths; for example,
                    // 83.45 seconds gives 8345 hundredths and 11983 points. Type 2 uses 40000
                    // minus the same value.
                    add_score = 100000000 / (ms + (min * 60 + sec) * 100);
					// Tournament results record the time, card chips and experience of 100 to 110,
					// raised by that same amount for each hundred of the current level index.
					if (isTournamentGame()) {
						gameTaskResult.gold = goldMult;
						gameTaskResult.is_first_pass = false;

						long cost_time = UserData.instance().getCombatVsResult(UserData.instance().getCurrentLevel() % 1000);
						if (cost_time == 600000) {
							int pass_num = UserData.instance().getCountValue(ResDefine.STORE.PASS_LEVEL);
							pass_num++;
							UserData.instance().setCountValue(ResDefine.STORE.PASS_LEVEL, pass_num);
                        }
                        gameTaskResult.npcdestroyNum = npcdestroyNum;
						ud.addRoleChip(eatCardCount);
						int exp = XTool.getNextRnd(100, 110);
						exp = exp + (ud.getCurrentLevel() / 100) * exp;
						gameTaskResult.superstar_exp = exp;

						UserData.instance().combatScore -= twinkle_star;
                        UserData.instance().combatStageScore = twinkle_star;

						UserData.instance().setNowScore(UserData.instance().getCurrentLevel() % 1000, timeSinceRaceStarted);

						UserData.instance().checkCombatVsResult();
						RaceActivity.getInstance().handleEventRequest(15, null, 0);
					}
                    break;
				case 2:
                    add_score =  40000 - 100000000 / (ms + (min * 60 + sec) * 100);
                    goldMult = (int)((eatGoldScore*1)*1.5f);
                    break;
				case 3:
					add_score = (int) (drift_count * 5);
                    goldMult = (int)((eatGoldScore*1)*1.5f);
					break;
				case 4:
                    player.setRank(0);
					add_score = npcdestroyNum * 512;
                    goldMult = (int)((eatGoldScore*1)*1.5f);
					break;
				case 5:
					goldMult = eatGoldScore;
					twinkle_star = 3;
					player.setRank(0);
					add_score = 1 * 10000;
					if (UserData.instance().getComeFromFlag() != 3) {
                        ud.addDailyTaskGoldRaceGetGoldNum(goldMult);
                    }
					break;
                default:
                    break;
            }


            // Base gold is paid first. Outside tournaments and the prologue, non-gold races add a
            // star bonus taken from the table by star count, and then both drivers' summary
            // bonuses.
            ud.addGold(goldMult);
            if (isTournamentGame() == false) {
                if (UserData.instance().getComeFromFlag() != 2) {
                    if (level.level_type != 5) {
                        int[] star_gold = {650 ,750 , 900, 1050};
                        goldMult += star_gold[twinkle_star];
                        ud.addGold(star_gold[twinkle_star]);
                        if (b_arena_game) {
                            ud.addJoinGameCount(1);
                            if (winRace) {
                                ud.addJoinGameWinCount(1);
                            }
                        }
                    }
                    int add_score_info[] = new int[2];
                    Role lead = null;
                    int[] target = {RoleManager.instance().getMainDriver(), RoleManager.instance().getSecondDriver()};
                    for (int i = 0; i < target.length; i++) {
                        lead = RoleManager.instance().getRole(target[i]);
                        if (lead != null) {
                            int[] add_score_info_temp = lead.getSummaryAddition(add_score, goldMult);
                            add_score_info[0] += add_score_info_temp[0];
                            add_score_info[1] += add_score_info_temp[1];
                        }
                    }
                    // Each driver's summary returns a [score, gold] pair; the sums are added to
                    // the score and to both the paid and the reported gold.
                    add_score += add_score_info[0];

                    goldMult += add_score_info[1];
                    ud.addGold(add_score_info[1]);
                    int level_rank = RankManager.getRank(ud.getTotalScore());

                    boolean show_beyond = false;
                    //是否有新记录
                    Debug.loge("score", "" + add_score);
                    Debug.loge("level_score", "" + ud.getLevelScore(level.level_id));
                    // setLevelScore reports whether this is a new record. With three stars, a new
                    // record outside gold races sets showBeyond, and the next level becomes the
                    // current one.
                    new_record = ud.setLevelScore(level.level_id, add_score) ? 1 : 0;
                    Debug.loge("newRecord", "" + (new_record == 1));
                    if (twinkle_star == 3) {
                        if (new_record == 1 && level.level_type != 5) {
                            show_beyond = true;
                        }
                        if (level.level_type != 5)
                            ud.setCurrentLevel(level.level_id + 1);
                    }

                    // 计算数据与任务

                    if (ud.getComeFromFlag() != 1 && b_arena_game == false && ud.getComeFromFlag() != 3) {
                        // Stars and the 3-star flag are stored only for career levels, not for
                        // gold, arena or try games. Those other games count their plays under slot
                        // 99.
                        ud.setLevelStar(level.level_id, twinkle_star);
                        if (ud.getLevelStar(level.level_id) >= 3) {
                            is_first_pass = ud.setLevelStarIndex(level.level_id, 9);
                        }

                        UserData.instance().setStagePlayCount(level.level_id);
                    } else {
                        UserData.instance().setStagePlayCount(99);
                    }

                    gameTaskResult.gold = goldMult;
                    gameTaskResult.showBeyond = show_beyond;
                    gameTaskResult.newRecord = (new_record == 1);
                    gameTaskResult.score = add_score;
                    gameTaskResult.is_first_pass = is_first_pass;
                    gameTaskResult.gameMode = level.level_type;
                    gameTaskResult.level = level.level_id;
                    getTaskResult().npcdestroyNum = npcdestroyNum;
                    ud.addRoleChip(eatCardCount);

                    int exp = XTool.getNextRnd(100, 110);
                    exp = exp + (ud.getCurrentLevel() / 100) * exp;
                    gameTaskResult.superstar_exp = exp;
                    gameTaskResult.level_rank = UserData.instance().getUserInfo().getRank();
                    gameTaskResult.level_rank_old = level_rank;
                    gameTaskResult.car_id = player.getCarID();
                    // Arena games add experience for each hundred of the arena index, and 20 gold
                    // for each step between the arena index and the user's rank plus one; for
                    // example, index 5 and rank 3 give (5 - 3 + 1) * 20 = 60.
                    if (b_arena_game) {
                        gameTaskResult.superstar_exp = exp + ((ud.getCurrentLevel() % 2000) / 100) * exp;
                        gameTaskResult.gold = goldMult + ((ud.getCurrentLevel() % 2000) - ud.getUserInfo().getRank() + 1) * 20;
                    }
                }
            }
            Debug.loge("jpctgameview3d",""+gameTaskResult.is_first_pass);
            // Logs a stage summary line to the server for career, gold and prologue games; the
            // level field is -1 for the prologue and -2 for gold races.
            if (isTournamentGame() == false && b_arena_game == false) {
                int level = 0, one = 0;
                if (UserData.instance().getComeFromFlag() == 2) {
                    level = -1;
                } else {
                    if (gameTaskResult.gameMode == 5) {
                        level = -2;
                        one = UserData.instance().getStagePlayCount(99);
                    } else {
                        level = gameTaskResult.level;
                        one = UserData.instance().getStagePlayCount(this.level.level_id);
                    }
                }
                String log = String.format("stg(%d,%d,%d,%d,%d,%d,%d)", level, one, ud.getCrossNowStage(), twinkle_star, ud.getLevelTotalStar(), player.getRank(), player.getCarID());

                Debug.logToServer(log, 1);
            }

            // Race end with the win or fail sub-step. The following frames run the 1.5-second
            // wind-down.
            status = KPrimStatusRaceEnd | (winRace ? KSubStatusWin : KSubStatusFail);
			if(winRace == false){
				if (UserData.instance().getComeFromFlag() == 2) {

                } else {
                }
			}
			player.enablePlayerAutoDrive(true);
			player.stopTurnAction();

            if(winRace) {
				if (b_arena_game) {
					// An arena win sets the user's rank to the arena index plus one and saves the
					// arena match data.
					UserData.instance().setUserRank(UserData.instance().getCurrentLevel() % 2000 + 1);
                    ArenaMatchInfo.instance().save();
				}
                ui.updateOnRaceEndWin();
            }
            else{
				if (UserData.instance().getComeFromFlag() != 2) {
					ui.updateOnRaceEndFail();
				}
            }
            // The task checks run once more before the boost and nos effects are stopped.
            getTaskResult();
            startStopAccEffect(false, true);
            startStopNosEffect(false);
            fxBreakLineEffectElapse = 0;
			// 刷新数据
			ud.synSave(null);
			
			
		}
		
		return gameEnd;
	}

    /**
     * Counts the stars. For each slot in taskIndexs, the task id selects which result field to
     * test against the table threshold at entry id + 1; tasks 0 and 14 need no threshold. Each
     * task that is met sets star flag j and adds one. Rank and time tasks pass at or below the
     * threshold, all others at or above. Gold and try games only save. A negative playIndex
     * returns 0.
     */
    public int checkGameTaskProgress() {
        int index = playIndex;
        int score = 0;
        if (index >= 0) {
            LevelTaskInfo levelTaskInfo = GameConfig.instance().map_tasks.get(index);
            if (UserData.instance().getComeFromFlag() != 1 && UserData.instance().getComeFromFlag() != 3) {
                for (int j = 0; j < gameTaskResult.taskIndexs.length; j++) {
                    // Slot j, not the task id, is the star index stored by setLevelStarIndex.
                    switch (gameTaskResult.taskIndexs[j]) {
                        case 0:

                            if (gameTaskResult.passGame) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 1:

                            if (gameTaskResult.rank <= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 2:

                            if (gameTaskResult.passGameTime <= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 3:

                            if (gameTaskResult.getGoldNum >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 4:

                            if (gameTaskResult.getSpeedItem >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 5:

                            if (gameTaskResult.getItemBox >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 6:

                            if (gameTaskResult.useMissileNum >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 7:
                            if (gameTaskResult.holdMissileNum >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 8:
                            if (gameTaskResult.destoryCar >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 9:
                            Debug.loge("任务结算", "水平螺旋" + gameTaskResult.flyRotateNum);
                            if (gameTaskResult.flyRotateNum >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 10:

                            if (gameTaskResult.perfectDriveNum >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 11:

                            if (gameTaskResult.perfectDrift >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }

                            break;
                        case 12:

                            if (gameTaskResult.cangqiongNum >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }

                            break;
                        case 13:
                            if (gameTaskResult.useGas >= levelTaskInfo.level_task_info.get(gameTaskResult.taskIndexs[j] + 1)) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        case 14:
                            if (gameTaskResult.passDestoryGame) {
                                UserData.instance().setLevelStarIndex(index, j);
                                score++;
                            }
                            break;
                        default:
                            break;
                    }
                }
                Debug.loge("任务条件", "" + gameTaskResult.taskIndexs);
            }

            UserData.instance().save();
        }
        return score;
    }

	/**
	 * Releases the race's own state before the base class cleans up.
	 */
	@Override
    public void cleanUp() {
		cleanp();
		super.cleanUp();
	}

    /**
     * Marks the view inactive and drops the scene, car lists, UI and level data. parent also
     * becomes null, so nothing here may send messages to it afterwards.
     */
    public void cleanp(){
        active = false;
        parent = null;
        if(scene != null){
            scene.clear();
            scene = null;
        }
        if(cars != null){
            cars.clear();
            cars = null;
        }
        if(SpecialCars != null){
            SpecialCars = null;
        }
        if(removedCars != null){
            removedCars.clear();
            removedCars = null;
        }
        player = null;

        if(ui != null){
            ui.cleanUp();
            ui = null;
        }
        mc = null;
        level = null;
        roadInfo = null;
        System.gc();
    }
	
	/**
	 * Accepts a call at most once every 20 seconds by stamping soundvssoundCD.
	 */
	public void doCDSound(String snd_name){
		long current = System.currentTimeMillis();
		if(current - soundvssoundCD > 20000){
			soundvssoundCD = current;
		}
	}

	public void doTimerEvent(PowerItemEvent item){
		item.onStop();
	}
	
	/**
	 * Both overloads send a message to the parent: this one with an int argument, the other with
	 * an object.
	 */
	void doUI(int what, int param)
	{
		parent.sendMessage(what, param, 0, null);
	}
	
	void doUI(int what, Object obj)
	{
		parent.sendMessage(what, 0, 0, obj);
	}
	
	/**
	 * Starts the camera bounce with a speed capped at 10; for example, 12 becomes a starting speed
	 * of -10.
	 */
	public void flyShakeScreen(float speed) {
        speed = Math.min(speed, 10);
        fly_shake_y_speed = -speed;
        Debug.logd("RACE_FLYSHAKE", "" + speed);
    }

	public void forceRender() {
		Debug.logd("TAR_GAME", "Force Render");
		gl_surface.render();
	}
	
	/**
	 * The same choice between lists that player.update() uses.
	 */
	public ArrayList<CarModelGame> getCarList(){
        return SpecialCars.size() > cars.size() ? SpecialCars : cars;
    }

    public float getFlyCarValue(){
        return flyCarValue;
    }
	
	public int getGameMode(){
        return 0;
	}
	
	/**
	 * Meaningful only after updateRanking(), since cars is kept sorted by rank there; the list
	 * must not be empty.
	 */
	public boolean getLastCarIsPlayer(){
        return cars.get(cars.size() - 1) == player;
    }
	
	public LevelInfo getLevelInfo(){
		return level;
	}
	
	public LevelData getMapLevelData(){
		return mc.level;
	}
	
	public CarModelGame getPlayerCar(){
		return player;
	}

	public RoadEffectManager getRoadEffectManager(){
		return roadEffectManager;
	}

	public RoadGoldManager getRoadGoldManager() {
		return roadGoldManager;
	}
	
	public RoadInfo getRoadInfo(){
		return roadInfo;
	}
	
	public RoadItemManager getRoadItemManager(){
		return roadItemManager;
	}
	
	/**
	 * Outside gold, tournament, arena and try games, each call re-checks the task stars and
	 * updates the UI star count when it changed.
	 */
	public GameTaskResult getTaskResult(){
		if (UserData.instance().getComeFromFlag() != 1 && isTournamentGame() == false && b_arena_game == false && UserData.instance().getComeFromFlag() != 3) {
            checkGameTaskProgress();
            if (level != null && star_cache != UserData.instance().getLevelStar(level.level_id)) {
                star_cache = UserData.instance().getLevelStar(level.level_id);
                if (ui != null) {
                    ui.setStar(star_cache);
                }
            }
		}
        return gameTaskResult;
	}
	
	public long getTimeSinceRaceStart(){return timeSinceRaceStarted;}

    public float getTouchTurnValue(){
        return touchTurnValue;
    }
	
	public GameViewUI getUI(){
		return ui;
	}

	/**
	 * Works only during the race for a living player. Action 0 on a steer button records its
	 * pointer and starts turning. Action 1 uses the missile, gas or shield, pauses, or switches
	 * between chase and seat view. Actions 1 and 3 then release the pointer and derive the
	 * steering again from the buttons still held. Action 3 is also what pause() sends.
	 */
	public boolean handleTouchEvent(XMotionEvent event) {
        boolean handled = true;
		
		if(!isStatusRacing()){
			Debug.loge("GameView3D", "GameView3D");
			return false;
		}
		
		if(ui == null){
			return false;
		}

        int btn_id = ui.mapTouchToButton(event);
        if (player != null && player.isDeath()) {
            return false;
        }

        if(event.getAction() == 0){
            if(btn_id == BTN_ID_LEFT){
                touch_id_l = event.getID();
                startTouchTurnAction(true);
            }
            else if(btn_id == BTN_ID_RIGHT){
                touch_id_r = event.getID();
                startTouchTurnAction(false);
            }
            else{
                handled = false;
            }
        }
        else if(event.getAction() == 1){
            // Missile, gas and pause return before the pointer bookkeeping below; shield and
            // camera fall through to it.
            if(btn_id == BTN_ID_MISSILE){
                usePowerItem(0);
                return handled;
            }
            else if(btn_id == BTN_ID_GAS){
                usePowerItem(1);
                return handled;
            }
            else if(btn_id == BTN_ID_PAUSE){
				if(UserData.instance().getComeFromFlag() != 1 && isTournamentGame() == false && b_arena_game == false && UserData.instance().getComeFromFlag() != 3) {
                    checkGameTaskProgress();
                }
				doUI(5, gameTaskResult);
                return handled;
            }
            else if(btn_id == BTN_ID_SHIELD){
                usePowerItem(2);
            }
            else if(btn_id == BTN_ID_CAMERA){
                GameSettings settings = GameSettings.instance();
                if(settings.getViewMode() == 0){
                    settings.setViewMode(1);
                }
                else{
                    settings.setViewMode(0);
                }
                changePlayerShow();
                player.onSettingViewModeChanged(settings.getViewMode());
            }
            if(touch_id_r == event.getID()){
                touch_id_r = -1;
            }
            else if(touch_id_l == event.getID()){
                touch_id_l = -1;
            }
            // Remark: For multiple touch
            int new_stat = (touch_id_l >= 0 ? 1:0) | (touch_id_r >= 0 ? 2 : 0);
            // Bit 1 means left is held and bit 2 means right is held. Both held keeps the current
            // turn, neither ends it, and one held turns that way; for example, releasing right
            // while left is held gives 1 and turns left.
            switch (new_stat) {
                case 3:
                    break;
                case 0:
                    finishTouchTurnAction();
                    break;
                case 1:
                    startTouchTurnAction(true);
                    break;
                case 2:
                    startTouchTurnAction(false);
                    break;
            }
        }
        else if(event.getAction() == 3){
            if(touch_id_r == event.getID()){
                touch_id_r = -1;
            }
            else if(touch_id_l == event.getID()){
                touch_id_l = -1;
            }
            int new_stat = (touch_id_l >= 0 ? 1:0) | (touch_id_r >= 0 ? 2 : 0);
            switch (new_stat) {
                case 3:
                    break;
                case 0:
                    finishTouchTurnAction();
                    break;
                case 1:
                    startTouchTurnAction(true);
                    break;
                case 2:
                    startTouchTurnAction(false);
                    break;
            }
        }
        else{
            handled = false;
        }

		return handled;
	}
	
	public boolean isPaused() {
		return pauseCount > 0;
	}
	
	public boolean isStatusRaceEnd(){
		return Utils.isBeyondStatus(status, KPrimStatusRaceEnd, KPrimStatusMask);
	}
	
	public boolean isStatusRacing(){
		return Utils.isStatus(status, KPrimStatusRace, KPrimStatusMask);
	}

    public boolean isTournamentGame() {
        return tournament_enabled;
    }

    public boolean isDestroyCarSkill() {
        return is_destroycar_skill;
    }

	/**
	 * Starts a drift. A fresh drift plays the loop sound and clears the cooldown first, so the run
	 * distance, award and check point always reset when a new drift begins.
	 */
	void onPlayerDriftBegin(CarModelGame car){
        Debug.logd("TAR_DRIFT", "begin and left " + fxDriftCoolDownTick);
		if(fxDriftBegin == false){
			fxDriftBegin = true;
			fxDriftCoolDownTick = -1;

			SoundManager.instance().playSound("tar2_sound/Game_drift.ogg");
		}
		if(fxDriftCoolDownTick <= 0){
			// 重置计数
			ui.showHideDriftNotify(true, 0, -1, false);
			fxDriftCurDist = 0;
			fxDriftCurAward = -1;
			fxDriftBeginDist = car.distance;
            drift_check_point = car.distance;
		}
	}

	/**
	 * Puts the drift into a 0.3-second cooldown, stops drift_count and the sound, and keeps the
	 * run distance. When not boosting and the player has no m_current_drift, a gauge over 55
	 * becomes a boost, as in onPlayerDriftFinish().
	 */
	void onPlayerDriftBreak(CarModelGame car){
		fxDriftBegin = false;
		fxDriftCoolDownTick = KDriftCoolDownDuration;
        Debug.logd("TAR_DRIFT", "stop and left " + fxDriftCoolDownTick);
        fxDriftCurDist = car.distance - fxDriftBeginDist;
        drift_check_point = -1;

		SoundManager.instance().stopSound("tar2_sound/Game_drift.ogg");
        if(!is_under_acc_state) {
            if (player.m_current_drift == null) {
                if (drift_length > 55) {
                    float speed_acc = (drift_length / 55);
                    speed_acc = speed_acc > 3.8181818f ? 3.8181818f : speed_acc;
                    player.startAccEffect(speed_acc);

                    is_under_acc_state = true;
                    drift_start_pos = -1;
                    ui.showPerfectDrift(true, drift_length);
                    ui.showPerfectShield(false);
                } else {
                    drift_length = 0;
                    drift_start_pos = -1;
                }
            }
        }
	}
	
	/**
	 * Each drifting frame updates the run distance, the gauge and drift_count. Then it finds the
	 * highest award tier whose threshold in G.GAME_DRIFT_AWARD_DIST is reached, or -1 if none. A
	 * new higher tier sets eatGas for the notice.
	 */
	void onPlayerDriftRunning(CarModelGame car){
		// 漂移进行中
		if(fxDriftBegin){
			fxDriftCurDist = car.distance - fxDriftBeginDist;
            if(!is_under_acc_state) {
                if (drift_start_pos < 0) {
                    drift_start_pos = car.distance;
                }

                drift_length = car.distance - drift_start_pos;
                drift_length = drift_length > 210f ? 210f : drift_length;
                drift_length = 0f > drift_length ? 0f : drift_length;
            }

            if(drift_check_point>0){
                drift_count += car.distance - drift_check_point;
                drift_check_point = car.distance;
            }

			// 查找最匹配的等级
			int award = -1;
			// Scanning from the last tier down finds the highest tier that is reached.
			for(int loop=G.GAME_DRIFT_AWARD_DIST.length-1; loop>=0; loop--){
				if(fxDriftCurDist >= G.GAME_DRIFT_AWARD_DIST[loop]){
					award = loop;
					break;
				}
			}
			
			// 更新当前最大等级、显示
			boolean eatGas = false;
			if(award > fxDriftCurAward){
				fxDriftCurAward = award;
				eatGas = true;
			}
			ui.showHideDriftNotify(true, fxDriftCurDist, fxDriftCurAward, eatGas);
		}
	}
	
	void onPlayerPickCard(int count){
        eatCardCount += count;
    }
	
	/**
	 * The running total is also copied into the task result, which re-checks the stars.
	 */
	void onPlayerPickGold(int value){
		eatGoldScore += value;
		getTaskResult().getGoldNum = eatGoldScore;
	}

    /**
     * Tilt steering, active only in control mode 2 during the race. The vertical reading values[1]
     * is averaged over the recent window.
     */
    public void onSensorChanged(SensorEvent event) {
        if(GameSettings.instance().getControlMode() != 2 || !isStatusRacing())
            return; // not sensor control

        float sensor = event.values[1];

        sensorList.add(sensor);
        if(sensorList.size() >= JPCTGameView3D.KSensorListCount){
            sensorList.remove(0);
        }
        float sum = 0;
        for(int loop=0; loop<sensorList.size(); ++loop){
            sum += sensorList.get(loop);
        }

        sensor = sum / sensorList.size();

        // An average below 1.2 in magnitude stops steering.
        if(Math.abs(sensor) < 1.2f){
            finishTouchTurnAction();
            return;
        }
        // The magnitude is mapped from 1.2..4.0 to a factor of 0.5..2; for example, an average of
        // -2.6 gives (2.6 - 1.2) / 2.8 = 0.5, a factor of 1.25 and a turn value of +0.0125 (left).
        float y = Utils.clamp(KSensorYMin, KSensorYMax, Math.abs(sensor));
        float sf = Utils.lerp(KSensorFactorMin, KSensorFactorMax, (y-KSensorYMin)/(KSensorYMax-KSensorYMin));
        touchTurnValue = sensor < 0 ? sf * 0.01f : -sf * 0.01f;
        // Only a new turn is started here. That first value is replaced by the fixed ±0.01 from
        // startTouchTurnAction(), and later readings update it.
        if(!touchTurn && touchTurnValue != 0){
            startTouchTurnAction(sensor < 0);
        }
    }

    /**
     * The camera roll returns to 0 and the player's turn stops, but only during the race.
     */
    public void onTurnAcionEnd(){
        if(isStatusRacing()){
            cameraTiltTargetAngle = 0;
            player.stopTurnAction();
        }
    }

    /**
     * Sets the camera roll target to ±0.12217305 rad (7 degrees) and starts the player's turn, but
     * only during the race.
     */
    public void onTurnActionBegin(boolean isLeftTurn){
        if(isStatusRacing()){
            cameraTiltTargetAngle = isLeftTurn ? 0.12217305f : -0.12217305f;
            player.startTurnAction(isLeftTurn);
        }
    }
	
	/**
	 * Silences the engine, notifies the parent, raises pauseCount and sends action 3 for pointer
	 * ids 0..10, so any held steering is released.
	 */
	public void pause() {
		SoundManager.instance().stopEngine();
        
        parent.sendMessage(14, 0, 0, null);

        pauseCount ++;
		for (int i = 0; i < 11; ++i) {  //MAX 11
			XMotionEvent event = new XMotionEvent(3, 0, 0, i);
			handleTouchEvent(event);
		}
	}

    /**
     * Puts the race back at its start: phase game enter, timers and drift state cleared, gold and
     * UI reset, and the camera back on its base profile. The player gets start slot 0 and each
     * opponent that is not a passer gets the next slot from 1; passer cars are neither reset nor
     * placed.
     */
    public void resetRace(){

        scene.setBlurEffect(false);

        // 重置动态UI效果
        if(effectSpeed != null){
            effectSpeed.stop();
        }

        if(missileWarn != null){
            missileWarn.stop();
        }

        status = KPrimStatusGameEnter;
        timeSinceGameEntered = 0;
        timeSinceRaceStarted = 0;
        pauseCount = 0;
        fxDriftBegin = false;
        fxDriftCoolDownTick = -1;
        fxDriftMaxDist = 0;
        eatGoldScore = 0;
        goldMult = 1;

        // 重置粒子管理器
        particleManager.reset();

        // 重置玩家
        player.reset();
        // Each CAR_START_POS row holds a distance and a side factor, which is scaled by the half
        // road width.
        player.place(G.CAR_START_POS[0][0], roadInfo.roadHalfWidth * G.CAR_START_POS[0][1], 0);
        
        for(CarModelGame car : removedCars){
        	if(cars.contains(car) == false){
        		car.show(true);
        		cars.add(car);
        	}
        }
        removedCars.clear();
        
        int startPos = 0;
        for(int loop=0; loop<cars.size(); ++loop){
			 CarModelGame car = cars.get(loop);
			 if(car.type != CarType.Passer){
				 car.reset();
			 }
			 if(car.type != CarType.Player){
	             // Slot 0 belongs to the player, so opponents start from slot 1.
	             if(startPos == 0){
	            	 startPos ++;
	             }
	             if(car.type != CarType.Passer){
	            	 car.place(G.CAR_START_POS[startPos][0], roadInfo.roadHalfWidth * G.CAR_START_POS[startPos][1], 0);
	            	 startPos ++;
	             }
			 }
        }
        
        // 隐藏特殊金币
        if(roadGoldManager != null){
        	roadGoldManager.reset();
        	roadGoldManager.prepareForShow(player);
        }
        
        ui.reset(level, cars.size());
        ui.prepareEntryEffect();
        
        camRotation = 0;
        cameraTiltCurAngle = 0;
        cameraTiltTargetAngle = 0;

        cameraFollowTargetProfile.set(cameraProfileOut, cameraProfileUp, cameraProfileAngleX);
        cameraFollowCurProfile.set(cameraFollowTargetProfile);
    }
	
	/**
	 * Lowers pauseCount. At zero or below it posts message 13 to the parent and clamps the count.
	 * It returns whether the view is still paused.
	 */
	public boolean resume() {
		pauseCount -- ;
        Debug.logd("zneil", "game view pause :" + pauseCount);
		if(pauseCount <= 0){
            parent.postMessage(13, 100);
			pauseCount = 0;
		}

		// If the race already ended, the task result is posted to the parent again.
		if(isStatusRaceEnd() == true){
            Message msg = new Message();
            msg.what = 1;
            msg.obj = this.gameTaskResult;
            parent.postMessage(msg);
		}
        ui.refreshPowerItems();

		return isPaused();
	}
	
    /**
     * Stops the given car and returns it to the robot pool if it is in cars and is not the player.
     * It stays in cars here.
     */
    public void rmPasserCar(CarModelGame car){
        for (int loop = 0; loop < cars.size(); ++loop) {
            CarModelGame passer = cars.get(loop);
            if(passer != player){
                if(passer == car){
                    car.moveStop();
                    robotManager.removeShowRobot(car);
                }
            }
        }
    }
	
	public void setActive(boolean active) {
		this.active = active;
	}

    public void setFlyCarCamera(){
        cameraFollowTargetProfile.set(15, 3, 0);
    }


	public void setGas(boolean value) {
		is_gas = value;
	}
	
	public void setTimeScale(float timeScale){
	}
	
	/**
	 * Sets the view mode and prepares what that mode needs.
	 */
	public void setViewMode(int viewMode) {
		
		cameraViewMode = viewMode;

        // TrackRandom calls setViewMode() again with one of the track modes, so cameraViewMode
        // ends on that mode.
        if(this.cameraViewMode == KViewModeTrackRandom){
            this.setViewMode(Utils.randomInRange(KViewModeTrackHigh, KViewModeTrackLow + 1));
        }
		else if(this.cameraViewMode == KViewModeTrackHigh){
            // The high track point is 200 ahead of the player, wrapped to the track length, at a
            // random side offset and 4 up.
            cameraFixPosition = getPointAlongRoad((player.distanceAbs + 200) % roadInfo.fullDistance, Utils.randomInRange(-roadInfo.roadHalfWidth, roadInfo.roadHalfWidth), 4f);
        }
		else if(this.cameraViewMode == KViewModeTrackLow){
        	// The low track point is at the road edge on the player's side, 0.5 up.
        	cameraFixPosition = getPointAlongRoad((player.distanceAbs + 200) % roadInfo.fullDistance, (player.offset < 0 ? -1f:1f) * roadInfo.roadHalfWidth, 0.5f);
        }
        else if(this.cameraViewMode == KViewModeFollowBehind){
            cameraFollowTargetProfile.set(cameraProfileOut, cameraProfileUp, cameraProfileAngleX);
            cameraFollowCurProfile.set(cameraFollowTargetProfile);
        }
	}

    /**
     * Roll shake for time seconds; update(float) counts it down and turns it off at zero.
     */
    public void shakeScreen(float time) {
        shake_ticket = time;
        shakeScreen(shake_ticket > 0);
        Debug.logd("RACE_GAME_SHAKE", "screen shake for time " + time);
    }

    public void shakeScreen(boolean isshake) {
        is_shake = isshake;
        Debug.logd("RACE_GAME_SHAKE", "current shake is " + is_shake);
    }

    /**
     * Vertical jitter for time seconds, counted down in cameraFollow().
     */
    public void shakeScreenY(float time) {
        shake_y_ticket = time;
    }
    
    public void showHideLevelTarget(boolean show) {
        ui.showHideTargetNotify(show);
    }

    public void showHideUIItemNoCount(boolean show) {
        ui.itemShowHideNoCount(show);
    }

    public void showRaceNotify(int notify_id) {
        ui.showRaceNotify(notify_id, 2);
    }
	
	public void showStartCountDown(int value){
		ui.showStartCountDown(value);
	}

    /**
     * With the forever-shield skill, losing the shield grants one shield item and uses it at once.
     * Otherwise missileWarn.start gets the inverse of isstart, and the UI shield is shown when
     * isstart is false and closed when it is true.
     */
    public void startShield(boolean isstart) {
        if (!isstart && is_forever_shield) {
            UserData.instance().addItem(2, 1);
            usePowerItem(2);
        } else {
            missileWarn.start(isstart ? false : true);
            if (isstart == false) {
                ui.showShield();
            } else {
                ui.closeShield();
            }
        }


    }

	/**
	 * Start pushes the follow target two steps out and up (nos1 = nos2 = 1), and stop returns it
	 * to the base profile. The camera eases there in cameraFollow().
	 */
	public void startStopAccEffect(boolean isstart,boolean isnow){
		if(isstart) {
			if (effectSpeed != null) {
                if (isnow)
                    effectSpeed.start(isnow);
                else
                    effectSpeed.start();
            }
			int nos1 =1;
			int nos2 =1;

			cameraFollowTargetProfile.set(cameraProfileOut + nos1 * ConfigDebug.CAMERA_NOS_MOVE_OUT + nos2 * ConfigDebug.CAMERA_NOS_MOVE_OUT,
					cameraProfileUp + nos1 * ConfigDebug.CAMERA_NOS_MOVE_UP + nos2 * ConfigDebug.CAMERA_NOS_MOVE_UP,
					cameraProfileAngleX);
		}else{
			if (effectSpeed != null) {
				effectSpeed.stop();
			}
			cameraFollowTargetProfile.set(cameraProfileOut, cameraProfileUp, cameraProfileAngleX);
		}

	}

    /**
     * Nos sets a far follow target (15 out, 3 up, 0 pitch) with scene blur and speed lines;
     * stopping restores the base profile and turns both off.
     */
    public void startStopNosEffect(boolean sst) {
        if (sst) {
            cameraFollowTargetProfile.set(15, 3, 0);
            scene.setBlurEffect(sst);
            player.showHideSpeedLineEffect(sst);
        } else {
            cameraFollowTargetProfile.set(cameraProfileOut, cameraProfileUp, cameraProfileAngleX);
            scene.setBlurEffect(sst);
            player.showHideSpeedLineEffect(sst);
        }
    }

    public void stopShield() {
        missileWarn.stop();
        ui.closeShield();
    }

	public void turnCar(float factor) {
		if (player != null) {
			player.turn(factor);
		}
	}


	/**
	 * Frame entry point. It applies steering, updates the scene even while paused, counts down the
	 * shake timer and runs the phase machine. While paused it only silences the engine.
	 */
	@Override
    public void update(float deltaTime) {
		super.update(deltaTime);

        if (!isPaused()) {
            if (isTouchTurn()) {
                // The steer amount is the turn value * deltaTime * 50; for example, 0.01 at 1/60
                // seconds gives about 0.0083.
                turnCar(getTouchTurnValue() * deltaTime * 50);
            }
        }

        if (scene != null) {
            scene.update(deltaTime);
        }

		if(isPaused() == false){
            if (shake_ticket > 0) {
                shake_ticket -= deltaTime;
                shakeScreen(shake_ticket > 0);
            }

			update(getFrameBuffer(), deltaTime);	
		}
		else{
			SoundManager.instance().stopEngine();
		}
	}
	
	/**
	 * Item use by the player, during the race only. Gas (1) is skipped while gas runs or its
	 * cooldown is active, the missile (0) needs its cooldown inactive, and the shield (2) always
	 * tries. A missing item sends doUI(7, type). It returns false before the race and for missile
	 * uses that reach the stock, and true otherwise.
	 */
	public boolean usePowerItem(int type){
		boolean consumed = false;
		
		if(Utils.isStatus(status, KPrimStatusRace, KPrimStatusMask) == false){
			return consumed;
		}

		// 比赛中除导弹外一律返回true
		consumed = true;
		UserData ud = UserData.instance();
		
		if(type == 1){
			// gasStartTime >= 0 means the gas cooldown is still shown on the UI.
			if (player.isGasReleasing() || ui.gasStartTime >= 0) {

			} else {
				// Try games add one item before taking one, so their stock stays the same.
				if (UserData.instance().getComeFromFlag() == 3) {
                    ud.addItem(type, 1);
                }
				if(ud.addItem(type, -1)){
					getTaskResult().useGas++;
					player.releaseGas(false);
					ui.startGasCD(timeSinceRaceStarted);
					ui.refreshPowerItems();

					if(UserData.instance().getComeFromFlag() != 3) {
                        UserData.instance().addDailyTaskUseRaceNum(1);
                    }
				}
				else{
					doUI(7, type);
				}
			}
		}
		else if (type == 0){
			// A negative missleStartTime means no missile cooldown is running.
			if (ui.missleStartTime < 0) {
				if(UserData.instance().getComeFromFlag() == 3){
					ud.addItem(type, 1);
				}
				if(ud.addItem(type, -1)){

					ui.startMissleCD(timeSinceRaceStarted);
					consumed = false;
					player.doMissile();
					SoundManager.instance().playSound("tar2_sound/game_item_missile.ogg");
					
					ui.refreshPowerItems();
				}
				else{
					doUI(7, type);
					consumed = false;
				}
			}
		}
		else if(type == 2){
			if(UserData.instance().getComeFromFlag() == 3){
				ud.addItem(type, 1);
			}
			if(ud.addItem(type, -1)){
				player.doShield();
				stopShield();
				ui.refreshPowerItems();
				SoundManager.instance().playSound("tar2_sound/game_item_shield.ogg");
				getTaskResult().holdMissileNum ++;
                Debug.loge("游戏任务系统", "导弹防御一次");
				if(UserData.instance().getComeFromFlag() != 3) {
                    UserData.instance().addDailyTaskHoldMissileNum(1);
                }
			}
			else{
				doUI(7, type);
			}
		}
		
		return consumed;
	}


	
	/**
	 * Applies an item without using stock, during the race only, and returns whether an item was
	 * applied. Gas needs no gas already running. Type 9999 rolls a random item and calls itself
	 * with the result.
	 */
	public boolean usePowerItemImmediately(int type, boolean rnd){
		boolean used = false;
		if(Utils.isStatus(status, KPrimStatusRace, KPrimStatusMask)){

			if(type == 9999){
				// 随机道具：导弹、电磁脉冲或吸附牌
				float[] rndPro = {0.48333332f, 0.016666668f, 0.5f};
                float override = 0f;
                rndPro[0] += override;
                rndPro[2] += override;
				// The roll subtracts the missile share 0.4833, the lightning share 0.0167 and the
				// magnet share 0.5 from a random value in 0..1, and the first share that makes it
				// negative picks the type. For example, 0.3 gives missile (0), 0.49 gives
				// lightning (4) and 0.7 gives magnet (3).
				float rnd_value = Utils.randomInRange(0, 1 + override + override);
				type = 0;
				if (rnd_value > 0) {
                    rnd_value -= rndPro[0];
                }

				if (rnd_value > 0) {
                    rnd_value -= rndPro[1];
                    if (rnd_value < 0) {
                        type = 4;
                    }
                }

				if (rnd_value > 0) {
                    rnd_value -= rndPro[2];
                    if (rnd_value < 0) {
                        type = 3;
                    }
                }
                // The lightning driver skill turns a rolled missile into lightning.
                if (is_missletolightning && type == 0) {
                    type = 4;
                }
                used = usePowerItemImmediately(type, rnd);
			} else {
                switch(type){
                    case 1:
						if (player.isGasReleasing() == false) {
							player.releaseGas(rnd);
							used = true;
						}
						break;
					case 0:
						// 直接释放导弹
						player.doMissile();
						ui.showPickItem(type);
						used = true;
						break;
					case 2:
						// 直接释放护盾
						player.doShield();
						used = true;
						break;
					case 3:
						// 直接释放吸附牌
						player.doMagnet();
						used = true;
						ui.showPickItem(type);
						break;
					case 4:
						// 直接释放电磁脉冲
						player.doLightning();
						ui.showPickItem(type);
						used = true;
                        SoundManager.instance().playSound("tar2_sound/game_hit_lightning.ogg");
						break;
				}
			}
            Debug.logd("RACE_ITEM", "Use item immediately");

		}
		
		return used;
	}
	
}
