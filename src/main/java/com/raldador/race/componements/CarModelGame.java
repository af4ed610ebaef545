/*
 * Simulates and draws one racing car in a jPCT world: the player's car, an opponent, a passer or a
 * police car. The game view calls update every frame. update turns the packed status into
 * targetSpeed, moves speed toward it and advances forward, wpIndex and round along the RoadInfo
 * waypoints. It then keeps offset between the walls and, for the player only, checks NPC contact,
 * item boxes and gold, before moveObj builds the transform and runs jumps and spins. Power-ups
 * arrive through releaseGas, startAccEffect, onAttackedByMissile, doLightning and
 * npcAttackedByItem, which change status and the PowerItemEvent timers that update ticks. The
 * constructor must run first, since it builds the meshes, adds effects and calls reset; place then
 * sets a start position.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.ai.AIControlBase;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.CarType;
import com.raldador.race.data.ConfigDebug;
import com.raldador.race.data.DriftData;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.ItemBody;
import com.raldador.race.data.UserData;
import com.raldador.race.effects.Animator3D;
import com.raldador.race.effects.CarSpeedLineEffect;
import com.raldador.race.effects.CarSpeedTrailEffect;
import com.raldador.race.effects.PlaneAnimEffect;
import com.raldador.race.effects.Shield3D;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.effect.EffectDuang;
import com.raldador.tar2.effect.EffectSpeedLine;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import speedbase.android.realbotou.com.F;
import speedbase.android.realbotou.com.LevelData;
import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.RoadItemData;
import speedbase.android.realbotou.com.RoadItemGroupData;
import speedbase.android.realbotou.com.WayPoint;

/**
 * Cars compare by total distance, so sorting a list of them puts the car furthest along the race
 * first.
 */
public class CarModelGame extends CarModelBase implements Comparable<CarModelGame> {
	static final float DRIFTTIMING = 0.3F;
	private static final float KDriftAngleThreshold = 0.01F;
	private static final float KPickItemDisableDuration = 0.5F;
	/**
	 * Weight blendAngle gives its first argument: the drawn angle is 20% of this frame's raw angle
	 * plus 80% of the previous frame's raw angle.
	 */
	protected static final float K = 0.2F;
	public static final int KTexBombEffectFrameCount = 7;
	public static final int KTexLightningEffectFrameCount = 7;
	/**
	 * status packs a primary state in bits 8 to 15 (STATUS_PRIM_MASK) and a sub state in the low
	 * byte (STATUS_SUB_MASK). ACC (256) takes BOOST 1 and GAS 2 ORed in; OOC (512) takes MISSILE
	 * 5, LIGHTNING 6, or 7 for item type 1 in npcAttackedByItem. Example: gas on top of a boost
	 * gives 256 | 1 | 2 = 259.
	 */
	protected static final int STATUS_PRIM_ACC = 256;
	protected static final int STATUS_PRIM_MASK = 65280;
	protected static final int STATUS_PRIM_NORMAL = 0;
	protected static final int STATUS_PRIM_OOC = 512;
	protected static final int STATUS_SUB_ACC_BOOST = 1;
	protected static final int STATUS_SUB_ACC_GAS = 2;
	protected static final int STATUS_SUB_MASK = 255;
	protected static final int STATUS_SUB_OOC_GAS = 7;
	protected static final int STATUS_SUB_OOC_LIGHTNING = 6;
	protected static final int STATUS_SUB_OOC_MISSILE = 5;
	private static final long serialVersionUID = -2693569374990642352L;
	/**
	 * Static, so every car reads the gravity of the level passed to the most recently built car;
	 * moveObj integrates the jump height with it.
	 */
	static float gravity = 0;
	/**
	 * Raw heading and pitch for this frame, derived in place and update from theta and the current
	 * waypoint; moveObj smooths them into iAngleH and iAngleV, which are the angles actually
	 * applied.
	 */
	protected float angleH;
	protected float angleV;
	protected Animator3D animNPCAttackedByItem;
	private float driftPrepareAngle;
	private PlaneAnimEffect effectPickGoldA;
	private PlaneAnimEffect effectPickGoldB;
	private PlaneAnimEffect effectPickItemA;
	private PlaneAnimEffect effectPickItemB;
	private ParticleEmitor emitorNormalSmoke;
	private PowerItemEventAcc eventAcc;
	private PowerItemEventGas eventGas;
	private PowerItemEventAcc eventSpeedAcc;
	protected float iAngleH;
	protected float iAngleV;
	protected int item_Type;
	/**
	 * Raw angles of the previous frame, which blendAngle mixes with the current ones.
	 */
	protected float lastAngleH;
	protected float lastAngleV;
	protected float last_smal_angle;
	/**
	 * Point on the road surface from WayPoint.posAside; the jump height is applied on top of it in
	 * moveObj.
	 */
	protected SimpleVector pos;
	/**
	 * Set to the current offset by place, and by npcRobot when an NPC is within 0.2 of a road
	 * edge.
	 */
	float target_offset;
	/**
	 * Heading relative to the road direction, in radians; turn limits it to ±π/2 and update
	 * re-bases it whenever the car enters a segment with a different heading.
	 */
	protected float theta;

	public CarType type = CarType.Undefined;
	/**
	 * Packed status word as laid out above; update replaces it with nextStatus when nextStatusTick
	 * runs out, and re-enables collision at the same moment.
	 */
	protected int status = 0;
	protected int nextStatus = 0;
	/**
	 * -1 means no change is pending; npcAttackedByItem sets 1 s.
	 */
	protected float nextStatusTick = -1.0F;

	JPCTGameView3D game = null;

	public CarInfo info = null;

	/**
	 * Speed cap before boosts: for the player, update sets it to info.speedAddition inside a drift
	 * zone and to info.maxSpeed elsewhere, and updateMovingStatus scales it into targetSpeed.
	 */
	public float baseMaxSpeed = 0.0F;
	protected float initBaseMaxSpeed = 0.0F;
	protected float acceleration = 0.0F;
	protected float targetSpeed = 0.0F;

	/**
	 * update moves the car speed * tick_time * 1000 along the road each frame.
	 */
	public float speed = 0.0F;
	/**
	 * Steering multiplier 1 + info.offset / 20 set in reset; npcRobot divides by it when timing a
	 * turn toward the player.
	 */
	protected float ctrl = 0.0F;
	/**
	 * Height used for drawing: it equals pos.y on the road and follows a ballistic path while
	 * fly_flag is set, with fly_speed_y as its vertical speed.
	 */
	protected float fly_pos_y = 0.0f;
	protected boolean fly_flag = false;
	protected float fly_speed_y = 0.0f;

	/**
	 * wpIndex is the segment the car is in, forward the distance covered inside it and offset the
	 * sideways position; pos is built from all three with offset negated.
	 */
	protected int wpIndex = 0;
	protected float forward = 0.0F;
	public float offset = 0.0F;

	protected boolean canMove = true;

	// 自动赛车
	private boolean playerAutoDrive = false;

	protected boolean showTime = false;
	/**
	 * Total distance over all laps, from travelledDistance; distanceAbs is the same value modulo
	 * the lap length and is what drift zones, lightning and NPC contact compare against.
	 */
	public float distance = 0.0F;

	public float distanceAbs = 0.0F;
	private int rank = 0;

	protected ItemBody m_body = new ItemBody();
	private int level_cond_count = 0;
	protected int round = 0;
	public RoadInfo roadInfo = null;

	/**
	 * Start point of the wrapping search in isDriftZone, so the zone found last is tried first.
	 */
	private int m_drift_index = 0;

	/**
	 * Drift zone the car is in, or null; update picks baseMaxSpeed from it even when isDriftZone
	 * returns false because of low speed.
	 */
	public DriftData m_current_drift = null;
	protected float driftCurAngle = 0.0F;
	protected float driftTargetAngle = 0.0F;
	/**
	 * Seconds left before a delayed drift set by startTurnAction begins; -1 when none is pending.
	 */
	protected float driftPrepareTick = -1.0F;
	private boolean magnet_enabled = false;
	private float magnet_during_time = 0.0F;

	/**
	 * While positive, update skips checkRoadItems; each item-box pickup sets it to 0.5.
	 */
	private float eventPickItemTick = 0.0F;
	protected PlaneAnimEffect effectBomb = null;
	protected PlaneAnimEffect effectLightning = null;

	protected CarSpeedTrailEffect effectSpeedTrail = null;
	private CarSpeedLineEffect effectSpeedLine = null;
	private EffectSpeedLine effect_speedLine = null;
	private EffectDuang effect_duang = null;
	private Shield3D effect_shield = null;

	protected Object3D shadow = null;

	/**
	 * Countdown for the perfect-drive award. -1 turns it off; the constructor sets 10 for level
	 * types 1 and 2, and NPC contact or wall contact puts it back to 10.
	 */
	private float perfect_drive_time = -1.0F;
	/**
	 * Five-second window for the gold-killer award, with gold_killer_count adding up gold picked
	 * inside it; -1 turns it off and only level type 5 turns it on.
	 */
	private float gold_killer_time = -1.0F;
	private int gold_killer_count = 0;

	private Object3D game_header = null;

	private Object3D car_body = null;

	Object3D effect_chetou = null;

	Object3D effect_cheshen = null;

	Object3D effect_chewei = null;

	Object3D effect_chetou2 = null;

	/**
	 * Texture matrices of the overlay meshes of cars 9 and 8; update shifts each one by a fixed
	 * rate times tick_time so the textures scroll, and skips any left null.
	 */
	Matrix chetouUv = null;

	Matrix cheshenUv = null;

	Matrix cheweiUv = null;

	Matrix chetouUv2 = null;

	Object3D effect_lshen = null;

	Object3D effect_lguang = null;

	Object3D effect_lfeng = null;

	Matrix lshenUv = null;

	Matrix lguangUv = null;

	Matrix lfengUv = null;

	/**
	 * The nameplate from setHeader moves 0.5 units per second in this direction, which flips each
	 * time head_anim_time runs out after 1 s, so it bobs.
	 */
	protected int head_move_direction = -1;
	protected float head_anim_time = 1f;
	/**
	 * Point on the road centre line level with the car, refreshed each update.
	 */
	SimpleVector m_road_center_point = new SimpleVector();
	/**
	 * Waypoint index at the start of the current update; moveObj scans from it up to wpIndex for a
	 * takeoff edge.
	 */
	protected int last_wp_index = 0;
	/**
	 * Set by reset so the next moveObj seeds the previous angles and the drawing height instead of
	 * blending from old values.
	 */
	protected boolean initialStatus = true;
	/**
	 * Spin of car_body in a jump trick. isFlyRight is its direction (1, -1, or 0 for no spin),
	 * flySpeed is the in-air rate, flySpeed2 is the rate that decays after landing, and fly_num
	 * counts half turns reached.
	 */
	protected float flyAngle = 0.0f;
	protected final float flySpeed = 7.0f;
	protected float flySpeed2 = 7.0f;
	protected int isFlyRight = 0;
	protected int fly_num = 0;
	AIControlBase ai_controller = null;
	/**
	 * Seconds of sideways steering left for an NPC in npcRobot, and its direction; stopTurn zeroes
	 * the direction only.
	 */
	float turn_time = 0;
	int turn_dirtion = 0;
	boolean block_road_check = false;
	/**
	 * Random 1 to 6 s countdown to an NPC's next idle lane change.
	 */
	float auto_turn_time = (float) (Math.random() * 5 + 1);
	/**
	 * While positive, npcRobot skips the AI controller and counts this down; contacts and item
	 * hits set it.
	 */
	float ai_block_time = -1;

	protected boolean enableCollision = true;
	/**
	 * Makes the crash sound play once per contact: it is set on the first frame with a hit and
	 * cleared on the first frame without one.
	 */
	boolean hit_sound_play = false;
	/**
	 * Whether the previous checkSpeedItems call overlapped a boost pad, so eventSpeedAcc starts
	 * only on the frame the car reaches the pad.
	 */
	boolean last_hit_item = false;
	protected boolean is_death = false;

	/**
	 * Builds the car from CarModelCache: clones the body and wheel meshes, nests them, adds the
	 * shadow and, for the player's cars 9 and 8, scrolling overlay meshes; then creates effects
	 * and resets state. _game must hold a level, since gravity and the level type are read here.
	 */
	public CarModelGame(World world, CarInfo ci, CarType _type, JPCTGameView3D _game,
			RoadInfo _roadInfo) {
		this.world = world;
		gravity = _game.level.gravity;

		setCarID(ci.id);
	
		// Each car gets its own clones of the cached meshes, so it can be moved and textured on
		// its own.
		HashMap<String, Object3D> mapCarModel = CarModelCache.instance().getCarModel(ci.id);

		body = Object3D.createDummyObj();
		car_body = Object3D.createDummyObj();
		car_body = mapCarModel.get(ResDefine.GameModel.CAR_BODY + getCarID()).cloneObject();
		wheel_f = mapCarModel.get(ResDefine.GameModel.CAR_FRONT_WHEEL + getCarID()).cloneObject();
		wheel_b = mapCarModel.get(ResDefine.GameModel.CAR_BACK_WHEEL + getCarID()).cloneObject();
		// Nesting: body carries the drift yaw, car_body the spin and the shadow, the wheels hang
		// off car_body, and the car object itself gets the road position and heading in moveObj.
		body.addChild(car_body);
		car_body.addChild(wheel_b);
		car_body.addChild(wheel_f);

		addChild(body);
		car_body.clearTranslation();

		// Shifts the mesh back by a quarter of the car length; carLength 4 gives -1 on z.
		car_body.translate(0, 0, -ci.carLength / 4.0F);

		world.addObject(body);
		world.addObject(car_body);
		world.addObject(wheel_f);
		world.addObject(wheel_b);

		// OpenGL ES 2 loads .png textures and otherwise .jpg, from the same base name.
		String image_suffix = ".jpg";

		if (JPCTSurfaceView.USE_OPENGLES_2) {
			image_suffix = ".png";
		}
		car_body.setTexture(ResDefine.GameModel.PATH + ci.texture + image_suffix);
		wheel_f.setTexture(ResDefine.GameModel.PATH + ci.texture + image_suffix);
		wheel_b.setTexture(ResDefine.GameModel.PATH + ci.texture + image_suffix);

		car_body.setCulling(false);
		wheel_f.setCulling(false);
		wheel_b.setCulling(false);

		// The shadow comes from the cache and is parented to car_body; moveObj moves it against
		// the jump height so it stays at road level.
		shadow = CarModelCache.instance().getShadow();
		if (JPCTSurfaceView.USE_OPENGLES_2) {
			shadow.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
		}
		car_body.addChild(shadow);
		shadow.translate(0, -0.01F, -0.2F);
		world.addObject(shadow);
		setVisibility(true);
		info = ci;
		roadInfo = _roadInfo;
		type = _type;
		game = _game;
		m_body.setCarLength(ci.carLength);
		m_body.setCarWidth(ci.carWidth);
		// Only the player's car with id 9 or 8 gets transparent overlay meshes; each clone is
		// textured, given its texture matrix, built and added to the world before being attached
		// to car_body.
		if (_type == CarType.Player) {
			if (ci.id == 9)
			{
				if (effect_chetou == null) {
					effect_chetou = Object3D.createDummyObj();
					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectTou();
					chetouUv = new Matrix();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_chetou = objs[i].cloneObject();
						effect_chetou.setTexture(ResDefine.GameModel.JIDI_EFFECT_CHESHEN_TEX);
						effect_chetou.setTransparency(255);
						effect_chetou.setTextureMatrix(chetouUv);
						effect_chetou.setCulling(false);
						effect_chetou.build();
						effect_chetou.setTransparencyMode(1);
						world.addObject(effect_chetou);
					}

					car_body.addChild(effect_chetou);
				}

				if (effect_chetou2 == null) {
					effect_chetou2 = Object3D.createDummyObj();
					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectTou2();
					chetouUv2 = new Matrix();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_chetou2 = objs[i].cloneObject();
						effect_chetou2.setTexture(ResDefine.GameModel.JIDI_EFFECT_LUOXUAN_TEX);
						effect_chetou2.setTransparency(255);
						effect_chetou2.setTextureMatrix(chetouUv2);
						effect_chetou2.setCulling(false);
						effect_chetou2.build();
						effect_chetou2.setTransparencyMode(1);
						world.addObject(effect_chetou2);
					}

					car_body.addChild(effect_chetou2);
				}

				if (effect_cheshen == null) {
					effect_cheshen = Object3D.createDummyObj();

					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectShen();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_cheshen = objs[i].cloneObject();
						effect_cheshen.setTexture(ResDefine.GameModel.JIDI_EFFECT_CHESHEN_TEX);
						effect_cheshen.setTransparency(255);
						effect_cheshen.setTextureMatrix(cheshenUv);
						effect_cheshen.setCulling(false);
						effect_cheshen.build();
						effect_cheshen.setTransparencyMode(1);
						world.addObject(effect_cheshen);
					}

					car_body.addChild(effect_cheshen);
				}

				if (effect_chewei == null) {
					effect_chewei = Object3D.createDummyObj();

					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectWei();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_chewei = objs[i].cloneObject();
						effect_chewei
								.setTexture(ResDefine.GameModel.JIDI_EFFECT_CHEWEI_TEX);
						effect_chewei.setTransparency(255);
						effect_chewei.setTextureMatrix(cheweiUv);
						effect_chewei.setCulling(false);
						effect_chewei.build();
						effect_chewei.setTransparencyMode(1);
						world.addObject(effect_chewei);
					}

					car_body.addChild(effect_chewei);
				}

			} else if (ci.id == 8)
			{
				if (effect_lshen == null) {
					effect_lshen = Object3D.createDummyObj();
					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectLshen();

					lshenUv = new Matrix();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_lshen = objs[i].cloneObject();
						effect_lshen.setTexture(ResDefine.GameModel.JIDI_EFFECT_LCHESHEN_TEX);
						effect_lshen.setTransparency(255);
						effect_lshen.setTextureMatrix(lshenUv);
						effect_lshen.setCulling(false);
						effect_lshen.build();
						effect_lshen.setTransparencyMode(1);
						world.addObject(effect_lshen);
					}

					car_body.addChild(effect_lshen);
				}

				if (effect_lguang == null) {
					effect_lguang = Object3D.createDummyObj();

					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectLguang();
					lguangUv = new Matrix();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_lguang = objs[i].cloneObject();
						effect_lguang.setTexture(ResDefine.GameModel.JIDI_EFFECT_LGUANG_TEX);
						effect_lguang.setTransparency(255);
						effect_lguang.setTextureMatrix(lguangUv);
						effect_lguang.setCulling(false);
						effect_lguang.build();
						effect_lguang.setTransparencyMode(1);
						world.addObject(effect_lguang);
					}

					car_body.addChild(effect_lguang);
				}

				if (effect_lfeng == null) {
					effect_lfeng = Object3D.createDummyObj();

					Object3D[] objs = null;
					objs = CarModelCache.instance().getEffectLfeng();
					lfengUv = new Matrix();

					int len = objs.length;

					for (int i = 0; i < len; i++) {
						effect_lfeng = objs[i].cloneObject();
						effect_lfeng.setTexture(ResDefine.GameModel.JIDI_EFFECT_LFENG_TEX);
						effect_lfeng.setTransparency(255);
						effect_lfeng.setTextureMatrix(lfengUv);
						effect_lfeng.setCulling(false);
						effect_lfeng.build();
						effect_lfeng.setTransparencyMode(1);
						world.addObject(effect_lfeng);
					}

					car_body.addChild(effect_lfeng);
				}
			}

		}

		// Award timers: perfect drive for level types 1 and 2, gold killer for level type 5.
		if (type == CarType.Player) {
			if ((game.getLevelInfo().level_type == 1) || (game.getLevelInfo().level_type == 2)) {
				perfect_drive_time = 10f;
			}
			if (game.getLevelInfo().level_type == 5) {
				gold_killer_time = 5f;
				gold_killer_count = 0;
			}
		}

		if (JPCTSurfaceView.USE_OPENGLES_2) {
			wheel_b.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			wheel_f.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			
			try {

				// Creates the paint shader only while g_shader is null. It mixes the base texture
				// with a reflection sampled from the second texture unit and with diffuse and
				// specular light; update sets its lightPosition and lightDistance uniforms every
				// frame.
				if (g_shader == null) {
					g_shader = new GLSLShader(
							"\n"
									+ "\n"
									+ "uniform mat4 modelViewMatrix; \n"
									+ "uniform mat4 modelViewProjectionMatrix; \n"
									+ "attribute vec4 position; \n"
									+ "attribute vec3 normal; \n"
									+ "attribute vec2 texture0; \n"
									+ "uniform vec3 lightPosition;\t\n"
									+ "uniform float lightDistance;\t\n"
									+ "varying vec3 vv;\n"
									+ "varying vec3 vl;\n"
									+ "varying vec3 ve;\n"
									+ "varying vec3 vn;\n"
									+ "varying vec3 ll;\n"
									+ "varying vec2 texCoord;\t\n"
									+ "void main(void) { \n"
									+ "\tvv = vec3(modelViewMatrix * position);\n"
									+ "\tve = -modelViewMatrix[3].xyz;;\n"
									+ "\tvn = (modelViewMatrix * vec4(normal,0.0)).xyz;\n"
									+ "\tvec3 direction = vv.xyz - lightPosition ;\n"
									+ "\tvl = normalize(direction.xyz) * lightDistance - vv;\n"
									+ "\tfloat vlSquare = dot(vl, vl);  \n"
									+ "\tll = vl * inversesqrt(vlSquare);  \n"
									+ "\tgl_Position = modelViewProjectionMatrix * position; \n"
									+ "\ttexCoord = texture0.xy; \n" + "} ",
									"\n"
											+ "precision mediump float; \n"
											+ "\n"
											+ "\n"
											+ "\n"
											+ "\n"
											+ "\n"
											+ "uniform sampler2D textureUnit0; \n"
											+ "uniform sampler2D textureUnit1; \n"
											+ "varying vec3 vl;\n"
											+ "varying vec3 vv;\n"
											+ "varying vec3 vn;\n"
											+ "varying vec3 ve;\n"
											+ "varying vec3 ll;\n"
											+ "varying vec2 texCoord;\t\n"
											+ "void main () \n"
											+ "{ \n"
											+ "\tvec3 nn = normalize(vn); \n"
											+ "\tvec3 ne = normalize(ve); \n"
											+ "\tvec3 nl = normalize(vl); \n"
											+ "\tvec3 nll = normalize(ll); \n"
											+ "\tvec4 base = texture2D(textureUnit0, texCoord) ;\t\n"
											+ " vec3 nr = normalize(reflect(ne,nn));\n"
											+ " vec2 uv;\n"
											+ " uv.x = 0.5 + atan(nr.z,nr.x)/6.283;\n"
											+ " uv.y = 0.5 - asin(nr.y) / 3.141;\n"
											+ " vec4 reflectiveColor = texture2D(textureUnit1,uv);\n"
											+ " reflectiveColor *= vec4(vec3(0.8,0.8,0.8),1.0)*base.a;\n"
											+ "\tfloat diffuse = clamp(max(dot(nn,nl), 0.0), 0.5, 1.0);  \n"
											+ "\tvec4 diffuseColor = base * vec4(diffuse * vec3(2.0,2.0,2.0), 1.0) ;  \n"
											+ "\tfloat specular = pow(max(dot(nll, nn), 0.0), 50.0);  \n"
											+ "\tvec4 specularColor = vec4(specular * vec3(0.8,0.8,0.8), 1.0)*base.a;\n"
											+ "\tgl_FragColor = diffuseColor + specularColor + reflectiveColor ; \n"
											+ "\tgl_FragColor.a = 1.0;\t\n"
											+ "}\t\t ");
				}

				// Gives car_body the car texture plus car_light_14.jpg as a second layer, which
				// the shader reads as textureUnit1.
				car_body.setShader(g_shader);
				TextureInfo texInfo = new TextureInfo(
						TextureManager.getInstance().getTextureID(
								ResDefine.GameModel.PATH + ci.texture + image_suffix));
				texInfo.add(TextureManager.getInstance().getTextureID(
						ResDefine.GameModel.PATH + "car_light_14.jpg"), 2);
				car_body.setTexture(texInfo);
			} catch (Exception e) {
				g_shader = null;
			}
		}

		// addEffects needs car_body and info, and reset reads roadInfo, info and the effects, so
		// these two calls come last.
		addEffects();
		reset();
	}

	private void aiReset() {
		baseMaxSpeed = initBaseMaxSpeed;
	}

	/**
	 * Player-only contact test against every other non-player car in list, in road coordinates:
	 * distanceAbs along the track, offset across it. Depending on the car type and the shape of
	 * the overlap it knocks the car out, pushes it, or moves the player sideways. Cars with
	 * collision off or already out of control are skipped.
	 */
	private void checkCollisionWithNPC(ArrayList<CarModelGame> list, float tick_time) {
		if ((type != CarType.Player) || (playerAutoDrive)) {
			return;
		}

		// Under gas (sub value 2) the sideways reach triples, so the player knocks out cars it
		// only passes close to.
		float factor = 1.0F;
		if (Utils.hasStatus(status, 2, 255)) {
			factor = 3.0F;
		}
		boolean hit = false;
		for (CarModelGame car : list) {
			if (car == this) {
				continue;
			}
			if ((car.type == CarType.Player) || (!car.enableCollision)
					|| (Utils.isStatus(car.status, 512, 65280))) {
				continue;
			}

			// Overlap limits are half the summed lengths and half the summed widths. Example:
			// lengths 4 and 4 with widths 2 and 2 give dx = 4 and dy = 2.
			float dx = (m_body.getCarLength() + car.m_body.getCarLength()) * 0.5F;
			float dy = (m_body.getCarWidth() + car.m_body.getCarWidth()) * 0.5F;

			// dh > 0 means the other car is ahead by distanceAbs; doffset > 0 means its offset is
			// greater than the player's.
			float dh = car.distanceAbs - distanceAbs;
			float doffset = car.offset - offset;
			if ((Math.abs(dh) <= dx) && (Math.abs(doffset) <= dy * factor)) {
				// Passers are always knocked out on contact, with screen and device shake, an
				// appraisal and, unless comeFromFlag is 3, a daily-task count; the scan goes on.
				if (car.type == CarType.Passer) {
					car.npcAttackedByItem(1);
					game.shakeScreenY(0.3F);
					RaceActivity.getInstance().shake(0.2F);
					game.getUI().startAppraise(AppraiseManager.DEATH_TIPS_INDEX);
					if (UserData.instance().getComeFromFlag() != 3) {
						UserData.instance().addDailyTaskDestroyCarNum(1);
					}
					
				} else if ((car.type == CarType.Police) && (car.distance > this.distance)) {
					// A police car ahead of the player by total distance is knocked out; one
					// behind falls to the branch below like an opponent.
					car.npcAttackedByItem(1);
				} else {
					// Without gas, other cars are knocked out only with the destroy-car skill and
					// are also pushed. The ratio |dh| / |doffset| against dx / dy tells a
					// front-or-back contact from a side one. Example: dh = 3 and doffset = 0.5
					// give 6 ≥ 4 / 2, a front-or-back contact.
					if (Utils.hasStatus(status, 2, 255)) {
						car.npcAttackedByItem(1);
					} else {
						if (game.isDestroyCarSkill()) {
							car.npcAttackedByItem(1);
						}
						// The car ahead takes the mean of both speeds, but at least 20% of its
						// cap; the player keeps 80% of its speed, but no less than 60% of its own
						// cap. Example: speeds 0.03 and 0.02 give the NPC 0.025.
						if ((dh >= 0.0D)
								&& (Math.abs(dh) / Math.abs(doffset) >= dx
										/ dy)) {
							car.speed = (Math.max(car.baseMaxSpeed * 0.2F,
									(speed + car.speed) * 0.5F));
							this.speed = (Math.max(speed * 0.8F, baseMaxSpeed * 0.6F));
							hit = true;
							break;
						} else if ((dh < 0.0D)
								&& (Math.abs(dh) / Math.abs(doffset) >= dx
										/ dy)) {
							// The car behind is stopped and its AI paused for 1 s, while the
							// player gains 0.000278 if it is still under its cap plus 0.002777778;
							// no crash sound is played.
							if (this.speed < this.baseMaxSpeed + 0.002777778F) {
								this.speed += 0.000278F;
							}
							car.speed = 0;
							car.ai_block_time = 1;
							break;
						} else if ((doffset <= 0)
								&& (Math.abs(dh) / Math.abs(doffset) < dx / dy)) {
							// Side contact from the greater-offset side: the player is set exactly
							// dy from the NPC and the NPC's lateral turn stops.
							this.offset = (car.offset + dy);
							car.stopTurn();
							hit = true;
							break;
						} else if ((doffset > 0)
								&& (Math.abs(dh) / Math.abs(doffset) < dx / dy)) {
							// Side contact from the smaller-offset side, which also pauses the
							// NPC's AI for 0.5 s.
							this.offset = (car.offset - dy);
							car.stopTurn();
							car.ai_block_time = 0.50F;
							hit = true;
							break;
						}

					}
				}
			} else {
				hit = false;
			}
		}

		// The sound and the perfect-drive reset happen once per contact; under gas the method
		// returns before resetting the timer.
		if (hit) {
			if (!this.hit_sound_play) {
				this.hit_sound_play = true;
				SoundManager.instance().playSound("tar2_sound/Game_crush.ogg");
				if (this.perfect_drive_time > 0.0F) {
					if (Utils.hasStatus(status, 2, 255)) {
						return;
					}
					this.perfect_drive_time = 10f;
				}
			}
		} else {
			this.hit_sound_play = false;
		}
	}

	private void checkNPCStatus(ArrayList<CarModelGame> list) {

	}

	/**
	 * Player-only and skipped in auto drive: asks the RoadGoldManager for gold and cards under the
	 * car and reports each nonzero pickup to the game view.
	 */
	private void checkRoadGolds() {
		if ((type != CarType.Player) || (playerAutoDrive)) {
			return;
		}
		RoadGoldManager manager = game.getRoadGoldManager();
		if (manager != null) {
			int gold = manager.checkGoldAndPick(this);
			if (gold > 0) {
				playPickGoldEffect();
				game.onPlayerPickGold(gold);
				if (gold_killer_time > 0f) {
					gold_killer_count += gold;
				}
			}
			int item = manager.checkCardAndPick(this);
			if (item > 0) {
				playPickCardEffect();
				game.onPlayerPickCard(item);
			}
		}
	}

	/**
	 * Player-only and skipped in auto drive or in flight: picks up a power-up box and uses it at
	 * once.
	 */
	private void checkRoadItems() {
		if ((type != CarType.Player) || (playerAutoDrive) || (fly_flag)) {
			return;
		}
		RoadItemManager manager = game.getRoadItemManager();
		if (manager != null) {
			int item = manager.checkPickPowerupItem(this);
			// Integer.MAX_VALUE from checkPickPowerupItem means nothing was picked up.
			if (item != 2147483647) {
				playPickItemEffect();
				game.usePowerItemImmediately(item, true);

				// Blocks further pickups for 0.5 s; update counts this down.
				this.eventPickItemTick = 0.5F;
				game.getTaskResult().getItemBox++;
				

				Debug.loge("游戏任务系统", "吃到一个道具箱");
				if (UserData.instance().getComeFromFlag() != 3) {
					UserData.instance().addDailyTaskGetItemBoxNum(1);
				}
			}
		}
	}

	/**
	 * Wall contact on the left (true) or right side. A player not under gas returns at once if
	 * dead or with collision off, and otherwise loses speed and has the perfect-drive timer put
	 * back. Every other path then requests the spark effect, which startStopClashFenseEffect plays
	 * only for the player.
	 */
	private void clashFense(boolean left) {
		if ((type == CarType.Player) && (!Utils.hasStatus(status, 2, 255))) {
			if ((is_death) || (!enableCollision)) {
				return;
			}
			this.speed *= 0.9F;
			// The loss grows with the angle into the wall and stops at 70% of the cap. Example:
			// speed 0.03, theta 0.3, cap 0.03: 0.027 × cos 0.3 ≈ 0.0258, above the 0.021 floor.
			this.speed = (float) (this.speed * Math.cos(theta));
			if (this.speed < this.baseMaxSpeed * 0.7F) {
				this.speed = (this.baseMaxSpeed * 0.7F);
			}

			if (this.perfect_drive_time > 0.0F) {
				this.perfect_drive_time = 10f;
			}

		}

		if (left) {
			startStopClashFenseEffect(1, 0);
		} else {
			startStopClashFenseEffect(0, 1);
		}
	}

	/**
	 * Launches a missile one unit ahead of the car, at its offset plus the given shift.
	 */
	private void doMissileWithOffset(float relative_offset) {
		if (game.dynaObjManager != null) {
			game.dynaObjManager.startMissile(distance + 1.0F, offset + relative_offset, this);
		}
	}

	/**
	 * Returns info.gasReleasePlayer for either value of is_ai.
	 */
	private float getGasReleaseDuration(boolean is_ai) {
		float dur = info.gasReleasePlayer;
		return dur;
	}

	/**
	 * When the two angles are more than π apart, each negative one is raised by 2π so the mix goes
	 * the short way round. Example: 3.0 and -3.0 differ by 6, -3.0 becomes 3.283, and 0.2 × 3.0 +
	 * 0.8 × 3.283 ≈ 3.227 is passed to F.norm.
	 */
	private float blendAngle(float angle1, float angle2) {
		if (Math.abs(angle1 - angle2) > 3.1415927F) {
			if (angle1 < 0.0F) {
				angle1 += 6.2831855F;
			}
			if (angle2 < 0.0F) {
				angle2 += 6.2831855F;
			}
		}
		return F.norm(K * angle1 + (1.0F - K) * angle2);
	}

	/**
	 * The player is left alone. Passers get the crash knockout (item type 1), other NPCs the
	 * lightning spin (type 4), and then the lightning effect plays.
	 */
	private void onAttackedByLightning() {
		if (type != CarType.Player) {
			if (type == CarType.Passer) {
				npcAttackedByItem(1);
			}else
			{
				npcAttackedByItem(4);
			}
			effectLightning.play();
		} 
	}

	private void playPickCardEffect() {
	}

	/**
	 * The first flash restarts only when it is not already playing; the second restarts on every
	 * call.
	 */
	private void playPickItemEffect() {
		if ((effectPickItemA != null) && (!effectPickItemA.isPlaying())) {
			effectPickItemA.startScaleAnimation(1.0F, 4.0F, 0.45F, 0, STATUS_PRIM_ACC);
		}
		if (effectPickItemB != null) {
			effectPickItemB.startScaleAnimation(1.0F, 4.0F, 0.3F, 0, STATUS_PRIM_ACC);
		}
		SoundManager.instance().playSound("tar2_sound/Game_item.ogg");
	}

	/**
	 * Stores the new target for every car, but only the player on the ground reports drift
	 * changes: zero to nonzero begins a drift (callback, flag, smoke) and nonzero to zero ends it.
	 * A change between two nonzero angles does neither. emitorNormalSmoke must exist before the
	 * player drifts.
	 */
	private void setDriftTargetAngle(float ati) {
		float oldv = driftTargetAngle;
		driftTargetAngle = ati;
		if (type != CarType.Player || fly_flag) {
			return;
		}

		if ((oldv == 0.0F) && (driftTargetAngle != 0.0F)) {
			game.onPlayerDriftBegin(this);
			is_drifting = true;

			if (!emitorNormalSmoke.getActive()) {
				emitorNormalSmoke.enable();
			}
		} else if ((oldv != 0.0F) && (Float.compare(driftTargetAngle, 0.0F) == 0)) {
			game.onPlayerDriftBreak(this);
			is_drifting = false;
			emitorNormalSmoke.disable();
		}
	}

	private void startStopClashFenseEffect(int left_efect_id, int right_effect_id) {
		if (type == CarType.Player) {
			game.getRoadEffectManager().playFenseClashEffect(this, left_efect_id, right_effect_id);
		}
	}

	/**
	 * Every car gets lightning, bomb and speed-trail effects; the player also gets wall sparks,
	 * speed lines, pickup flashes, a shield, an EffectSpeedLine and an EffectDuang. All of them
	 * are added to the world at the end.
	 */
	protected void addEffects() {
		effectLightning = new PlaneAnimEffect(8.0F, 16.56F, 0, -6.78F, 0);
		effectLightning.setTextureAnimation(ResDefine.GameModel.EFFECT_LIGHTNING, 4, 2, 7,
				0.08F, false);
		effectLightning.setTransparencyMode(1);
		addChild(effectLightning);

		effectBomb = new PlaneAnimEffect(12.0F, 9.0F, 0, -2.5F, -1.0F);
		effectBomb.setTextureAnimation(ResDefine.GameModel.EFFECT_BOMB, 2, 4, 7, 0.08F, false);
		effectBomb.setTransparencyMode(1);
		addChild(effectBomb);

		effectSpeedTrail = new CarSpeedTrailEffect(info);
		car_body.addChild(effectSpeedTrail);

		if (type == CarType.Player) {
			game.getRoadEffectManager().prepareFenseClashEffect(this);

			effectSpeedLine = new CarSpeedLineEffect();
			car_body.addChild(effectSpeedLine.getContainer());
			effectSpeedLine.onViewModeChanged(GameSettings.instance().getViewMode());

			effectPickGoldA = new PlaneAnimEffect(2.0F, 2.0F, 0, -0.5F, 1.0F);
			effectPickGoldA.setSingleTexture(ResDefine.GameModel.EFFECT_PICK_GOLD_A);
			effectPickGoldA.setTransparencyMode(1);

			car_body.addChild(effectPickGoldA);

			effectPickGoldB = new PlaneAnimEffect(2.0F, 2.0F, 0, -0.5F, 1.0F);
			effectPickGoldB.setSingleTexture(ResDefine.GameModel.EFFECT_PICK_GOLD_B);
			effectPickGoldB.setTransparencyMode(1);
			car_body.addChild(effectPickGoldB);

			effectPickItemA = new PlaneAnimEffect(2.0F, 2.0F, 0, -0.5F, 1.0F);
			effectPickItemA.setSingleTexture(ResDefine.GameModel.EFFECT_PICK_ITEM_A);
			effectPickItemA.setTransparencyMode(1);
			addChild(effectPickItemA);

			effectPickItemB = new PlaneAnimEffect(4.0F, 4.0F, 0, -0.5F, 1.01F);
			effectPickItemB.setSingleTexture(ResDefine.GameModel.EFFECT_PICK_ITEM_B);
			effectPickItemB.setTransparencyMode(1);
			addChild(effectPickItemB);

			// Both pickup calls run once at creation, so the pickup animation and item sound start
			// as the player's car is built.
			playPickItemEffect();
			playPickCardEffect();

			effect_shield = new Shield3D();
			addChild(effect_shield);

			effect_speedLine = new EffectSpeedLine();
			addChild(effect_speedLine);

			effect_duang = new EffectDuang();
			addChild(effect_duang);
		}

		addToWorld();
	}

	public void addToWorld() {
		if (effectLightning != null) {
			world.addObject(effectLightning);
		}
		if (effectBomb != null) {
			world.addObject(effectBomb);
		}
		if (effectSpeedTrail != null) {
			world.addObject(effectSpeedTrail);
		}
		// The speed-line effect is made visible for one game.forceRender call and then hidden
		// again.
		if (effectSpeedLine != null) {
			effectSpeedLine.addToWorld(world);
			effectSpeedLine.setVisibility(true);
			game.forceRender();
			effectSpeedLine.setVisibility(false);
		}

		if (effectPickGoldA != null) {
			world.addObject(effectPickGoldA);
		}
		if (effectPickGoldB != null) {
			world.addObject(effectPickGoldB);
		}
		if (effectPickItemA != null) {
			world.addObject(effectPickItemA);
		}
		if (effectPickItemB != null) {
			world.addObject(effectPickItemB);
		}
		if (effect_shield != null) {
			effect_shield.addToWorld(world);
		}
		if (effect_speedLine != null) {
			effect_speedLine.addToWorld(world);
		}
		if (effect_duang != null) {
			effect_duang.addToWorld(world);
		}
	}

	/**
	 * Finds boost pads (group id 1) in the level data that overlap the car. On the first frame of
	 * contact it starts eventSpeedAcc with 2, and on every frame of contact it holds speed at
	 * targetSpeed. Skipped in flight and during player auto drive.
	 */
	protected void checkSpeedItems(float tick_time) {
		LevelData ld = game.getMapLevelData();
		if ((ld == null) || (ld.items == null)) {
			return;
		}
		if (fly_flag) {
			return;
		}
		if ((type == CarType.Player) && (playerAutoDrive)) {
			return;
		}
		// dt is the total distance folded into one lap, and dx is the offset negated, as it is
		// when passed to posAside.
		float dt = distance;
		float dx = -offset;
		// Folds by whole laps; dt 250 on a 100 lap gives 50, and exactly 100 is kept.
		while (dt > roadInfo.fullDistance) {
			dt -= roadInfo.fullDistance;
		}
		boolean hit_item = false;
		for (RoadItemData rid : ld.items) {
			RoadItemGroupData g = ld.getGroup(rid.gid);

			// The window ahead grows by the distance covered this frame. Example: pad length 4,
			// speed 0.02, tick 0.016 give 2 + 0.32 + 2.5 = 4.82 ahead and 4.5 behind.
			if (rid.distance - dt > g.length / 2.0F + speed * tick_time * 1000.0F + 2.5D) {
				continue;
			}
			if (dt - rid.distance > g.length / 2.0F + 2.5D) {
				continue;
			}

			// Sideways tolerance is half the group width plus 1; the group id check comes after
			// the distance checks.
			if (Math.abs(rid.offset - dx) > g.width / 2.0F + 1.0F) {
				continue;
			}
			if (g.gid != 1) {
				continue;
			}
			if (!this.last_hit_item) {
				if (type == CarType.Player) {
					eventSpeedAcc.start(2.0F);
					game.getTaskResult().getSpeedItem++;
					Debug.loge("游戏任务系统", "踩到一个加速版");
					if ((game.level.level_type == 1)
							&& (UserData.instance().getComeFromFlag() != 3)) {
						UserData.instance().addDailyTaskCombatSpeedItemNum(1);
					}
				} else {
					eventSpeedAcc.start(2.0F);
				}
			}

			// Any pad overlapped in this frame sets speed to targetSpeed, even after the first
			// frame.
			speed = targetSpeed;

			hit_item = true;
		}

		if (hit_item) {
			last_hit_item = true;
		} else {
			last_hit_item = false;
		}
	}

	protected void clearNextStatus() {
		nextStatus = 0;
		nextStatusTick = -1.0F;
	}

	/**
	 * Sorts by descending distance. Example: 300 against 200 gives -1, equal distances give 0.
	 */
	public int compareTo(CarModelGame car) {
		int result = 0;
		if (distance > car.distance) {
			result = -1;
		} else if (distance < car.distance) {
			result = 1;
		}
		return result;
	}

	public void disableAllEmitor() {
		if (emitorNormalSmoke != null) {
			emitorNormalSmoke.disable();
		}
	}

	/**
	 * Strikes every other car from 20 behind to 200 ahead by distanceAbs, both ends excluded;
	 * onAttackedByLightning ignores the player's car.
	 */
	public void doLightning() {
		for (CarModelGame car : game.getCarList()) {
			if ((car == this) || (car.distanceAbs <= distanceAbs - 20.0F)
					|| (car.distanceAbs >= distanceAbs + 200.0F)) {
				continue;
			}

			car.onAttackedByLightning();
		}
	}

	/**
	 * The magnet runs 6 s; update counts it down and hides the UI icon at the end.
	 */
	public void doMagnet() {
		magnet_enabled = true;
		magnet_during_time = 6.0F;
	}

	public void doMissile() {
		doMissileWithOffset(0.0F);
	}

	public void doShield() {
		if (effect_shield != null) {
			effect_shield.setVisibility(true);
			SoundManager.instance().playSound("tar2_sound/Game_shieldform.ogg");
		}
	}

	public void enablePlayerAutoDrive(boolean drive) {
		playerAutoDrive = drive;
	}

	public ItemBody getCarBody() {
		return m_body;
	}

	public float getCarLength() {
		return info.carLength;
	}

	public int getGameCond() {
		return level_cond_count;
	}

	public boolean getIsGasState() {
		return Utils.hasStatus(status, 2, 255);
	}

	public SimpleVector getPos() {
		return pos;
	}

	public int getRank() {
		return rank;
	}

	public SimpleVector getRoadCenterPoint() {
		return m_road_center_point;
	}

	public int getRound() {
		return round;
	}

	public SimpleVector getTransformedCenter() {
		return body.getTransformedCenter();
	}

	public boolean isDeath() {
		return is_death;
	}

	/**
	 * Keeps m_current_drift while distanceAbs stays strictly inside it, else searches
	 * game.level.drift_info, starting at m_drift_index and wrapping. An empty list leaves it null.
	 * A zone only counts when speed is at least 80% of baseMaxSpeed, but the zone found stays
	 * stored either way. Example: speed 0.02 with a cap of 0.03 gives 0.67 and returns false.
	 */
	public boolean isDriftZone() {
		boolean drift = false;
		if (m_current_drift != null) {
			if ((distanceAbs > m_current_drift.getStart())
					&& (distanceAbs < m_current_drift.getEnd())) {
				drift = true;
			} else {
				m_current_drift = null;
			}
		}
		if (!drift) {
			ArrayList<DriftData> ds = game.level.drift_info;
			for (int i = 0; i < ds.size(); i++) {
				DriftData d = ds.get((this.m_drift_index + i) % ds.size());
				d.getStart();
				if ((distanceAbs > d.getStart()) && (distanceAbs < d.getEnd())) {
					m_current_drift = d;
					m_drift_index = ((m_drift_index + i) % ds.size());
					drift = true;
					break;
				}
			}
		}
		if (drift && !Utils.hasStatus(status, 2, 255)) {
			Utils.hasStatus(status, 1, 255);
		}
		if (drift) {
			float ratio = speed / baseMaxSpeed;
			if (ratio < 0.8F) {
				drift = false;
			}
		}

		return drift;
	}

	public boolean isDrifting() {
		return is_drifting;
	}

	public boolean isGasReleasing() {
		return eventGas.active;
	}

	public boolean isKnockOut() {
		return speed <= 0.0F;
	}

	public boolean isMagnetEnabled() {
		return magnet_enabled;
	}

	public boolean isMove() {
		return canMove;
	}

	public boolean isShieldEnabled() {
		return effect_shield != null ? effect_shield.getVisibility() : false;
	}

	/**
	 * Turns the road state into the drawn pose. On the ground it watches for a takeoff edge and
	 * finishes a spin left over from a jump; in flight it spins the body and integrates the height
	 * until landing. In every case it then rebuilds rotation and translation and refreshes
	 * distance.
	 */
	protected void moveObj(float tick) {
		// First call after reset: seeds the previous angles and the drawing height so nothing is
		// blended from old values.
		if (initialStatus){
			lastAngleV = this.angleV;
			lastAngleH = this.angleH;
			this.fly_pos_y = pos.y;
			initialStatus =false;
		}
		
		if (!fly_flag) {
			// Last frame's drawing height minus this frame's road height; it is negative when
			// pos.y grew.
			float h_diff = this.fly_pos_y - pos.y;
			int last_wp_index = this.last_wp_index;
			int next_wp_index = this.last_wp_index + 1;
			int num = wpIndex-this.last_wp_index;
			// The scan runs up to wpIndex, counted on past the lap's end when the car crossed it.
			int end = wpIndex < this.last_wp_index ? wpIndex + this.roadInfo.wpCount : wpIndex;
			// Walks waypoint pairs from the index at the start of the frame through wpIndex, and
			// always checks at least one pair. Example with 100 waypoints, start 98 and wpIndex 1:
			// pairs (98,99), (99,0) and (0,1).
			while (true) {
				if ((fly_flag)) {
					break;
				}
				last_wp_index %= this.roadInfo.wpCount;
				int next_index = next_wp_index % this.roadInfo.wpCount;
				float angleV = this.roadInfo.get(last_wp_index).angleV;
				float angleV2 = this.roadInfo.get(next_index).angleV;
				// Takeoff when pos.y grew and the pitch falls by more than 0.034906585 rad from
				// one waypoint to the next.
				if ((!fly_flag)&&(h_diff < 0.0F) && ((angleV - angleV2) > 0.034906585F)) {
					float mspeed = this.speed;
					// The starting vertical speed comes from the slope at the next waypoint plus
					// the level's jump_speed divided by 3600; collision stays off until landing.
					this.fly_speed_y = -mspeed * this.roadInfo.get(next_index).sinV;
					this.fly_speed_y -= this.game.level.jump_speed / 3600.0F;
					this.fly_flag = true;

					this.last_wp_index = wpIndex;
					this.enableCollision = false;

					Debug.loge("RACE_FLY", "路点差:" + num);
					this.iAngleV = this.game.level.jump_angle;
					if (this.type == CarType.Player) {
						game.getUI().setDriftCountPanelVisible(false);
						game.onPlayerDriftBegin(this);
						SoundManager.instance().stopSound("tar2_sound/Game_drift.ogg");
						game.setFlyCarCamera();
					}
					// A player not under gas takes the spin direction from the sign of
					// driftCurAngle.
					if (this.type == CarType.Player&&!Utils.hasStatus(status, 2, 255)) {

						if(this.driftCurAngle>0){
							this.isFlyRight = 1;
						}else{
							this.isFlyRight = -1;
						}
						// The spin starts only when isFlyRight plus 100 times
						// game.getFlyCarValue() is zero. It then stops the drift sound, the smoke
						// and the pad boost; otherwise isFlyRight is cleared, car_body
						// straightened and the rotate tips shown in a style chosen by map id.
						if(this.isFlyRight+game.getFlyCarValue()*100 == 0){
							this.flyAngle = this.driftCurAngle;
							this.fly_num = 0;

							this.flySpeed2 = this.flySpeed;

							SoundManager.instance().stopSound("tar2_sound/Game_drift.ogg");
							this.emitorNormalSmoke.disable();
							this.stopAccEffect(this.eventSpeedAcc);
						}else{
							this.isFlyRight =0;
							this.flyAngle = 0.0f;

							this.car_body.clearRotation();
							this.car_body.rotateY(this.flyAngle);

							this.flySpeed2 = this.flySpeed;

							int type = 0;
							if(game.getLevelInfo().map_id ==3){
								type = 1;
							}
							game.getUI().getFlyRotateTips().startNormalTips(type);
						}
					}

					if (this.type == CarType.Player) {
						if (effect_speedLine != null) {
							if (GameSettings.instance().getViewMode() == 0) {
								effect_speedLine.play(2);
							}
						}
					}
					break;
				}
				last_wp_index++;
				next_wp_index++;
				if(next_wp_index>end){
					break;
				}
			}
			// After landing, a spin in progress continues on the ground, its rate dropping 5 per
			// second to a floor of 1, until the angle reaches ±2π. Example: flySpeed2 7 and tick
			// 0.1 give 6.5 and add 0.65 rad.
			if ((!fly_flag) && (type == CarType.Player) && (isFlyRight != 0)) {
				if (Math.abs(this.flyAngle) < (2 * Math.PI)) {
					flySpeed2 -= 5.0f * tick;

					if (flySpeed2 <= 1.0f)
						flySpeed2 = 1.0f;

					this.flyAngle += (this.isFlyRight * flySpeed2) * tick;

					this.game.onPlayerDriftRunning(this);

					this.body.clearRotation();
					this.body.rotateY(this.driftCurAngle);

					// The angle is held at exactly ±2π, so on the next frame the check above fails
					// and the reset below runs.
					if (Math.abs(this.flyAngle) >= (2 * Math.PI)) {
						if (this.flyAngle > 0.0f) {
							this.flyAngle = (float) (2 * Math.PI);
						} else {
							this.flyAngle = (float) (-2 * Math.PI);
						}
					}

					this.car_body.clearRotation();
					this.car_body.rotateY(this.flyAngle);

					Debug.loge("飞行", this.flyAngle + "");
				} else {
					// Spin finished: rate, angle, direction and any pending drift are reset, and
					// the smoke, drift sound and spin tips stop.
					flySpeed2 = this.flySpeed;
					this.driftPrepareTick = -1;
					this.flyAngle = 0.0f;
					this.isFlyRight = 0;
					
					this.car_body.clearRotation();
					this.car_body.rotateY(this.flyAngle);
					this.body.clearRotation();
					this.body.rotateY(this.driftCurAngle);

					emitorNormalSmoke.disable();
					SoundManager.instance().stopSound("tar2_sound/Game_drift.ogg");
					game.getUI().getFlyRotateTips().stopShowTime();

				}
			}
		}

		if (fly_flag) {

			if (type == CarType.Player && isFlyRight != 0) {
					// In the air the spin runs at the full flySpeed of 7 per second.
					flyAngle += (this.isFlyRight * this.flySpeed) * tick;
					this.car_body.clearRotation();
					this.car_body.rotateY(this.flyAngle);
					this.body.clearRotation();
					this.body.rotateY(this.driftCurAngle);
					
					// Every 3.14 rad counts one half turn, and the UI count only goes up. Example:
					// flyAngle 7.0 gives 2.
					int fly_num2 =Math.abs((int)(flyAngle/(3.14f)));
					if(fly_num<fly_num2){
						fly_num = fly_num2;
						this.game.getUI().getFlyRotateTips().setFlyNum(fly_num);
						this.game.getUI().getOverTakeTips().stopShowTime();
					}
			}
			
			if (type == CarType.Player) {
				game.onPlayerDriftRunning(this);
			}

			// Ballistic step while fly_pos_y < pos.y: position by v·t + ½·g·t², then velocity by
			// g·t.
			if (this.fly_pos_y < pos.y) {
				this.fly_pos_y += (this.fly_speed_y * tick + 0.5F
						* gravity * tick * tick);
				this.fly_speed_y += (gravity * tick);
			}

			// Landing once fly_pos_y reaches pos.y: the height snaps to the road and collision
			// returns. The player also gets a shake scaled by half the vertical speed, the crash
			// sound, and the camera and UI reset.
			if (this.fly_pos_y >= pos.y) {
				this.fly_flag = false;
				this.fly_pos_y = pos.y;
				this.enableCollision = true;

				Debug.logd("RACE_GAME", "car landed");
				if (this.type == CarType.Player) {
					game.flyShakeScreen(this.fly_speed_y * 0.5F);
					
						SoundManager.instance().playSound("tar2_sound/Game_crush.ogg");
						RaceActivity.getInstance().shake(1.0F);
						this.showWind(false);
					
					game.getUI().setDriftCountPanelVisible(true);
					game.onPlayerDriftBreak(this);
					if (!Utils.hasStatus(status, 2, 255)) {
						game.SetAccCamera(this.eventAcc, this.eventSpeedAcc);
					}
					if (effect_speedLine != null) {
						effect_speedLine.stop();
					}
					
					// Folds the angle modulo 2π so the ground spin only finishes the current turn.
					// Example: 8.0 becomes about 1.717.
					if(isFlyRight != 0){
						this.flyAngle =new BigDecimal(this.flyAngle%(Math.PI*2)).floatValue(); 
					}
				}
				
				// A car still spinning lands into drift smoke and sound; otherwise the player's
				// spin tips are hidden.
				if(isFlyRight != 0){
					this.emitorNormalSmoke.enable();
					SoundManager.instance().playSound("tar2_sound/Game_drift.ogg");
					
				}else{
					if (this.type == CarType.Player) {
						game.getUI().getFlyRotateTips().stopShowTime();
					}
				}
			}
		} else {
			// On the ground the pitch is smoothed and the drawing height follows the road.
			iAngleV = blendAngle(angleV, lastAngleV);
			fly_pos_y = pos.y;
		}

		// The transform is rebuilt from scratch each frame: pitch, then heading turned by π/2,
		// then translation to pos with the drawing height lowered by 0.1.
		iAngleH = blendAngle(angleH, lastAngleH);
		clearTranslation();
		clearRotation();
		rotateX(iAngleV);
		// The drawn height never passes pos.y.
		float fly_pos_y = Math.min(this.fly_pos_y, pos.y);

		// The jump height as a non-positive value (zero on the road); the shadow moves by its
		// negative to stay at road level.
		float shadow_pos_y = Math.min(0, this.fly_pos_y - pos.y);

		rotateY(-iAngleH + 1.5707964F);
		translate(pos.x, fly_pos_y - 0.1F, pos.z);
		shadow.clearTranslation();
		shadow.translate(0.0F, -0.01F - shadow_pos_y, -0.2F);
		lastAngleV = angleV;
		lastAngleH = angleH;
		// distance and distanceAbs are refreshed only here, so reads earlier in the frame see last
		// frame's values.
		distance = travelledDistance();
		distanceAbs = (distance % roadInfo.fullDistance);
	}

	public void moveStart() {
		speed = 0.0F;
		canMove = true;
	}

	public void moveStop() {
		canMove = false;
	}

	/**
	 * Knocks a car out. Item types 0 (missile) and 4 (lightning) spin it in place; type 1
	 * (contact, or lightning on a passer) also throws it aside. Each sets targetSpeed 0, the OOC
	 * status with its sub value, and a 1 s nextStatusTick that also pauses the AI; when it runs
	 * out, update restores status 0 and collision. Other types only turn collision off.
	 */
	protected void npcAttackedByItem(int item_type) {
		item_Type = item_type;
		enableCollision = false;
		if (this.type == CarType.Passer) {
			// Passers count toward game.addNPCAttackdByPlayer whatever the item.
			game.addNPCAttackdByPlayer(1);
		}
		if (item_type == 0) {
			targetSpeed = 0.0F;
			status = (STATUS_PRIM_OOC | STATUS_SUB_OOC_MISSILE);
			nextStatus = 0;
			nextStatusTick = 1.0F;
			ai_block_time = nextStatusTick;
			animNPCAttackedByItem = new Animator3D();
			// A random spin of 180 to 540 degrees, converted to radians by 0.017453292 and given a
			// random sign; update plays it back for non-player cars.
			animNPCAttackedByItem
					.rotate(0.0F, 0.017453292F
							* (Utils.randomInRange(0, 2) == 0 ? 1.0F : -1.0F)
							*
							Utils.randomInRange(180.0F, 540.0F), 1.0F, 1, 768);

			// Missile hits on NPCs count toward the task result and, unless comeFromFlag is 3,
			// toward the daily task.
			if (type != CarType.Player) {
				game.getTaskResult().useMissileNum++;
				Debug.loge("游戏任务系统", "导弹击中一辆车");
				if (UserData.instance().getComeFromFlag() != 3) {
					UserData.instance().addDailyTaskUseMissileNum(1);
				}
			}
		} else  if (item_type == 4) {
			targetSpeed = 0;
			status = (STATUS_PRIM_OOC | STATUS_SUB_OOC_LIGHTNING);
			nextStatus = 0;
			nextStatusTick = 1.0F;
			ai_block_time = nextStatusTick;
			animNPCAttackedByItem = new Animator3D();
			animNPCAttackedByItem
					.rotate(0.0F, 0.017453292F
							* (Utils.randomInRange(0, 2) == 0 ? 1.0F : -1.0F)
							*
							Utils.randomInRange(180.0F, 540.0F), 1.0F, 1, 768);
		} else if (item_type == 1){
			targetSpeed = 0.0F;

			// 0x7 is sub value 7 in the low byte, the same packing as above.
			status = (STATUS_PRIM_OOC | 0x7);
			nextStatus = 0;
			nextStatusTick = 1.0F;
			ai_block_time = nextStatusTick;
			animNPCAttackedByItem = new Animator3D();
			animNPCAttackedByItem.rotate(0.0F,
					0.017453292F * (Utils.randomInRange(0, 2) == 0 ? 1.0F : -1.0F)
							* Utils.randomInRange(180.0F, 540.0F), 0.5F, 1, 768);
			// The throw goes 3 units horizontally away from the player, with y lowered by 20, over
			// 0.7; the shadow stays hidden until npcRestoreFromOOC.
			SimpleVector src = new SimpleVector(pos);
			SimpleVector pt = new SimpleVector();
			pt = src.calcSub(game.player.getPos());
			pt.y = 0.0F;
			pt.normalize();
			pt.scalarMul(3.0F);
			animNPCAttackedByItem.move(src, new SimpleVector(pt.x + src.x, src.y - 20.0F, pt.z
					+ src.z), 0.7F, 1, 768);

			shadow.setVisibility(false);
			SoundManager.instance().playSound("tar2_sound/Game_crush.ogg", 1.5F);
			if (type != CarType.Player) {
				game.getTaskResult().destoryCar++;
				Debug.loge("游戏任务系统", "撞翻一辆车");
			}
		}
	}

	/**
	 * Undoes the knockout pose: the shadow comes back, the animation is dropped, and body
	 * translation and both rotations are cleared.
	 */
	protected void npcRestoreFromOOC() {
		shadow.setVisibility(true);
		animNPCAttackedByItem = null;
		body.clearTranslation();
		body.clearRotation();
		car_body.clearRotation();
	}

	/**
	 * Per-frame steering for opponents and passers, with the same logic for both. The AI
	 * controller runs unless ai_block_time pauses it, then edge and drift-zone checks run. After
	 * 200 units of distance a lane change is planned when the nearest car ahead on the same road
	 * is within 50, or by a random timer. turn_time then moves offset each frame. Opponents read
	 * game.getCarList(), passers game.cars.
	 */
	public void npcRobot(float tick_time, CarModelGame player) {
		// theta is zeroed on every call, so NPCs always run parallel to the road.
		theta = 0;
		if (type == CarType.Opponent) {
			if (ai_controller != null) {
				if (ai_block_time <= 0) {
					ai_controller.update(tick_time,player);
				} else {
					ai_block_time -= tick_time;
				}
			}
			if (offset >= roadInfo.roadHalfWidth - 0.2||offset <= -roadInfo.roadHalfWidth+ 0.2) {
				target_offset = offset;
	        	theta = 0;
			}
			isDriftZone();
			// Plans only when no turn is in progress and the car is past 200 units.
			if ((turn_time <= 0) && (distance > 200)) {
				float min = Float.MAX_VALUE;
				boolean haveTarget = false;
				CarModelGame npc_car = null;
				for (CarModelGame car :  game.getCarList()) {
					if ((this == car) || (!car.m_body.isInSameRoad(m_body))) {
						continue;
					}

					float delta = car.distance - distance;
					if ((delta > 0) && (delta < min)) {
						min = delta;
						npc_car = car;
						haveTarget = true;
					}
				}

				// min stays Float.MAX_VALUE when no car is ahead on the same road. A car ahead
				// within 50 starts a 0.5 to 3.5 s turn that moves offset toward the other side of
				// zero.
				if ((min > 0) && (min < Float.MAX_VALUE)) {
					if ((npc_car == player)) {
						block_road_check = true;
					}

					if ((min < 50) && (haveTarget)) {

						turn_time = (float) (Math.random() * 3 + 0.5);
						turn_dirtion = (offset > 0 ? -1 : 1);
					}
				} else if ((haveTarget) && (block_road_check) && (min < 0)
						&& ((ai_controller.getFlag() & 1) > 0)) {
					turn_time = ((player.offset - offset) / (ConfigDebug.npc_ai_turn_control
							* ctrl * ConfigDebug.car_turn_scale * 1.0F));
					turn_dirtion = 1;
					if (turn_time < 0) {
						turn_time = (-turn_time);
						turn_dirtion = -1;
					}
					auto_turn_time = (3.0F + turn_time);
					block_road_check = false;
				} else if (auto_turn_time > 0) {
					// Idle lane change: every 3 to 5 s a random turn of 0.5 to 1.5 s, forced away
					// from an edge when the car is within 1 of it.
					auto_turn_time -= tick_time;
					if (auto_turn_time <= 0) {
						auto_turn_time = ((float) (Math.random() * 2.0D + 3.0D));
						turn_time = ((float) (0.5D + Math.random()));
						turn_dirtion = (Math.random() > 0.5D ? 1 : -1);
						if (offset < -roadInfo.roadHalfWidth + 1) {
							turn_dirtion = 1;
						} else if (offset > roadInfo.roadHalfWidth - 1) {
							turn_dirtion = -1;
						}
					}
				}
			}
			if (turn_time > 0) {
				// With the player more than 5 ahead by distanceAbs the NPC moves sideways at 7 per
				// second; otherwise at ConfigDebug.npc_ai_turn_control.
				if(player.distanceAbs>distanceAbs+5){
					offset += (7.0F * tick_time * turn_dirtion);
				}else{
					offset += (ConfigDebug.npc_ai_turn_control * tick_time * turn_dirtion);
				}
				turn_time -= tick_time;
			}

		} else if (type == CarType.Passer) {
			if (ai_controller != null) {
				if (ai_block_time <= 0) {
					ai_controller.update(tick_time,player);
				} else {
					ai_block_time -= tick_time;
				}
			}
			
			if (offset >= roadInfo.roadHalfWidth - 0.2||offset <= -roadInfo.roadHalfWidth+ 0.2) {
				target_offset = offset;
	        	theta = 0;
			}
			isDriftZone();
			if ((turn_time <= 0) && (distance > 200)) {
				float min = 3.4028235E+38F;
				boolean haveTarget = false;
				CarModelGame npc_car = null;
				for (CarModelGame car : game.cars) {
					if ((this == car) || (!car.m_body.isInSameRoad(m_body))) {
						continue;
					}

					float delta = car.distance - distance;
					if ((delta > 0) && (delta < min)) {
						min = delta;
						npc_car = car;
						haveTarget = true;
					}
				}
				if ((min > 0) && (min < Float.MAX_VALUE)) {
					if ((npc_car == player)) {
						block_road_check = true;
					}

					if ((min < 50) && (haveTarget)) {

						turn_time = (float) (Math.random() * 3 + 0.5);
						turn_dirtion = ((offset > 0) ? -1 : 1);
					}
				} else if ((haveTarget) && (block_road_check) && (min < 0)
						&& ((ai_controller.getFlag() & 1) > 0)) {
					turn_time = ((player.offset - offset) / (ConfigDebug.npc_ai_turn_control
							* ctrl * ConfigDebug.car_turn_scale * 1.0F));
					turn_dirtion = 1;
					if (turn_time < 0) {
						turn_time = (-turn_time);
						turn_dirtion = -1;
					}
					auto_turn_time = (3.0F + turn_time);
					block_road_check = false;
				} else if (auto_turn_time > 0) {
					auto_turn_time -= tick_time;
					if (auto_turn_time <= 0) {
						auto_turn_time = ((float) (Math.random() * 2.0D + 3.0D));
						turn_time = ((float) (0.5D + Math.random()));
						turn_dirtion = (Math.random() > 0.5D ? 1 : -1);
						if (offset < -roadInfo.roadHalfWidth + 1) {
							turn_dirtion = 1;
						} else if (offset > roadInfo.roadHalfWidth - 1) {
							turn_dirtion = -1;
						}
					}
				}
			}
			if (turn_time > 0) {
				if(player.distanceAbs>distanceAbs+5){
					offset += (7.0F * tick_time * turn_dirtion);
				}else{
					offset += (ConfigDebug.npc_ai_turn_control * tick_time * turn_dirtion);
				}
				turn_time -= tick_time;
			}

		}
	}

	/**
	 * Missile hit. NPCs get the missile knockout. The player loses a visible shield instead;
	 * without one the car stops dead, and gas and both boost events end.
	 */
	public void onAttackedByMissile() {
		effectBomb.play();
		if (type != CarType.Player) {
			SoundManager.instance().playSound("tar2_sound/Game_rocketimpact.ogg");
			npcAttackedByItem(0);
		} else {
			// 判断是否使用了护盾
			if ((effect_shield != null) && (effect_shield.getVisibility())) {
				// A visible shield takes the hit and is hidden with its animation.
				SoundManager.instance().playSound("tar2_sound/Game_rocketimpact.ogg");
				game.getUI().showPerfectShield(true);
				game.getUI().showPerfectDrift(false, 0);
				effect_shield.setVisibility(false);
				effect_shield.playHideAnim();
			}
			else {
				SoundManager.instance().playSound("tar2_sound/Game_rocketimpact.ogg");
				speed = 0.0F;

				if (isGasReleasing()) {
					eventGas.onStop();
					stopTurboEffect();
				}
				if (this.eventAcc.active) {
					eventAcc.onStop();
				}
				if (this.eventSpeedAcc.active) {
					eventSpeedAcc.onStop();
				}
			}
		}
	}

	public void onSettingViewModeChanged(int viewMode) {
		if (type == CarType.Player) {
			effectSpeedLine.onViewModeChanged(viewMode);
		}
	}

	/**
	 * Puts the car at a total distance and sideways offset with heading theta. Distance past one
	 * lap becomes laps plus remainder, and negative distance wraps into the lap. The car then
	 * snaps to the waypoint from getNearestIndex and forward is measured from that segment's
	 * start. Example on a 100 lap: 250 gives round 2 and 50; -30 gives 70.
	 */
	public void place(float forward, float offset, float theta) {
		this.forward = forward;
		distance = 0;
		this.offset = offset;
		this.theta = theta;
		int round = 0;
		if (forward > roadInfo.fullDistance) {
			round = (int) (forward / roadInfo.fullDistance);
			forward -= round * roadInfo.fullDistance;
			this.round = round;
		} else if (forward < 0) {
			round = (int) (-forward / roadInfo.fullDistance);
			forward += (round + 1) * roadInfo.fullDistance;
			distance = forward;
		}

		this.last_wp_index =wpIndex= roadInfo.getNearestIndex(forward);

		WayPoint p1 = roadInfo.get(wpIndex);
		// The segment starts at p1.distance - p1.length, the same base travelledDistance takes
		// from the previous waypoint.
		float da = p1.distance - p1.length;
		distance = (round * roadInfo.fullDistance + da);
		this.forward = (forward - da);
		target_offset = offset;
		pos = p1.posAside(this.forward, -offset);

		// Heading and pitch come from theta and the segment slope as in update; moveObj(0) applies
		// them without motion.
		float cosv_inv = (float) Math.cos(theta);
		angleH = (float) Math.atan2((float) Math.sin(theta), cosv_inv * p1.cosV);
		angleH = F.norm(p1.angleH + angleH);
		angleV = (float) Math.asin(cosv_inv * p1.sinV);
		angleV = F.norm(angleV);
		moveObj(0.0F);

		m_body.setOffset(offset);
		m_body.setDistance(forward);
	}

	/**
	 * Both gold flashes restart with a random roll between -3.14 and 3.14; addEffects creates the
	 * two together for the player only.
	 */
	public void playPickGoldEffect() {
		if (effectPickGoldA != null) {

			effectPickGoldA.startScaleAnimation(1, 2, 0.2f, 0 ,STATUS_PRIM_ACC);
			effectPickGoldA.rotateZ(Utils.randomInRange(-3.14f, 3.14f));

			effectPickGoldB.startScaleAnimation(0, 2, 0.1f, 0,STATUS_PRIM_ACC);
			effectPickGoldB.rotateZ(Utils.randomInRange(-3.14f, 3.14f));
	
		}
	}

	public void playPickItemAnim(int item_id) {
	}

	/**
	 * Brings theta back toward the road direction. Auto drive keeps offset at least 0.5 inside the
	 * edges and halves theta each call. Manual drive removes 0.550045 × theta per second, or 5%
	 * per call under gas or in flight. Example: theta 0.2 and tick 0.05 give -0.0055.
	 */
	public void playerDrive(float tick_time) {
		if (is_death) {
			return;
		}
		if (this.playerAutoDrive) {
			offset = Utils.clamp(-this.roadInfo.roadHalfWidth + 0.5F,
					this.roadInfo.roadHalfWidth - 0.5F, offset);
			theta *= 0.5F;
		} else {
			float k = -0.550045F * theta * tick_time;
			float c = -0.05F * theta;
			if ((Utils.hasStatus(status, 2, 255)) || (fly_flag)) {
				k = c;
			}
			theta += k;
		}
	}

	/**
	 * Starts the gas event with info.gasReleasePlayer and enters the turbo state. The player hears
	 * the speed-up sound, and only a non-AI release plays the voice and sets the game's gas flag.
	 */
	public void releaseGas(boolean isAI) {
		eventGas.start(getGasReleaseDuration(isAI));
		startTurboEffect(isAI);
		if (this.type == CarType.Player) {
			SoundManager.instance().playSound("tar2_sound/Game_speedup.ogg");

			if (!isAI){

				SoundManager.instance().playSound(	"game_item_gas_voice");
			
				game.setGas(true);
			}
		}
	}

	/**
	 * Takes the meshes and effects out of the world; any exception ends the removal without being
	 * reported.
	 */
	public void removeFromWorld() {
		try {
			world.removeObject(body);
			world.removeObject(car_body);
			world.removeObject(wheel_f);
			world.removeObject(wheel_b);
			world.removeObject(shadow);

			if (effectLightning != null) {
				world.removeObject(effectLightning);
			}
			if (effectBomb != null) {
				world.removeObject(effectBomb);
			}
			if (effectSpeedTrail != null) {
				world.removeObject(effectSpeedTrail);
			}
			if (effectSpeedLine != null) {
				effectSpeedLine.addToWorld(world);
			}

			if (effectPickGoldA != null) {
				world.removeObject(effectPickGoldA);
			}
			if (effectPickItemA != null) {
				world.removeObject(effectPickItemA);
			}
			if (effectPickItemB != null) {
				world.removeObject(effectPickItemB);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the car to the lap start (roadInfo.start, waypoint 0) with zero speed, offset and
	 * theta, new power-up events, stopped effects, and no drift or knockout. moveStart at the end
	 * leaves canMove true. targetSpeed is info.maxSpeed until updateMovingStatus recomputes it.
	 */
	public void reset() {

		body.clearTranslation();
		body.clearRotation();
		car_body.clearRotation();
		enableCollision = true;
		// A copy, so moving the car does not change roadInfo.start.
		this.pos = new SimpleVector(roadInfo.start);
		initialStatus = true;
		m_body.setDistance(0.0F);
		m_body.setOffset(0.0F);
		WayPoint p2 = roadInfo.get(0);
		// atan2(0, cosV) is 0, or π when cosV is negative, and is added to the waypoint heading.
		angleH = (float) Math.atan2(0, p2.cosV);
		angleH += p2.angleH;
		angleV = (float) Math.asin(p2.sinV);
		theta = 0.0F;

		round = 0;
		last_wp_index =wpIndex = 0;
		forward = 0.0F;
		offset = 0.0F;
		speed = 0.0F;

		targetSpeed = info.maxSpeed;

		acceleration = 0.0F;
		canMove = false;
		// info.offset 4 gives ctrl 1.2.
		ctrl = (1.0F + info.offset / 20);
		status = 0;
		clearNextStatus();
		// New event objects replace the old ones, so running boost and gas timers are dropped;
		// only the player's eventAcc gets a duration of 2 here.
		eventAcc = new PowerItemEventAcc(this);
		eventGas = new PowerItemEventGas(this);
		eventSpeedAcc = new PowerItemEventAcc(this);

		if (type == CarType.Player) {
			eventAcc.setDuration(2.0F);
		}
		eventPickItemTick = 0;
		if (effectLightning != null) {
			effectLightning.stop();
		}

		if (effectBomb != null) {
			effectBomb.stop();
		}
		if (effectSpeedTrail != null) {
			effectSpeedTrail.stop();
		}
		if (effectSpeedLine != null) {
			effectSpeedLine.stop();
		}
		// Sends the same -1, -1 request that update sends when the car touches neither wall.
		game.getRoadEffectManager().playFenseClashEffect(this, -1, -1);

		driftCurAngle = (this.driftTargetAngle = 0.0F);
		driftPrepareTick = -1.0F;
		animNPCAttackedByItem = null;
		if (effectPickGoldA != null) {
			effectPickGoldA.stop();
		}
		if (effectPickGoldB != null) {
			effectPickGoldB.stop();
		}
		if (effectPickItemA != null) {
			effectPickItemA.stop();
		}
		if (effectPickItemB != null) {
			effectPickItemB.stop();
		}

		// NPCs get baseMaxSpeed back from initBaseMaxSpeed.
		if (type != CarType.Player) {
			aiReset();
		}

		if (emitorNormalSmoke != null) {
			emitorNormalSmoke.clearTranslation();
			emitorNormalSmoke.translate(0.0F, 0.0F, -1.8F);
		}
		disableAllEmitor();
		moveStart();
	}

	public void resetAccEffect() {
		this.eventAcc.reset();
	}

	public void setAI(AIControlBase ai) {
		ai_controller = ai;
		ai.setParent(this);
	}

	public void setBaseMaxSpeed(float bs) {
		baseMaxSpeed = bs;
	}

	/**
	 * A dying car loses turbo and turning; update then drives targetSpeed to 0 and playerDrive
	 * returns at once.
	 */
	public void setDeath(boolean dead) {
		is_death = dead;

		if (is_death) {
			stopTurboEffect();

			stopTurn();
			stopTurnAction();
		}
	}

	/**
	 * Loads the nameplate mesh and the avatar texture for id, and adds a billboarded clone under
	 * car_body for each loaded object; update bobs it and hides it near the player.
	 */
	public void setHeader(int id) {

		String tex = "img/3d/game_touxiang" + id + ".jpg";
		Object3D[] objs = XTool.LoadObjs("img/3d/game_header.obj");

		TextureCache3D.addTexture(tex);

		game_header = Object3D.createDummyObj();

		int length = objs.length;
		for (int i = 0; i < length; i++) {

			game_header = objs[i].cloneObject();
			game_header.setTexture(tex);

			game_header.setCulling(false);

			game_header.setBillboarding(true);
			game_header.strip();
			if (JPCTSurfaceView.USE_OPENGLES_2) {
				game_header.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			}
			game_header.build();
			car_body.addChild(game_header);
			world.addObject(game_header);
		}

	}

	/**
	 * Smoke emitter parented to car_body and registered with the particle manager; drift changes
	 * and moveObj switch it on and off, and reset moves it to z -1.8.
	 */
	public void setNormalSmokeEmitor(ParticleManager manager) {
		emitorNormalSmoke = ParticleEmitor.createEmitor(manager,
				ResDefine.GameModel.PARTICLE_NORMALSMOKE, -1.0F, 2.0F, 3.0F, 0.25F, 0.4F, 40.0F, 50.0F,
				new SimpleVector(0.85F, 0.0F, 0.0F), 0.0F, false, 1.0F);
		emitorNormalSmoke.setVelocityInfo(new SimpleVector(), new SimpleVector(0.0F, 3.5F, -15.0F),
				new SimpleVector(0.0F, 0.75F, 0.0F));
		emitorNormalSmoke.setTangentVelocity(new SimpleVector(0.0F, 0.0F, 1.0F));
		emitorNormalSmoke.setGrowSize(1.5F);

		car_body.addChild(emitorNormalSmoke);
		manager.addEmitor(emitorNormalSmoke);
	}

	public void setOffset(float value) {
		offset = value;
	}

	public void setRank(int rank) {

		if ((game.player.getRank() - rank <= 3) && (!showTime))
			;

		this.rank = rank;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	/**
	 * The shadow is shown and hidden with the car.
	 */
	public void setVisibility(boolean isVisible) {
		super.setVisibility(isVisible);
		if (shadow != null) {
			shadow.setVisibility(isVisible);
		}
	}

	public void show(boolean show) {
		setVisibility(show);

		// Hiding hides each effect; showing keeps whatever visibility each effect already had.
		if (effectLightning != null) {
			effectLightning.setVisibility(show ? effectLightning.getVisibility() : false);
		}
		if (effectBomb != null) {
			effectBomb.setVisibility(show ? effectBomb.getVisibility() : false);
		}
		if (effectSpeedTrail != null) {
			effectSpeedTrail
					.setVisibility(show ? effectSpeedTrail.getVisibility() : false);
		}

		if (game_header != null) {
			game_header.setVisibility(show);
		}
	}

	public void showHideSpeedLineEffect(boolean start) {
		if ((type != CarType.Player) || (effectSpeedLine == null)) {
			return;
		}
		if (start) {
			effectSpeedLine.play();
		} else {
			effectSpeedLine.stop();
		}
	}

	/**
	 * Showing: for the player, the pad boost (eventSpeedAcc) plays EffectDuang and the trail,
	 * while the item boost (eventAcc) plays the trail and speed lines only in view mode 0; other
	 * cars just play the trail. Hiding stops the matching line effects, and stops the player's
	 * trail only when neither acc event is active.
	 */
	public void showHideSpeedTrailEffect(boolean show, int type, PowerItemEventAcc acc) {
		if (effectSpeedTrail != null) {
			if (show) {
				if (this.type == CarType.Player) {
					if (acc == eventSpeedAcc) {

						if (effect_duang != null) {
							effect_duang.play();
						}
						effectSpeedTrail.play();
					} else if ((acc == eventAcc)
							&& (GameSettings.instance().getViewMode() == 0)) {
						effectSpeedTrail.play();
						effect_speedLine.play(1);
					}
				} else {
					effectSpeedTrail.play();
				}

			} else {
				if ((this.type == CarType.Player) && (acc == eventSpeedAcc)) {
					if ((effectSpeedLine != null) && (!isGasReleasing())) {
						effectSpeedLine.stop();
					}
					if (effect_duang != null) {
						effect_duang.stop();
					}
				} else if (effect_speedLine != null) {
					effect_speedLine.stop();
				}
				if ((this.type == CarType.Player) && (!eventSpeedAcc.active)
						&& (!eventAcc.active)) {
					effectSpeedTrail.stop();
				}

			}
		}
	}

	private boolean is_drifting = false;

	public void showWind(boolean show) {
		if (!show) {
			return;
		}

	}

	public void startAccEffect(float during) {
		eventAcc.start(during);
	}

	/**
	 * Sets the ACC primary state with the BOOST bit and shows the trail. Clearing nextStatus also
	 * cancels a pending restore, so a knocked-out NPC leaves its knockout pose at once; the player
	 * gets the boost effect and camera.
	 */
	public void startAccEffect(int type, PowerItemEventAcc acc) {
		clearNextStatus();
		status = Utils.setStatus(status, STATUS_PRIM_ACC, STATUS_PRIM_MASK);
		status |= STATUS_SUB_ACC_BOOST;
		showHideSpeedTrailEffect(true, type, acc);
		if (this.type == CarType.Player) {
			game.startStopAccEffect(true, false);
			game.SetAccCamera(eventAcc, eventSpeedAcc);
		} else {
			npcRestoreFromOOC();
		}
	}

	/**
	 * Plays every effect and moves most of them ahead by half a second, the EffectSpeedLine by
	 * 10.5 and the EffectDuang by 5, then starts the pickup flashes and both wall sparks.
	 */
	protected void startAllEffect() {
		if (effectLightning != null) {
			effectLightning.play();
			effectLightning.update(1 / 2.0F);
		}
		if (effectBomb != null) {
			effectBomb.play();
			effectBomb.update(1 / 2.0F);
		}
		if (effectSpeedTrail != null) {
			effectSpeedTrail.play();
			effectSpeedTrail.update(1 / 2.0F);
		}
		if (effectPickGoldA != null) {
			effectPickGoldA.play();
			effectPickGoldA.update(1 / 2.0F);
		}
		if (effectPickItemA != null) {
			effectPickItemA.play();
			effectPickItemA.update(1 / 2.0F);
		}
		if (effectPickItemB != null) {
			effectPickItemB.play();
			effectPickItemB.update(1 / 2.0F);
		}
		if (effectSpeedLine != null) {
			effectSpeedLine.play();
			effectSpeedLine.setVisibility(true);
			effectSpeedLine.update(1 / 2.0F);
		}

		if (effect_shield != null) {
			effect_shield.setVisibility(true);
		}

		if (effect_speedLine != null) {
			effect_speedLine.play(0);
			effect_speedLine.update(10 + 1 / 2.0F);
		}
		if (effect_duang != null) {
			effect_duang.play();
			effect_duang.update(5.0F);
		}

		playPickItemEffect();
		startStopClashFenseEffect(1, 1);
	}

	/**
	 * Like a boost but with the GAS bit (2). The player's speed jumps to the current targetSpeed,
	 * which updateMovingStatus raises on the next update; the drift ends, the NOS effect starts,
	 * and only a non-AI call sends UI message 119.
	 */
	public void startTurboEffect(boolean isAI) {
		clearNextStatus();
		status = Utils.setStatus(status, 256, 65280);
		status |= 2;
		showHideSpeedTrailEffect(true, 4, eventAcc);

		if (this.type == CarType.Player) {
			stopTurnAction();
			game.startStopAccEffect(true, true);
			speed = targetSpeed;
			game.startStopNosEffect(true);

			if (!isAI)
				game.doUI(119, Boolean.valueOf(true));
		} else {
			npcRestoreFromOOC();
		}
	}

	/**
	 * Starts a drift to the left (negative) or right, ignored under gas or in flight. If the
	 * current drift angle is already at least a quarter of info.driftTargetAngle, the target
	 * changes at once; otherwise it takes effect after 0.3 s through driftPrepareTick in update.
	 * Example: target 0.4 gives a 0.1 threshold.
	 */
	public void startTurnAction(boolean left) {
		if ((Utils.hasStatus(status, 2, 255)) || (fly_flag)) {
			return;

		}
		float v = Math.abs(driftCurAngle);
		if (v >= info.driftTargetAngle * 0.25F) {
			driftPrepareTick = -1.0F;
			setDriftTargetAngle(left ? -info.driftTargetAngle : info.driftTargetAngle);
		} else {
			driftPrepareTick = 0.3F;
			driftPrepareAngle = (left ? -info.driftTargetAngle : info.driftTargetAngle);
		}
	}

	/**
	 * The player's BOOST bit stays while either acc event is still active; the trail and the
	 * game's boost effect stop only when gas is off as well.
	 */
	public void stopAccEffect(PowerItemEventAcc acc) {
		if (this.type == CarType.Player) {
			if ((!eventAcc.active) && (!eventSpeedAcc.active)) {
				status = Utils.clearStatus(status, 1);
			}
		} else {
			status = Utils.clearStatus(status, 1);
		}

		if (!Utils.hasStatus(status, 2, 255)) {
			showHideSpeedTrailEffect(false, 0, acc);
		}

		if ((type == CarType.Player) && (!Utils.hasStatus(status, 2, 255))) {
			if ((!eventAcc.active) && (!eventSpeedAcc.active)) {
				game.startStopAccEffect(false, true);
			}
		}
	}

	public void stopAllEffect() {
		startStopClashFenseEffect(0, 0);
		if (effectLightning != null) {
			effectLightning.stop();
		}
		if (effectBomb != null) {
			effectBomb.stop();
		}
		if (effectSpeedTrail != null) {
			effectSpeedTrail.stop();
		}
		if (effectPickGoldA != null) {
			effectPickGoldA.stop();
		}
		if (effectPickItemA != null) {
			effectPickItemA.stop();
		}
		if (effectPickItemB != null) {
			effectPickItemB.stop();
		}
		if (effectSpeedLine != null) {
			effectSpeedLine.setVisibility(false);
		}
		if (effect_shield != null) {
			effect_shield.setVisibility(false);
		}

		if (effect_speedLine != null) {
			effect_speedLine.stop();
			effect_speedLine.update(10);
		}
		if (effect_duang != null) {
			effect_duang.stop();
		}
	}

	/**
	 * Clears the GAS bit; the trail and the game's boost effect stop only if the BOOST bit is also
	 * clear.
	 */
	public void stopTurboEffect() {
		status = Utils.clearStatus(status, 2);
		if (!Utils.hasStatus(status, 1, 255)) {
			showHideSpeedTrailEffect(false, 0, null);
		}
		if (type == CarType.Player) {
			game.startStopNosEffect(false);
			if (!Utils.hasStatus(status, 1, 255)) {
				game.startStopAccEffect(false, true);
			}
			if (effect_speedLine != null) {
				effect_speedLine.stop();
			}
			game.setGas(false);
		}
	}

	public void stopTurn() {
		turn_dirtion = 0;
	}

	public void stopTurnAction() {

		driftPrepareTick = -1.0f;
		setDriftTargetAngle(0.0F);
	}

	/**
	 * Total distance is the end distance of the previous waypoint (0 at waypoint 0), plus laps ×
	 * lap length, plus forward. Example: previous waypoint 40, round 2, lap 100, forward 3 give
	 * 243.
	 */
	protected float travelledDistance() {
		float base = wpIndex > 0 ? roadInfo.get(wpIndex - 1).distance : 0.0F;

		float d = (base + round * roadInfo.fullDistance + forward);

		return d;
	}

	/**
	 * Adds ConfigDebug.car_turn_scale × tick to theta within ±π/2, and moves offset by
	 * info.control scaled up slightly by speed, divided by 20 in flight. Example: control 5, speed
	 * 0.03, tick 0.02 move offset by about 0.1.
	 */
	public void turn(float tick_time) {
		theta += ConfigDebug.car_turn_scale * tick_time;
		if (theta > 1.5707964F)
			theta = 1.5707964F;
		if (theta < -1.5707964F) {
			theta = -1.5707964F;
		}

		float offset_speed_per_sec = info.control;
		if (fly_flag) {
			offset_speed_per_sec /= 20.0F;
		}

		offset += offset_speed_per_sec
				* ((1.0F + speed / 10000.0F) * tick_time);
	}

	/**
	 * Per-frame step in a fixed order: shader uniforms and UV scroll; then, while canMove, speed,
	 * waypoint progress, wall clamp, player checks, moveObj, drift angle and knockout animation;
	 * then always pads, power-up events, wheels, effects, nameplate, pending status and award
	 * timers.
	 */
	public void update(float tick_time, ArrayList<CarModelGame> list) {
		
		if (g_shader != null) {
			g_shader.setStaticUniform("lightPosition", new SimpleVector(0f, -50f, 0f));
			g_shader.setStaticUniform("lightDistance", 200.0f);
		}

		if (this.chetouUv != null) {
			chetouUv.translate(0.5f * tick_time, 0, 0);
		}
		if (this.cheshenUv != null) {
			cheshenUv.translate(0.6f * tick_time, 0, 0);
		}
		if (this.cheweiUv != null) {
			cheweiUv.translate(0, 0.8f * tick_time, 0);
		}
		if (this.chetouUv2 != null) {
			chetouUv2.translate(0.9f * tick_time, 0, 0);
		}

		if (this.lfengUv != null) {
			lfengUv.translate(0, 0.7f * tick_time, 0);
		}
		if (this.lshenUv != null) {
			lshenUv.translate(0, -1.0f * tick_time, 0);
		}
		if (this.lguangUv != null) {
			lguangUv.translate(0, 1.0f * tick_time, 0);
		}

		if (canMove) {
			// While out of control, targetSpeed keeps the value npcAttackedByItem gave it.
			if (!Utils.isStatus(status, STATUS_PRIM_OOC, STATUS_PRIM_MASK)) {

				updateMovingStatus();
			}
			// Show time fixes both speed and targetSpeed at 0.025.
			if (showTime) {
				speed = (0.025F);
				targetSpeed = (0.025F);
			}

			if (type == CarType.Player) {
				if (targetSpeed <= 0)
					targetSpeed = info.maxSpeed;
			}

			if (is_death) {
				targetSpeed = 0.0F;
			}

			// Acceleration is added in full, so speed can pass targetSpeed for a frame; the decay
			// below brings it back.
			if (speed < targetSpeed) {
				speed += acceleration * tick_time;
			}

			// Above target, speed drops by a share of the excess per second: 2 normally, 10 when
			// knocked out by missile or lightning, 1 after sub value 7. Example: speed 0.05,
			// target 0.03, tick 0.1, factor 2 drop 0.004 to 0.046.
			if (speed > targetSpeed) {

				float min_factor = 2.0F;

				if (Utils.isStatus(status, STATUS_PRIM_OOC, STATUS_PRIM_MASK)) {
					if (Utils.isStatus(status, 7, 255)) {
						min_factor = 1.0F;
					} else {
						min_factor = 10.0F;
					}
				}
				float sp = speed - targetSpeed;
				sp = min_factor * (sp * tick_time);
				speed -= sp;
				if ((is_death) && (speed < 0.0001F)) {
					speed = 0.0F;
				}
			}
			// Saves the starting waypoint for the takeoff scan in moveObj.
			this.last_wp_index = wpIndex;
			WayPoint p = roadInfo.get(wpIndex);
			float cosT = (float) Math.cos(theta);
			float sinT = (float) Math.sin(theta);
			// Example: speed 0.03 and tick 0.02 give 0.6 of travel; with theta 0.1 that is 0.597
			// along the road and 0.060 across.
			float ds = speed * tick_time*1000;

			float dh = ds * cosT;
			float dx = ds * sinT;

			// The car never moves backwards along the road.
			if (dh < 0) {
				dh = 0;
			}
			forward += dh;
			while (forward < 0) {
				forward += roadInfo.fullDistance;
			}
			// Crossing into later segments: leftover forward carries into the next waypoint, and
			// passing the last waypoint starts a new round at waypoint 0.
			float max_f = p.getLengthByOffset(-offset, roadInfo.roadHalfWidth);
			while (forward > max_f) {
				forward -= max_f;
				wpIndex++;
				if (wpIndex >= roadInfo.wpCount) {
					round += 1;
					wpIndex = 0;

					if (type == CarType.Player) {
						if (game.getLevelInfo().level_type == 1) {
							if (round != game.total_round - 1) {
							}
						}
					}
				}
				// theta is re-based by the change in waypoint heading, then held within ±π/2 on
				// the side of the turn. Example: theta 0.2 into a segment turning by 0.3 gives
				// -0.1 before F.norm.
				float tmp = p.angleH;
				p = roadInfo.get(wpIndex);
				float next_in_direction = p.angleH - tmp;
				theta -= next_in_direction;
				theta = F.norm(theta);
				if (theta > 1.5707964F) {
					if (next_in_direction > 0) {
						theta = 1.5707964F;
					} else
						theta = -1.5707964F;
				}
				if (theta < -1.5707964F) {
					if (next_in_direction < 0) {
						theta = -1.5707964F;
					} else
						theta = 1.5707964F;
				}
				// Only the leftover part of forward adds to the sideways step.
				ds = forward;
				cosT = (float) Math.cos(theta);
				sinT = (float) Math.sin(theta);
				max_f = p.getLengthByOffset(-offset, roadInfo.roadHalfWidth);

				dx = ds * sinT;
			}
			offset += dx;
			
			if (type == CarType.Player) {
				if (magnet_during_time > 0.0F) {
					magnet_during_time -= tick_time;
					if (magnet_during_time <= 0.0F) {
						magnet_enabled = false;
						game.getUI().hideMagnet();
					}
				}

				// Inside a drift zone the player's cap becomes info.speedAddition.
				isDriftZone();
				if (m_current_drift != null) {
					baseMaxSpeed = (info.speedAddition);
				} else {
					baseMaxSpeed = (info.maxSpeed);
				}
				// Engine pitch is 0.3 + 0.7 × speed / maxSpeed, or a fixed 0.3 in auto drive.
				// Example: half of maxSpeed gives 0.65.
				if (!playerAutoDrive) {
					float rate = 0.7F;
					float per = speed / info.maxSpeed;
					per *= rate;
					per += (1 - rate);
					SoundManager.instance().playEngine(per, tick_time);
				} else {
					SoundManager.instance().playEngine(0.3f, tick_time);
				}
			}

			// The wall margin grows with the drift angle: a quarter of the body diagonal times
			// sin(diagonal angle + |drift angle|).
			float diff = (float) Math.sin(m_body.diagonal_angle + Math.abs(driftCurAngle))
					* m_body.diagonal_length;
			diff *= 0.25F;
			if (offset < -roadInfo.roadHalfWidth+ diff) {
				offset = ( -roadInfo.roadHalfWidth+ diff);
				clashFense(true);
			} else if (offset > roadInfo.roadHalfWidth - diff) {
				offset = (roadInfo.roadHalfWidth - diff);
				clashFense(false);
			} else {
				startStopClashFenseEffect(-1, -1);
			}
			// Player checks run only while the game is racing; item pickup waits out
			// eventPickItemTick.
			if ((type == CarType.Player) && (game.isStatusRacing())) {
				checkCollisionWithNPC(list, tick_time);
				checkNPCStatus(list);
				if (eventPickItemTick <= 0) {
					checkRoadItems();
				} else {
					eventPickItemTick -= tick_time;
				}
				checkRoadGolds();
			}

			pos = p.posAside(this.forward, -this.offset);
			m_road_center_point.set(p.posAside(this.forward, 0));
			// Heading and pitch follow the road slope, as in place.
			angleH = (float) Math.atan2(sinT, cosT * p.cosV);
			angleH = F.norm(p.angleH + angleH);
			angleV = (float) Math.asin(cosT * p.sinV);
			angleV = F.norm(angleV);

			moveObj(tick_time);

			if (type == CarType.Player) {

				// A drift delayed by startTurnAction begins here once its 0.3 s are up.
				if (driftPrepareTick > 0.0F) {
					driftPrepareTick -= tick_time;
					if (driftPrepareTick <= 0.0F) {
						driftPrepareTick = -1.0F;
						setDriftTargetAngle(driftPrepareAngle);
					}
				}
				// Eases driftCurAngle toward the target with lerpSafe at tick × 4 and snaps once
				// within KDriftAngleThreshold.
				if (driftCurAngle != driftTargetAngle) {
					driftCurAngle = (Utils.lerpSafe(driftCurAngle, driftTargetAngle, tick_time
							* 4.0F));
					if (Math.abs(driftTargetAngle - driftCurAngle) <= KDriftAngleThreshold) {
						driftCurAngle = driftTargetAngle;
					}
				}
				// During a spin, moveObj sets body's rotation instead.
				if (isFlyRight == 0) {
					body.clearRotation();
					body.rotateY(driftCurAngle);
				}
				if (driftTargetAngle != 0.0F) {
					game.onPlayerDriftRunning(this);
				}
			}
			// Plays the knockout animation: type 1 tumbles about X and follows the animator's
			// position, the other types spin about Y.
			if ((type != CarType.Player) && (animNPCAttackedByItem != null)) {
				boolean running = animNPCAttackedByItem.update(tick_time);
				if (animNPCAttackedByItem.isRotating()) {
					float rota = animNPCAttackedByItem.getRotation();
					body.clearRotation();
					if (item_Type == 1) {
						body.rotateX(rota);
						SimpleVector v = animNPCAttackedByItem.getPos();
						clearTranslation();
						translate(v.x, v.y, v.z);
					} else {
						body.rotateY(rota);
					}
				}
				// When the animation ends, passers are removed from the game; other cars wait for
				// nextStatusTick to restore them.
				if (!running) {
					if (type == CarType.Passer) {
						game.rmPasserCar(this);
					}
					animNPCAttackedByItem = null;
				}
			}
		}

		// These run even when canMove is false.
		checkSpeedItems(tick_time);
		eventAcc.update(tick_time);
		eventGas.update(tick_time);
		eventSpeedAcc.update(tick_time);

		// Wheels turn by the distance covered this frame.
		updateWheelsRunning(speed * 1000 * tick_time);

		if (effectLightning != null) {
			effectLightning.update(tick_time);
		}
		if (effectBomb != null) {
			effectBomb.update(tick_time);
		}
		if (effectSpeedTrail != null) {
			effectSpeedTrail.update(tick_time);
		}
		if (effectSpeedLine != null) {
			effectSpeedLine.update(tick_time);
		}
		if (effectPickGoldA != null) {
			effectPickGoldA.update(tick_time);
		}
		if (effectPickGoldB != null) {
			effectPickGoldB.update(tick_time);
		}
		if (effectPickItemA != null) {
			effectPickItemA.update(tick_time);
		}
		if (effectPickItemB != null) {
			effectPickItemB.update(tick_time);
		}

		if (effect_shield != null) {
			effect_shield.update(tick_time);
		}
		if (effect_speedLine != null) {
			effect_speedLine.update(tick_time);

		}
		if (effect_duang != null) {
			effect_duang.update(tick_time);
		}
		if (game_header != null) {
			if (head_anim_time > 0) {
				head_anim_time -= tick_time;
				if (head_anim_time <= 0) {
					head_move_direction = -head_move_direction;
					head_anim_time = 1.0F;
				}
			}
			game_header.translate(0.0F, 0.5F * tick_time * head_move_direction, 0.0F);
			// The nameplate is hidden while the car is less than 10 behind the player by
			// distanceAbs.
			float diff_s = distanceAbs - game.player.distanceAbs;

			while (diff_s < -roadInfo.fullDistance) {
				diff_s += roadInfo.fullDistance;
			}
			boolean h = (diff_s < 0) && (diff_s > -10);

			game_header.setVisibility(!h);

		}
		// Applies the pending status, re-enables collision and restores NPCs once the delay runs
		// out.
		if (nextStatusTick >= 0.0F) {
			nextStatusTick -= tick_time;
			if (nextStatusTick <= 0.0F) {
				status = nextStatus;
				enableCollision = true;
				clearNextStatus();
				if (type != CarType.Player) {
					npcRestoreFromOOC();
				}
			}
		}

		m_body.setDistance(distanceAbs);
		m_body.setOffset(offset);
		// Perfect drive: 10 s without being reset by a contact gives an award in level types 1 and
		// 2, then the timer restarts; it is paused in auto drive.
		if ((perfect_drive_time > 0f) && (!playerAutoDrive)) {
			perfect_drive_time -= tick_time;
			if (perfect_drive_time <= 0f) {
				if ((game.getLevelInfo().level_type == 1) || (game.getLevelInfo().level_type == 2)) {
					game.getUI().startAppraise(AppraiseManager.PERFECT_DRIVE_INDEX);
					game.getTaskResult().perfectDriveNum++;
	
					Debug.loge("游戏任务系统", "完美驾驶一次");
					
					if (UserData.instance().getComeFromFlag() != 3) {
						UserData.instance().addDailyTaskPerfectDriverNum(1);
					}
					
				}
				perfect_drive_time = 10f;
			}
		}
		// Gold killer: every 5 s, 30 or more gold gathered in the window gives an award, and the
		// count starts again.
		if ((gold_killer_time > 0f) && (!playerAutoDrive)) {
			gold_killer_time -= tick_time;
			if (gold_killer_time <= 0f) {
				if (gold_killer_count >= 30) {
					game.getUI().startAppraise(AppraiseManager.GOLD_KILLER_INDEX);

				}
				gold_killer_time = 5f;
				gold_killer_count = 0;
			}
		}
	}

	public void updateForEffect(String effect_name, float tick_time) {
		if (effectSpeedTrail != null)
			effectSpeedTrail.update(tick_time);
	}

	/**
	 * Derives targetSpeed from baseMaxSpeed and acceleration from info.accSpeed. An ACC state with
	 * BOOST gives a 1.1 cap factor and accFactorPlayer; GAS multiplies both by gasFactorPlayer. A
	 * drift angle of at least 0.08726647 rad applies driftSpeedFactor to the cap. Example: base
	 * 0.03 with boost and a drift factor of 0.9 gives 0.0297.
	 */
	protected void updateMovingStatus() {
		float max_f = 1.0F;
		float acc_f = 1.0F;

		if (Utils.isStatus(status, STATUS_PRIM_ACC, STATUS_PRIM_MASK)) {
			if (Utils.hasStatus(status, STATUS_SUB_ACC_BOOST, STATUS_SUB_MASK)) {
				max_f *= 1.1F;
				acc_f *= info.accFactorPlayer;
				acc_f *= 1;
			}
			if (Utils.hasStatus(status, STATUS_SUB_ACC_GAS, STATUS_SUB_MASK)) {
				max_f *= info.gasFactorPlayer;
				acc_f *= info.gasFactorPlayer;
			}
		}
		float drift_f = 1.0F;
		if (Math.abs(driftCurAngle) >= 0.08726647F) {
			drift_f = info.driftSpeedFactor;
		}
		targetSpeed = (max_f * baseMaxSpeed * drift_f);
		acceleration = (acc_f * info.accSpeed);
	}
}
