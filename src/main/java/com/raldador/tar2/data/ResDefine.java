/*
 * Holds the string paths, storage key names and integer codes that the rest of the game reads for
 * images, 3D models, sounds, data tables and UI messages, grouped into static nested classes by
 * screen or subsystem. The only behavior is in GameModel, whose four methods build per-map file
 * paths under scene/ from a map name. Some fields are built from other fields, either in the same
 * class or in another nested class, and each such value is fixed when its class is first
 * initialized. Many fields are public, static and not final, so any code can reassign them at run
 * time, while final String fields set from constant expressions are inlined by javac into every
 * class that reads them.
 */
package com.raldador.tar2.data;

/**
 * Serves only as a namespace. Every nested class is static, so members are reached as
 * ResDefine.X.NAME without an instance of either class. The nested classes are initialized
 * separately, so the first access to one runs only that class's field initializers, plus those of
 * any class it reads from.
 */
public class ResDefine {

	/**
	 * Image paths for the arena screen, all under img/arena/. Field names and file names do not
	 * always match: CHANG_CHESHEN_TXT loads jingjichang_title_4.png and CHANG_XINSHOU_TXT loads
	 * jingjichang_title_0.png, so search by the path string when tracing which image a field
	 * shows.
	 */
	public static class ARENAVIEW {
		public static String GAIMING_BTN = "img/arena/jingjichang_gaiming_btn.png";
		public static String CHANG_BG = "img/arena/jingjichang_chang_bg.png";
		public static String CHANG_CHESHEN_TXT = "img/arena/jingjichang_title_4.png";
		public static String CHANG_JINJIE_TXT = "img/arena/jingjichang_chang_jinjie_txt.png";
		public static String CHANG_XINSHOU_TXT = "img/arena/jingjichang_title_0.png";
		public static String DAITIAOZHAN_TXT = "img/arena/jingjichang_daitiaozhan_txt.png";
		public static String GERENXINXI_BG = "img/arena/jingjichang_gerenxinxi_bg.png";
		public static String GUIZESHUOMING_BTN = "img/arena/jingjichang_guizeshuoming_btn.png";
		public static String GUIZESHUOMING_TXT = "img/arena/jingjichang_guizeshuoming_txt.png";
		public static String ROLE_BLACK = "img/arena/jingjichang_role_black.png";
		public static String ROLE_BLUE = "img/arena/jingjichang_role_blue.png";
		public static String ROLE_GREEN = "img/arena/jingjichang_role_green.png";
		public static String TIAOZHANDUISHOU_BTN = "img/arena/jingjichang_tiaozhanduishou_btn.png";
		public static String TXT = "img/arena/jingjichang_txt.png";
		public static String YIJIBAI_TXT = "img/arena/jingjichang_yijibai_txt.png";
	}

	public static class AchiView {
		/**
		 * One of several .xd tables under data/, alongside the daily award, task, luck, teach
		 * story and gift note tables. The file format is parsed elsewhere, and only the path is
		 * fixed here.
		 */
		public static String ACHI_FILE = "data/achievement_data.xd";
	}

	/**
	 * Ranking-screen assets. The text and background images live under img/beyond/, but the car
	 * pictures in CHE point into img/luck/, so those files are shared with the luck screen's
	 * folder.
	 */
	public static class BEYONDVIEW {
		public static String BIAOTI_TEXT = "img/beyond/beyond_biaoti_text.png";
		public static String MINGCI_TEXT = "img/beyond/beyond_mingci_text.png";
		public static String MINGCI2_TEXT = "img/beyond/beyond_mingci2_text.png";
		public static String MINGCI3_TEXT = "img/beyond/beyond_mingci3_text.png";
		public static String NO_TEXT = "img/beyond/beyond_no_text.png";
		public static String ZIJI_GG = "img/beyond/beyond_ziji_gg.png";
		public static String QITA_BG = "img/beyond/beyond_qita_bg.png";
		public static String REN_NONE = "img/beyond/beyond_ren.png";
		/**
		 * Ten car images at indexes 0 to 9, as the trailing comments mark. The comma after the
		 * last element is legal Java and adds no element, so the length stays 10.
		 */
		public static String[] CHE = { 
				"img/luck/luck_car_rx7.png",//0	
				"img/luck/luck_car_gtr.png",//1
				"img/luck/luck_car_mus.png",//2	
				"img/luck/luck_car_lot.png",//3
				"img/luck/luck_car_slr.png",//4	
				"img/luck/luck_car_jag.png",//5
				"img/luck/luck_car_12c.png",//6	
				"img/luck/luck_car_lyk.png",//7
				"img/luck/luck_car_lam.png",//8
				"img/luck/luck_car_lh.png",	//9
		};
		/**
		 * Maps a position from 0 to 45 (46 entries) to an index into CHE. Every value lies between
		 * 0 and 7, so CHE[CHE_ID[i]] resolves for any i in that range. For example, i = 2 gives
		 * CHE_ID[2] = 1 and CHE[1], the gtr image, and i = 12 gives 3 and the lot image. An i
		 * outside 0 to 45 throws ArrayIndexOutOfBoundsException. Keeping the two arrays consistent
		 * is a manual rule: CHE must keep at least 8 entries for every value here to stay a valid
		 * index.
		 */
		public static int[] CHE_ID = new int[] { 0, 0, 1, 1, 1, 2, 2, 2, 2, 2,
				3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 7,
				7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
		public static String DEFEN_TEXT = "img/beyond/beyond_defen_text.png";
	}

	/**
	 * Gold-purchase screen images under img/buy_gold/. JIAGE uses the jifei_ prefix instead of
	 * maijinbi_, and BG3 loads maijinbi_xinbg.png instead of a numbered bg file, so the field
	 * numbering does not follow the file names.
	 */
	public static class BUYGOLDVIEW {
		public static String JIAGE = "img/buy_gold/jifei_jiage.png";
		public static String BG1 = "img/buy_gold/maijinbi_bg1.png";
		public static String BG2 = "img/buy_gold/maijinbi_bg2.png";
		public static String BG3 = "img/buy_gold/maijinbi_xinbg.png";
		public static String GMSL_TEXT = "img/buy_gold/maijinbi_text.png";
		public static String JINBI1 = "img/buy_gold/maijinbi_jinbi1.png";
		public static String JINBI2 = "img/buy_gold/maijinbi_jinbi2.png";
		public static String JINBI3 = "img/buy_gold/maijinbi_jinbi3.png";
		public static String KEFU = "img/buy_gold/maijinbi_kefu.png";
		public static String NOWGOLD = "img/buy_gold/maijinbi_xianyoujinbi.png";
		public static String TITLE = "img/buy_gold/maijinbi_biaoti.png";
		public static String YUAN_TEXT = "img/buy_gold/maijinbi_yuan.png";
	}

	public static class BaseRes {
		/**
		 * Six hours in milliseconds: 6 * 3600 * 1000 = 21,600,000. The product is computed in int
		 * arithmetic and only then widened to long. It is far below Integer.MAX_VALUE
		 * (2,147,483,647), but an hour count above 596 would overflow the int product before the
		 * widening. Writing the first factor as a long literal, such as 6L, keeps larger intervals
		 * exact.
		 */
		public static long LUCK_TIME_INTERVAL = 6 * 3600 * 1000;
	}

	/**
	 * Charge-screen assets, mostly .png. BEIJING is a .jpg, and AM_ZHANBU is the .am file sharing
	 * the base name zhanbu with ZHANBU. CHE, CHE2 and CHE3 are separate fields rather than an
	 * array, so code has to pick each one by name.
	 */
	public static class CHARGEVIEW {
		public static String BEIJING = "img/charge/charge_beijing.jpg";
		public static String BG = "img/charge/charge_bg.png";
		public static String HEI = "img/charge/charge_hei.png";
		public static String HUOQU = "img/charge/charge_huoqu.png";
		public static String KUAIXUN = "img/charge/charge_kuaixun.png";
		public static String TUIJIAN_TEXT = "img/charge/charge_tuijian.png";
		public static String YONGYOU = "img/charge/charge_yongyou.png";
		public static String ZHANBU = "img/charge/zhanbu.png";
		public static String AM_ZHANBU = "img/charge/zhanbu.am";
		
		public static String CHE = "img/charge/charge_che.png";
		public static String CHE2 = "img/charge/charge_che2.png";
		public static String CHE3 = "img/charge/charge_che3.png";
	}

	/**
	 * Shared images under img/comm/. WAITING_BAR_TEX loads common_load.png, whose name differs
	 * from the field's.
	 */
	public static class COMM {
		public static String GAME_DALANGUANGBAIDI_TEXT = "img/comm/game_dalanguangbaidi_text.png";
		public static String GAME_MAOHAO_TEXT = "img/comm/game_maohao_text.png";
		public static String WAITING_BAR_TEX = "img/comm/common_load.png";
	}

	/**
	 * Cover-screen assets. FENGMIAN_PNG and FENGMIAN_AM share the base name logo. Other classes
	 * copy fields from here: GOLDCUPVIEW.ARCH_X copies FENGMIAN_X_BTN and REMINDBUYGOLDVIEW.BG
	 * copies FENGMIAN_TANKUANG0_BG when those classes initialize. Reassigning one of these fields
	 * afterwards does not change the copies.
	 */
	public static class COVERVIEW {
		public static String FENGMIAN_AM = "img/cover/logo.am";
		public static String FENGMIAN_BANGZHU_TEXT = "img/cover/fengmian_bangzhu_text.png";
		public static String FENGMIAN_GUANG0_BG = "img/cover/fengmian_guang0_bg.png";
		public static String FENGMIAN_GUANBI0_BTN = "img/cover/fengmian_guanbi0_btn.png";
		public static String FENGMIAN_HELP_BTN = "img/cover/fengmian_help_btn.png";
		public static String FENGMIAN_JINRUYOUXI_TEXT = "img/cover/fengmian_jinruyouxi_text.png";
		public static String FENGMIAN_KEFU_TEXT = "img/cover/fengmian_kefu_text.png";
		public static String FENGMIAN_KEFU0_BTN = "img/cover/fengmian_kefu0_btn.png";
		public static String FENGMIAN_KEFU1_BTN = "img/cover/fengmian_kefu1_btn.png";
		public static String FENGMIAN_LIWU0_BTN = "img/cover/fengmian_liwu0_btn.png";
		public static String FENGMIAN_LOGO_BG = "img/cover/fengmian_logo1_text.png";
		public static String FENGMIAN_LOGO_GUANG = "img/cover/fengmian_logoguang_text.png";
		public static String FENGMIAN_PNG = "img/cover/logo.png";
		public static String FENGMIAN_SHEZHI_TEXT = "img/cover/fengmian_shezhi_text.png";
		public static String FENGMIAN_SHEZHI0_BTN = "img/cover/fengmian_shezhi0_btn.png";
		public static String FENGMIAN_SHEZHI1_BTN = "img/cover/fengmian_shezhi1_btn.png";
		/**
		 * Loads tankuang_dakuang_bg.png from img/cover/. That is the same file name as
		 * GameBuyItem.TANKUANG_BG2, but in a different folder, so they are two separate files.
		 * FENGMIAN_TANKUANG1_BG loads fengmian_tankuang0_bg.png, so the digits in the field name
		 * and the file name are offset by one.
		 */
		public static String FENGMIAN_TANKUANG0_BG = "img/cover/tankuang_dakuang_bg.png";
		public static String FENGMIAN_TANKUANG1_BG = "img/cover/fengmian_tankuang0_bg.png";
		public static String FENGMIAN_TU0_BG = "img/cover/fengmian_tu0_bg.jpg";
		public static String FENGMIAN_X_BTN = "img/cover/fengmian_x_btn.png";
		public static String FENGMIAN_YINYUE0_BTN = "img/cover/fengmian_yinyue0_btn.png";
		public static String FENGMIAN_YINYUE1_BTN = "img/cover/fengmian_yinyue1_btn.png";
		public static String GENGDUOYOUXI_BTN = "img/cover/fengmian_gengduoyouxi_btn.png";
		public static String LINGQULIBAO_TEXT = "img/cover/tankuang_lingqulibao_text.png";
	}

	/**
	 * Combat-select screen paths, all declared final. A static final String initialized with a
	 * literal is a compile-time constant that javac copies into every class reading it. After
	 * changing one of these values, recompile every class that uses it, or those classes keep the
	 * old string.
	 */
	public static class CombatSelect {
		public static final String AM_JIANTOU = "img/combat_select/jiantou.am";

		public static final String GIFT_ZHENGBA_AM = "img/combat_select/gift_zhengba_btn.am";
		public final static String GIFT_ZHENGBA_BG = "img/combat_select/gift_zhengba_bg.png";
		public final static String GIFT_ZHENGBA_BTN = "img/combat_select/gift_zhengba_btn.png";

		public final static String SELECT_BG = "img/combat_select/vs_bg2.jpg";
		public final static String SELECT_BG_GUANKA0 = "img/combat_select/vs_guanqia1.png";
		public final static String SELECT_BG_GUANKA1 = "img/combat_select/vs_guanqia2.png";
		public final static String SELECT_BG_GUANKA2 = "img/combat_select/vs_guanqia4.png";
		public final static String SELECT_BG_GUANKA3 = "img/combat_select/vs_guanqia5.png";
		public final static String SELECT_BG_GUANKA4 = "img/combat_select/vs_guanqia6.png";
		public final static String SELECT_JIANTOU = "img/combat_select/vs_jiantou.png";
		/**
		 * The folder prefix on its own. The other fields in this class spell the folder out
		 * literally instead of building on it, so changing SELECT_PATH moves none of them.
		 */
		public final static String SELECT_PATH = "img/combat_select/";
		public final static String SELECT_VS_BG = "img/combat_select/vs_bg.png";
		public final static String SELECT_ZHENGBARANK_BTN = "img/combat_select/vs_paihang_btn.png";
		public final static String SELECT_ZUIJIAJILU = "img/combat_select/vs_zuijiajilv.png";
		
		/**
		 * Five stage backgrounds in a fixed, non-sequential order. Index 0 gives vs_guanqia1
		 * (GUANKA0), 1 gives vs_guanqia5 (GUANKA3), 2 gives vs_guanqia4 (GUANKA2), 3 gives
		 * vs_guanqia6 (GUANKA4) and 4 gives vs_guanqia2 (GUANKA1). Valid indexes are 0 to 4. The
		 * array reference is final but its elements are not, so code can still replace an entry.
		 */
		public static final String[] SELECT_GUANKA_CHOSE = {SELECT_BG_GUANKA0,SELECT_BG_GUANKA3,SELECT_BG_GUANKA2,SELECT_BG_GUANKA4,SELECT_BG_GUANKA1};
	}

	/**
	 * Key strings, not file paths. Changing a value changes the name every lookup uses, so
	 * anything kept under the old name no longer matches code that uses the new one. Some keys end
	 * in an underscore and some do not. Keep that trailing character when editing, because it
	 * becomes part of any name built from the key.
	 */
	public static class Config {
		public static String BTN_AM_KEY = "btn_am_key_";
		public static String CAR_TRY_KEY = "car_try_key_";
		public static String FIRST_CG_KEY = "is_first_cg";
		public static String FIRST_LAUNCH_KEY = "is_first_launch";
		public static String GIFT_BUY_KEY = "gift_buy_key_";
		public static String GAME_TEACH_KEY = "game_teach_key_";

		public static String ACHIEVEMENT_KEY = "achi_key_";
		public static String ACHI_STATISTICS_KEY = "achi_statistics_";
		/**
		 * This class mixes final and non-final fields. Final ones such as CAR_ADVANCE_UNLOCK are
		 * inlined into callers at compile time, while the non-final ones are read at run time and
		 * can be reassigned by any code.
		 */
		public static final String CAR_ADVANCE_UNLOCK = "car_advance_unlock";
		public static String CAR_UPGRADE_KEY = "upgrade_key_";
		public static String COMBAT_SCORE = "combat_score_";
		public static String COMM_COUNT_KEY = "comm_count_key_";
		public static String COMM_TIME_COUNT_KEY = "comm_time_count_";
		/**
		 * The daily-task keys all start with daily_task_, and among them only GAMETYPEJOINNUM and
		 * MAPWINNUM end in an underscore. DAILY_TASK_DAYS (daily_task_days) and GET_DAYS_KEY below
		 * (daily_days) are different strings, so each names its own entry.
		 */
		public static final String DAILY_TASK_ACTIVENUM = "daily_task_activenum";
		public static final String DAILY_TASK_ACTIVEREWARD = "daily_task_activereward";
		public static final String DAILY_TASK_COMBATSPEEDITEMNUM = "daily_task_combatspeeditemnum";
		public static final String DAILY_TASK_DAYS = "daily_task_days";
		public static final String DAILY_TASK_DESTROYCARNUM = "daily_task_destroycarnum";
		public static final String DAILY_TASK_GAMETYPEJOINNUM = "daily_task_gametypejoinnum_";
		public static final String DAILY_TASK_GETITEMBOXNUM = "daily_task_getitembox";
		public static final String DAILY_TASK_GOLDRACEGETGOLDNUM = "daily_task_goldracegetgoldnum";
		public static final String DAILY_TASK_HOLDMISSILENUM = "daily_task_holdmissilenum";
		public static final String DAILY_TASK_INDIANANUM = "daily_task_indiananum";
		public static final String DAILY_TASK_MAPWINNUM = "daily_task_mapwinnum_";
		public static final String DAILY_TASK_PERFECTDRIFTNUM = "daily_task_perfectdriftnum";
		public static final String DAILY_TASK_PERFECTDRIVERNUM = "daily_task_perfectdrivernum";
		public static final String DAILY_TASK_ROTATEFLYNUM = "daily_task_rotateflynum";
		public static final String DAILY_TASK_STARUPGRADENUM = "daily_task_starupgradenum";
		public static final String DAILY_TASK_TASKGETINDEX = "daily_task_taskgetindex";
		public static final String DAILY_TASK_UPGRADECARNUM = "daily_task_upgradecarnum";
		public static final String DAILY_TASK_USEMISSILE = "daily_task_usemissile";
		public static final String DAILY_TASK_USERACENUM = "daily_task_useracenum";
		public static String GET_DAYS_KEY = "daily_days";
		public static String GET_NEXTDAY_KEY = "daily_nextday";

		public static String ITEM_COUNT_KEY = "item_count_";

		public static String LEVEL_SCORE_KEY = "level_score_";
		public static String LEVEL_STAR_INDEX_KEY = "level_star_index_key_";
		public static String LEVEL_STAR_KEY = "level_star_";
		/**
		 * LUCK_COUNT_TOTAL and LUCK_COUNT_FRESH_TOTAL are distinct full names, and neither is the
		 * leading text of the other. The other luck keys in this block end in an underscore.
		 */
		public static final String LUCK_COUNT_FRESH_TOTAL = "luck_count_fresh_total";
		public static final String LUCK_COUNT_TOTAL = "luck_count_total";
		public static String LUCK_LOCATION_KEY = "luck_location_key_";
		public static final String LUCK_MONEY_TOTAL = "luck_money_total";
		public static String LUCK_POOL_KEY = "luck_pool_key_";
		public static String LUCK_STATE_KEY = "luck_state_key_";
		public static String LUCK_TYPE_KEY = "luck_type_key_";
		public static final String PREF_BAIDU_ID = "baidu_id_";
		public static String SELECT_CAR_KEY = "select_car";
		public static String SOUND_CONFIG = "sound_config";
		public static String STAGE_PLAY_COUNT = "stage_play_count_";
		public static String UNLOCKED_CAR_KEY = "unlocked_car";
		public static String USER_ARENA_KEY = "user_arena";
		public static String USER_AVATAR_KEY = "user_avatar";
		public static String USER_NAME_KEY = "user_name";
		public static String USER_RANK_KEY = "user_rank";
		public static String VS_ARENA_CAR_KEY = "vs_arena_car";
		public static String VS_ARENA_MAIN_KEY = "vs_arena_main";

		public static String VS_ARENA_NAME_KEY = "vs_arena_name";

		public static String VS_ARENA_SEC_KEY = "vs_arena_sec";

		/**
		 * 9,999,999, the largest seven-digit number. It sits far inside int range: even the sum of
		 * two such values, 19,999,998, cannot overflow an int.
		 */
		public static int GOLD_MAX = 9999999;
		public static String GOLD_KEY = "gold";
		public static String ROLECHIP_KEY = "rolechip";
		public static String VIP_KEY = "vip";
		public static String JOINGAMETOTAL_KEY = "joingametotal";
		public static String JOINGAMEWIN_KEY = "joingamewin";

		/**
		 * 99, the largest two-digit number. Like GOLD_MAX, it is public, static and not final, so
		 * code can reassign it at run time.
		 */
		public static int ITEM_MAX = 99;

	}

	/**
	 * Daily-login assets plus two separate .xd tables in data/, DATA_AWARD and DATA_AWARD_AFTER.
	 * AM_LINGQU is the .am file in the same folder as the lingqu images. LINGQU, LINGQU2 and
	 * LINGQU3 are separate fields, not an array.
	 */
	public static class DAILYLOGINVIEW {
		public static String BG = "img/daily_login/daily_bg.png";
		public static String CHE = "img/daily_login/daily_che.png";
		public static String DATA_AWARD = "data/daily_award_data.xd";
		public static String DATA_AWARD_AFTER = "data/daily_award_after_data.xd";
		public static String JINGBI7 = "img/daily_login/daily_jinbi7.png";
		public static String LINGQU = "img/daily_login/daily_lingqu.png";
		public static String AM_LINGQU = "img/daily_login/lingqu.am";
		
		public static String LINGQU2 = "img/daily_login/daily_lingqu2.png";
		public static String LINGQU3 = "img/daily_login/daily_lingqu3.png";
		public static String DAY7 = "img/daily_login/daily_7.png";
		public static String HEIYING = "img/daily_login/daily_yingzi.png";
		public static String KELINGQU = "img/daily_login/daily_kelingqu.png";
		public static String DIANJI_TEX = "img/daily_login/daily_dianji_tex.png";
		public static String DIEHEI = "img/daily_login/daily_diehei.png";
		public static String DIEHEI2 = "img/daily_login/daily_diehei2.png";
		public static String DUIGOU = "img/daily_login/daily_duigou.png";
		public static String GUANG_TEX = "img/daily_login/daily_guang_tex.png";
		public static String HUANG1_BG = "img/daily_login/daily_huang1_bg.png";
		public static String HUANG2_BG = "img/daily_login/daily_huang2_bg.png";
		public static String PUTONG1 = "img/daily_login/daily_putong1.png";
		public static String PUTONG2 = "img/daily_login/daily_putong2.png";
		public static String SHUZI_TEXT = "img/daily_login/daily_shuzi_text.png";
		public static String TIAN_TEXT = "img/daily_login/daily_tian_text.png";
	}

	/**
	 * Daily-task screen: two .xd tables (tasks and task gifts) and images under img/daily_task/.
	 * RENWU_QIANWANG_BTN loads renwu_qianwnag_btn.png and RENWU_MEIRIRENWU_TEXT loads
	 * renwu_meirrenwu_text.png. These file names are spelled differently from the fields, so copy
	 * the path string exactly when renaming files.
	 */
	public static class DAILYTASKS {
		public static String DAILYTASK_FILE = "data/task_data.xd";
		public static String DAILYTASKGIFT_FILE = "data/taskgift_data.xd";
		public static String RENWU_BAOXIANG_TEX = "img/daily_task/renwu_baoxiang_tex.png";
		public static String RENWU_BG = "img/daily_task/renwu_beidi_bg.png";
		public static String RENWU_GUANG_TEX = "img/daily_task/renwu_guang_tex.png";
		public static String RENWU_HUOYUEDU_TEXT = "img/daily_task/renwu_huoyuedu_text.png";
		public static String RENWU_JINDUTIAO_BG = "img/daily_task/renwu_jindutiao_bg.png";
		public static String RENWU_JINDUTIAO_TEX = "img/daily_task/renwu_jindutiao_tex.png";
		public static String RENWU_JINDUTIAO_BG0 = "img/daily_task/renwu_jindutiao_bg0.png";
		public static String RENWU_JINDUTIAO0_TEX = "img/daily_task/renwu_jindutiao0_tex.png";
		public static String RENWU_LIWU_BG = "img/daily_task/renwu_liwu_bg.png";
		public static String RENWU_LIWU1_BG = "img/daily_task/renwu_liwu1_bg.png";
		public static String RENWU_LIWU2_BG = "img/daily_task/renwu_liwu2_bg.png";
		public static String RENWU_MEIRIRENWU_TEXT = "img/daily_task/renwu_meirrenwu_text.png";
		public static String RENWU_YIWANCHENG_TEXT = "img/daily_task/renwu_yiwancheng_text.png";
		public static String RENWU_QIANWANG_BTN = "img/daily_task/renwu_qianwnag_btn.png";
		public static String RENWU_RENWU_BG = "img/daily_task/renwu_renwu_bg.png";
		public static String RENWU_RENWUMING0_TEXT = "img/daily_task/renwu_renwuming0_text.png";
	}

	/**
	 * Driver-info popup assets under img/driver_infor/. Two fields are copied from SUMMARY, and
	 * the others are literals. PNG_QIANYUETIAOJIAN loads infor_bg2.png, and AM_QIANYUETIAOJIAN is
	 * the matching .am file.
	 */
	public static class DRIVERINFORVIEW {
		public static String INFOR_BG = "img/driver_infor/infor_bg.png";
		public static String INFOR_TEXT = "img/driver_infor/infor_text.png";
		public static String INFOR_GUANG_TEX = "img/driver_infor/infor_guang_tex.png";
		public static String INFOR_JIASHI_BTN = "img/driver_infor/infor_jiashi_btn.png";
		/**
		 * Copied from SUMMARY.SUMMARY_JINBI_BG, giving img/summary/summary_jinbi.png. The first
		 * read here forces SUMMARY to initialize, and through SUMMARY also GOLDCUPVIEW and
		 * COVERVIEW. That chain never leads back to this class, so the copied value is never taken
		 * while still null.
		 */
		public static String INFOR_JINBI = SUMMARY.SUMMARY_JINBI_BG;
		/**
		 * Same path as INFOR_JINBI. It has to stay below INFOR_JINBI: reading a static field by
		 * simple name before its declaration is an illegal forward reference and will not compile.
		 */
		public static String INFOR_HONGHUA = INFOR_JINBI;
		public static String INFOR_JINDU_BG = "img/driver_infor/infor_jindu_bg.png";
		public static String INFOR_JINDU2_BG = "img/driver_infor/infor_jindu2_bg.png";
		public static String INFOR_LINGHANG_BTN = "img/driver_infor/infor_linghang_btn.png";
		public static String INFOR_MANJI_BTN = "img/driver_infor/infor_manji_btn.png";
		public static String INFOR_QUXIAO_BTN = "img/driver_infor/infor_quxiao_btn.png";
		public static String INFOR_RENMING_BTN = "img/driver_infor/infor_renming_btn.png";
		public static String PNG_QIANYUETIAOJIAN = "img/driver_infor/infor_bg2.png";
		public static String AM_QIANYUETIAOJIAN = "img/driver_infor/qianyuetiaojian.am";
		/**
		 * Three images at indexes 0 to 2, as the trailing comments mark. Indexes 0 and 1 line up
		 * with DRIVERVIEW.GUIDE_STATE, which also lists the jiashi image first and the linghang
		 * image second, though the two arrays point to different files.
		 */
		public static String[] INFOR_STAR_STATE = {"img/driver_infor/infor_jiashiyuan.png",//0		
												   "img/driver_infor/infor_linghangyuan.png",//1
												   "img/driver_infor/infor_dairenming.png"};//2
		public static String INFOR_MAX = "img/driver_infor/infor_max.png";
		public static String INFOR_MAX2 = "img/driver_infor/infor_max2.png";
		public static String INFOR_MANJI = "img/driver_infor/infor_manji.png";
		public static String INFOR_MANJI2 = "img/driver_infor/infor_manji2.png";
		public static String AM_MAX = "img/driver_infor/max.am";
	}

	/**
	 * Driver-select screen assets under img/driver_select/. Several images come in pairs with a 2
	 * suffix (FEIDAN/FEIDAN2, HUDUN/HUDUN2, JINBI/JINBI2, EXP/EXP2), and some come as .am and .png
	 * pairs such as AM_DIANJI and GUIDE_DIANJI. GUIDE_BG is a .jpg, and the rest here are .png or
	 * .am.
	 */
	public static class DRIVERVIEW {
		public static String GUIDE_BEIJING = "img/driver_select/guide_beijing.png";
		public static String GUIDE_BG = "img/driver_select/guide_bg.jpg";
		public static String GUIDE_DENGJI_TEXT = "img/driver_select/guide_dengji_text.png";
		public static String GUIDE_DI_BG = "img/driver_select/guide_di_bg.png";
		public static String GUIDE_DING_BG = "img/driver_select/guide_ding_bg.png";
		public static String GUIDE_GUANG_TEX = "img/driver_select/guide_guang_tex.png";
		public static String GUIDE_LV_TEXT = "img/driver_select/guide_lv_text.png";
		public static String GUIDE_PUTONG_BG = "img/driver_select/guide_putong_bg.png";
		public static String GUIDE_QUANMINGXING_BTN = "img/driver_select/guide_quanmingxing_btn.png";
		public static String GUIDE_TESHU_BG = "img/driver_select/guide_teshu_bg.png";
		public static String GUIDE_TESHU2_BG = "img/driver_select/guide_teshu2_bg.png";
		public static String GUIDE_HEI_BG = "img/driver_select/guide_hei_bg.png";
		public static String GUIDE_HEI1 = "img/driver_select/guide_hei_bg1.png";
		public static String GUIDE_QIANYUE_BTN = "img/driver_select/guide_qianyue_btn.png";
		public static String GUIDE_DAOJISHI_TEXT = "img/driver_select/guide_daojishi_text.png";
		public static String GUIDE_SHOUHUO = "img/driver_select/guide_shouhuo.png";
		public static String GUIDE_LINGHANG_TEXT = "img/driver_select/guide_linghang_text.png";
		public static String GUIDE_JIASHI_TEXT = "img/driver_select/guide_jiashi_text.png";
		public static String GUIDE_JINBI3 = "img/driver_select/guide_jinbi3.png";
		public static String GUIDE_EXP = "img/driver_select/guide_exp.png";
		/**
		 * Index 0 is GUIDE_JIASHI_TEXT and index 1 is GUIDE_LINGHANG_TEXT. Both are declared
		 * above, as Java requires for this simple-name read. The array holds their values from
		 * class initialization, so reassigning either field later leaves the array unchanged.
		 */
		public static String[] GUIDE_STATE = { GUIDE_JIASHI_TEXT,
												GUIDE_LINGHANG_TEXT };

		public static String GUIDE_000 = "img/driver_select/guide_000.png";
		public static String GUIDE_FEIDAN2 = "img/driver_select/guide_feidan2.png";
		public static String GUIDE_HUDUN2 = "img/driver_select/guide_hudun2.png";
		public static String GUIDE_JINBI2 = "img/driver_select/guide_jinbi2.png";
		public static String GUIDE_EXP2 = "img/driver_select/guide_exp2.png";
		public static String GUIDE_EXP_TEXT = "img/driver_select/guide_jingyan.png";

		public static String GUIDE_FEIDAN = "img/driver_select/guide_feidan.png";
		public static String GUIDE_HUDUN = "img/driver_select/guide_hudun.png";
		public static String GUIDE_JINBI = "img/driver_select/guide_jinbi.png";
		public static String GUIDE_SHUZI_TEXT = "img/driver_select/guide_shuzi_text.png";

		public static String GUIDE_LINGQU_BG = "img/driver_select/guide_lingqu_bg.png";// 领取背景

		public static String GUIDE_DJLQ = "img/driver_select/guide_djlq.png";

		public static String AM_BEIJING = "img/driver_select/beijing.am";
		public static String GUIDE_DIANJI = "img/driver_select/guide_dianji.png";
		public static String AM_DIANJI = "img/driver_select/dianji.am";
		public static String AM_QMX = "img/driver_select/qmx.am";
	}

	public static class FIRSTDRIVERVIEW {
		/**
		 * The one .xd table in this class. The remaining fields are images under
		 * img/first_driver/, whose file names use the seleect_ spelling, so the field names match
		 * the files.
		 */
		public static String DATA_ROLE = "data/first_role_data.xd";
		public static String SELEECT_BG3 = "img/first_driver/seleect_bg3.png";
		public static String SELEECT_HONGHUA = "img/first_driver/seleect_honghua.png";
		public static String SELEECT_QIANYUE_BTN = "img/first_driver/seleect_qianyue_btn.png";
		/**
		 * Nine portraits whose file numbers match the index, so SELEECT_REN[3] is
		 * seleect_ren3.png. Select3DModel.SELECT_REN0 and SELECT_REN7 hold the same paths as
		 * entries 0 and 7.
		 */
		public static String[] SELEECT_REN = {  "img/first_driver/seleect_ren0.png",
												"img/first_driver/seleect_ren1.png", 
												"img/first_driver/seleect_ren2.png",
												"img/first_driver/seleect_ren3.png", 
												"img/first_driver/seleect_ren4.png",
												"img/first_driver/seleect_ren5.png", 
												"img/first_driver/seleect_ren6.png",
												"img/first_driver/seleect_ren7.png",
												"img/first_driver/seleect_ren8.png"};
		/**
		 * Fourteen head images whose file numbers start at 1, so index i loads seleect_tou(i + 1).
		 * TOU[0] is seleect_tou1.png and TOU[13] is seleect_tou14.png. Valid indexes are 0 to 13.
		 * This offset differs from SELEECT_REN, which numbers its files from 0.
		 */
		public static String[] TOU = { "img/first_driver/seleect_tou1.png",
				"img/first_driver/seleect_tou2.png",
				"img/first_driver/seleect_tou3.png",
				"img/first_driver/seleect_tou4.png",
				"img/first_driver/seleect_tou5.png",
				"img/first_driver/seleect_tou6.png",
				"img/first_driver/seleect_tou7.png",
				"img/first_driver/seleect_tou8.png",
				"img/first_driver/seleect_tou9.png",
				"img/first_driver/seleect_tou10.png",
				"img/first_driver/seleect_tou11.png",
				"img/first_driver/seleect_tou12.png",
				"img/first_driver/seleect_tou13.png",
				"img/first_driver/seleect_tou14.png" };
	}

	/**
	 * Pause-screen assets. ZANTING_TXT loads saiqian_zanting_txt.png, and ZT2JI_BG and
	 * ZT2JI_QUEDING load guide_ files, so not every file in img/game_pause/ carries the zanting
	 * prefix.
	 */
	public static class GAMEPAUSEVIEW {
		public static String ZANTING2JI_QUEDING_BTN = "img/game_pause/zanting2ji_queding_btn.png";
		public static String ZANTING2JI_QUXIAO_BTN = "img/game_pause/zanting2ji_quxiao_btn.png";

		public static String ZANTING_CHONGXIN_BTN = "img/game_pause/zanting_chongxin_btn.png";
		public static String ZANTING_CHUPING_BTN = "img/game_pause/zanting_chuping_btn.png";
		public static String ZANTING_FANGQI_BTN = "img/game_pause/zanting_fangqi_btn.png";
		public static String ZANTING_GUANBI_BTN = "img/game_pause/zanting_guanbi_btn.png";
		public static String ZANTING_JIXU_BTN = "img/game_pause/zanting_jixu_btn.png";
		public static String ZANTING_SHENGYIN_BTN = "img/game_pause/zanting_shengyin_btn.png";
		public static String ZANTING_TXT = "img/game_pause/saiqian_zanting_txt.png";
		public static String ZANTING_ZHONGLI_BTN = "img/game_pause/zanting_zhongli_btn.png";
		public static String ZT2JI_BG = "img/game_pause/guide_tankuang.png";
		public static String ZT2JI_QUEDING = "img/game_pause/guide_queding.png";
	}

	public static class GAMESHOWTASK {
		/**
		 * All pre-race task panel paths here are final compile-time constants and are inlined into
		 * callers. SAIQIAN_MUBIAO_TEX loads a _txt file despite its _TEX suffix, and STAR is the
		 * only entry without the saiqian_ prefix.
		 */
		public final static String SAIQIAN_BACK_BTN = "img/game_showtask/saiqian_back_btn.png";
		public final static String SAIQIAN_BG = "img/game_showtask/saiqian_bg.png";
		public final static String SAIQIAN_JINENG_BG = "img/game_showtask/saiqian_jineng_bg.png";
		public final static String SAIQIAN_JINENG_GUANG = "img/game_showtask/saiqian_jineng_guang.png";
		public final static String SAIQIAN_JINENG_TEXT = "img/game_showtask/saiqian_jineng_text.png";
		public final static String SAIQIAN_MUBIAO_TEX = "img/game_showtask/saiqian_mubiao_txt.png";
		public final static String SAIQIAN_RENWUSHUOMING_BG = "img/game_showtask/saiqian_renwushuoming_bg.png";
		public final static String SAIQIAN_RENWUSHUOMING_BTN = "img/game_showtask/saiqian_renwushuoming_btn.png";
		public final static String SAIQIAN_RENWUSHUOMING_TXT = "img/game_showtask/saiqian_renwushuoming_txt.png";
		public final static String SAIQIAN_SAIZHI = "img/game_showtask/saiqian_saizhi_bg.png";
		public final static String SAIQIAN_XINGXING_BLACK = "img/game_showtask/saiqian_xingxing_black.png";
		public final static String STAR = "img/game_showtask/star.png";
	}

	public static class GAMEVIEW {
		/**
		 * In-game UI assets. The map and the UI each come as a .json and a .png with the same base
		 * name (tar2_game_map and tar2_game_ui), and each pair differs only in extension.
		 * AM_WINLOST and WINLOST share the base name winlost in the same way.
		 */
		public static String AM_WINLOST = "img/game_ui/winlost.am";
		public static String BISAI_DIYIMING_PNG = "img/game_ui/bisai_diyiming.png";
		public static String TAR2_GAME_MAP_JSON = "img/game_ui/tar2_game_map.json";
		public static String TAR2_GAME_MAP_PNG = "img/game_ui/tar2_game_map.png";
		public static String TAR2_GAME_UI_JSON = "img/game_ui/tar2_game_ui.json";
		public static String TAR2_GAME_UI_PNG = "img/game_ui/tar2_game_ui.png";
		public static String WINLOST = "img/game_ui/winlost.png";
	}

	public static class GIFTCODEVIEW {
	}

	public static class GIFTPACKAGE {
		/**
		 * Lowercase, public and not final. CHE_BG, CHE29_BG and GIFT_CHE_1 to GIFT_CHE_3 are built
		 * from it once, when the class initializes, so assigning a new value to path later changes
		 * none of them. Fields such as CHE10 spell out img/gift_package/ themselves instead of
		 * using path.
		 */
		public static String path = "img/gift_package/";
		public static String CHE_BG = path + "gift_che_bg.png";
		public static String CHE29_BG = path + "gift_che29_bg.png";
		/**
		 * The numbers in these field names and their file names differ. CHE10 loads
		 * gift_che10.jpg, but CHE15 loads gift_che20.jpg and CHE30 loads gift_che29.jpg.
		 */
		public static String CHE10 = "img/gift_package/gift_che10.jpg";
		public static String CHE15 = "img/gift_package/gift_che20.jpg";
		public static String CHE30 = "img/gift_package/gift_che29.jpg";
		public static String DATA_BUY_NOTE = "data/buy_win_data.xd";
		public static String GOUMAI_BTN = "img/gift_package/gift_goumai_btn.png";
		public static String GIFT_CAR_GOD_BG = "img/gift_package/gift_29che2_bg.png";
		/**
		 * Copies GOUMAI_BTN, declared two lines up. GIFT_CAR_ZHIZUN_BTN below does the same, so
		 * both buttons use gift_goumai_btn.png. VIPVIEW.GIFT_GOUMAI_BTN also copies GOUMAI_BTN
		 * when VIPVIEW initializes.
		 */
		public static String GIFT_CAR_GOD_BTN = GOUMAI_BTN;
		public static String GIFT_CAR_ZHIZUN_BG = "img/gift_package/gift_14che_bg.png";
		public static String GIFT_CHE_1 = path + "gift_che_1.png";
		public static String GIFT_CHE_2 = path + "gift_che_2.png";
		public static String GIFT_CHE_3 = path + "gift_che_3.png";
		public static String GIFT_CAR_ZHIZUN_BTN = GOUMAI_BTN;
		public static String GOUMAI_EFFECT = "img/gift_package/gift_huoqu.png";
		public static String GOUMAI_EFFECT_AM = "img/gift_package/huoqu.am";
		public static String JIFEI_LONGHUN = "img/gift_package/jifei_longhun.png";
		public static String JIFEI_01 = "img/gift_package/jifei_01.png";
		public static String JIFEI_02 = "img/gift_package/jifei_02.png";
		public static String JIFEI_SHIJIA = "img/gift_package/jifei_shijia.png";
		public static String MANJI_BG = "img/gift_package/manji_bg.png";
		public static String MANJI_BUY_BTN = "img/gift_package/jifei_goumai.png";
		public static String MANJI_TITLE = "img/gift_package/manji_title.png";
		public static String SSS = "img/gift_package/sss.png";
		/**
		 * JPG_ALLSTARS_BG and PNG_ALLSTARS_BG below share the base name gift_bg and differ only in
		 * extension, so they are two different files.
		 */
		public static String JPG_ALLSTARS_BG = "img/gift_package/gift_bg.jpg";
		public static String X_BTN = "img/gift_package/jifei_x_btn.png";
		public static String PNG_ALLSTARS_BG = "img/gift_package/gift_bg.png";
	}

	/**
	 * Gold-cup reward popup under img/gold_cup/. ARCH_X copies COVERVIEW.FENGMIAN_X_BTN, so
	 * reading it initializes COVERVIEW first. HUODE_GUANG is copied in turn by SUMMARY.GUANGHUAN
	 * and SUMMARY.HUODE_GUANG. HUODE_BG loads huode_bg2.png, not huode_bg.png.
	 */
	public static class GOLDCUPVIEW {
		public static String ARCH_X = COVERVIEW.FENGMIAN_X_BTN;
		public static String HUODE_10 = "img/gold_cup/huode_10.png";
		public static String HUODE_BG = "img/gold_cup/huode_bg2.png";
		public static String HUODE_GONGXI = "img/gold_cup/huode_gongxihuode.png";
		public static String HUODE_GUANG = "img/gold_cup/huode_guang.png";
		public static String HUODE_LINGQU_BTN = "img/gold_cup/huode_lingqu.png";
		public static String HUODE_X = "img/gold_cup/huode_x.png";
		public static String HUODE_JIBAN = "img/gold_cup/huode_jiban.png";
	}

	/**
	 * Ticket-time assets under img/ticket_time/, with remind_ and select_ file prefixes. KEFU_BTN
	 * is copied by REMINDBUYGOLDVIEW.KEFU_BTN when that class initializes.
	 */
	public static class GOLDTICKET {
		public static String KEFU_BTN = "img/ticket_time/remind_kefu_btn.png";
		public static String MENPIAOBUZU_TEXT = "img/ticket_time/select_huangjinsai.png";
		public static String PIAOJIA_TEXT = "img/ticket_time/select_piaojia.png";
		public static String TIME_TEXT = "img/ticket_time/select_time_text.png";
	}

	public static class GameBuyItem {
		/**
		 * Item-purchase popup assets. The named fields are final constants, while the two arrays
		 * at the end are neither final nor constant.
		 */
		public static final String TANKUANG_BG2 = "img/game_buyitem/tankuang_dakuang_bg.png";// 大
		public static final String TANKUANG_DAKUANG2_BG = "img/game_buyitem/tankuang_dakuang2_bg.png";
		public static final String TANKUANG_DAOJUGOUMAI_TEXT = "img/game_buyitem/tankuang_daojugoumai_text.png";
		public static final String TANKUANG_DAOJU_BG = "img/game_buyitem/tankuang_daoju_bg.png";//道具
		public static final String TANKUANG_DUANXIN_BG = "img/game_buyitem/tankuang_duanxin_bg.png";
		public static final String TANKUANG_GOUMAI_BTN = "img/game_buyitem/tankuang_goumai_btn.png";
		public static final String TANKUANG_JIAGE_BG = "img/game_buyitem/tankuang_jiage_bg.png";
		public static final String TANKUANG_JIAGE_TEX = "img/game_buyitem/tankuang_jiage_tex.png";
		public static final String TANKUANG_JIANTOU = "img/game_buyitem/tankuang_jiantou_btn.png";
		public static final String TANKUANG_QUXIAO_BTN = "img/game_buyitem/tankuang_quxiao_btn.png";
		public static final String TANKUANG_SHUZI_BG = "img/game_buyitem/tankuang_shuzi_bg.png";
		public static final String TANKUANG_SONG_BG = "img/game_buyitem/tankuang_song_bg.png";
		public static final String TANKUANG_WEIXIN_BG = "img/game_buyitem/tankuang_weixin_bg.png";//微信
		public static final String TANKUANG_ZHIFUBAO_BG = "img/game_buyitem/tankuang_zhifubao_bg.png";//支付宝
		/**
		 * Three item labels in the order feidan, jisu, hudun. LUCKVIEW.ITEM_PIC lists its images
		 * in the same feidan, jisu, hudun order, so one index selects the same item in both
		 * arrays. Valid indexes are 0 to 2.
		 */
		public static String[] ITEM_NAME = {"img/game_buyitem/tankuang_feidan_tex.png",//飞弹
											"img/game_buyitem/tankuang_jisu_tex.png",//集速
											"img/game_buyitem/tankuang_hudun_tex.png"};//护盾
		/**
		 * Three payment buttons, zhifu0 to zhifu2, at indexes 0 to 2. The comma after the last
		 * element adds no element, so the length is 3.
		 */
		public static String[] TANKUANG_BTN = {"img/game_buyitem/tankuang_zhifu0_btn.png",
											   "img/game_buyitem/tankuang_zhifu1_btn.png",
											   "img/game_buyitem/tankuang_zhifu2_btn.png",};
	}

	public static class GameComeFromFlag {
		/**
		 * Four flag values from 0 to 3, each used once: NORMAL 0, GOLDRACE 1, PROLOGUE 2, TRY 3.
		 * As final int constants they are inlined into callers. They are plain ints, so nothing
		 * stops a value outside 0 to 3 from being passed where a flag is expected.
		 */
		public static final int GAME_COMEFROMFLAG_GOLDRACE = 1;
		public static final int GAME_COMEFROMFLAG_NORMAL = 0;
		public static final int GAME_COMEFROMFLAG_PROLOGUE = 2;
		public static final int GAME_COMEFROMFLAG_TRY = 3;
	}

	public static class GameModel {
		public static final float C = 0f;
		
		/**
		 * Effect and item assets under item/. Meshes are .obj or .ser files, and each usually has
		 * a matching texture field, such as EFFECT_DUANG_OBJ with EFFECT_DUANG_TEXT or
		 * ROAD_ITEM_GOLD_OBJ with ROAD_ITEM_GOLD. ITEM_MISSILE and KUOSAN are .ser files even
		 * though their names carry no _OBJ suffix.
		 */
		public static String EFFECT_DUANG_OBJ = "item/effect_duang.obj";
		public static String EFFECT_DUANG_TEXT = "item/effect_duang.png";

		public static String EFFECT_FENGXIAN = "item/effect_fengxian.obj";

		public static String EFFECT_FENGXIAN_01_1 = "item/effect_fengxian_01_1.png";
		public static String EFFECT_FENGXIAN_01_2 = "item/effect_fengxian_01_2.png";
		public static String EFFECT_FENGXIAN_02 = "item/effect_fengxian_02.png";
		public static String EFFECT_FENGXIAN_03_1 = "item/effect_fengxian_03_1.png";
		public static final String EFFECT_GUANGXIAO_OBJ = "item/effect_guangxiao.obj";
		public static final String EFFECT_GUANGXIAO_W = "item/effect_guangxiao_w.png";
		public static String FIRE_LIGHT = "item/fire_light.png";
		public static final String ITEM_JUESECARD_OBJ = "item/item_juesecard.obj";
		public static final String ITEM_JUESECARD_TEX = "item/item_juesecard.jpg";
		public static String ITEM_MISSILE = "item/item_missile.ser";
		public static String ITEM_MISSILE_TEX = "item/item_missile_tex.jpg";
		public static String KUOSAN = "item/kuosan.ser";
		public static String LIGHT_1 = "item/light_1.png";
		public static String LIGHT_3 = "item/light_3.png";
		public static String ROAD_ITEM_ACC = "item/road_item_acc.png";
		public static String ROAD_ITEM_CUBE = "item/road_item_cube.jpg";
		public static String ROAD_ITEM_CUBE_OBJ = "item/road_item_cube_obj.ser";
		public static String ROAD_ITEM_GOLD = "item/road_item_gold.jpg";
		public static String ROAD_ITEM_GOLD_OBJ = "item/road_item_gold_obj.ser";
		public static String SPEED_BG = "item/speed_bg.png";
		public static String SPEED_LINE_1 = "item/speed_line_1.png";
		public static String SPEED_LINE_2 = "item/speed_line_2.png";
		
		// 模型
		
		public static String PATH = "img/3d/";
		/**
		 * Most fields from here through RANK_NUM_TEX are built on PATH (img/3d/), once, when the
		 * class initializes. PATH is not final, so assigning it later changes only code that reads
		 * PATH directly, not CAR_SHADOW, the JIDI_ fields or the other values built from it.
		 */
		public static String CAR_SHADOW = PATH + "car_shadow.png";
		public static String JIDI_CHEKU_TEX = PATH + "cheku.jpg";
		public static String JIDI_SKYBOX_TEX = PATH + "skybox.jpg";
		public static String JIDI_PAN_OBJ = PATH + "jidi.ser";
		public static String JIDI_PAN_TEX1 = PATH + "pmap_jidi_ground.jpg";
		public static String JIDI_PAN_TEX2 = PATH + "pmap_jidi_skybox.jpg";
		public static String JIDI_PAN_TEX3 = PATH + "pmap_jidi_shadown.png";
		public static String JIDI_SHADOW_OBJ = PATH + "shadow.ser";
		public static String JIDI_CHEKU_OBJ = PATH + "cheku.obj";
		
		/**
		 * Car-effect meshes and textures in img/3d/car_effect/. The texture file names use hyphens
		 * (effect-neiquan.png) while the folder uses an underscore, so copy each path exactly as
		 * given.
		 */
		public static String JIDI_EFFECT_DIMIANN_TEX = PATH + "car_effect/effect-neiquan.png";
		public static String JIDI_EFFECT_DIMIANW_TEX = PATH + "car_effect/effect-waiquan.png";
		public static String JIDI_EFFECT_DIMIAN_OBJ = PATH + "car_effect/dimian.obj";
		public static String JIDI_EFFECT_DENG_TEX = PATH + "car_effect/effect-chedeng.png";
		public static String JIDI_EFFECT_DENG_OBJ = PATH + "car_effect/chedeng.obj";
		public static String JIDI_EFFECT_LUOXUAN_TEX = PATH + "car_effect/effect-luoxuan.png";

		public static String JIDI_EFFECT_CHETOU_OBJ = PATH + "car_effect/car01chetou.obj";
		public static String JIDI_EFFECT_CHESHEN_OBJ = PATH + "car_effect/car01cheshen.obj";
		public static String JIDI_EFFECT_CHESHEN_TEX = PATH + "car_effect/car01cheshen.png";
		public static String JIDI_EFFECT_CHEWEI_OBJ = PATH + "car_effect/car01chewei.obj";
		public static String JIDI_EFFECT_CHEWEI_TEX = PATH + "car_effect/effect-chewei.png";
		public static String JIDI_EFFECT_CHETOU2_OBJ = PATH + "car_effect/car01chetou2.obj";
		
		/**
		 * A second effect set. Each lanbo texture has a matching lanbo .obj in the same order
		 * (chedeng, cheshen, led, liuguang), and the fengxian mesh and texture pair comes last.
		 */
		public static String JIDI_EFFECT_LCHEDENG_TEX = PATH + "car_effect/effect-lanbochedeng.png";//车灯
		public static String JIDI_EFFECT_LCHESHEN_TEX = PATH + "car_effect/effect-lanbocheshen.png";
		public static String JIDI_EFFECT_LLED_TEX = PATH + "car_effect/effect-lanboled.png";
		public static String JIDI_EFFECT_LGUANG_TEX = PATH + "car_effect/effect-lanboliuguang.png";
		public static String JIDI_EFFECT_LCHEDENG_OBJ = PATH + "car_effect/lanbochedeng.obj";
		public static String JIDI_EFFECT_LCHESHEN_OBJ = PATH + "car_effect/lanbocheshen.obj";
		public static String JIDI_EFFECT_LLED_OBJ = PATH + "car_effect/lanboled.obj";
		public static String JIDI_EFFECT_LGUANG_OBJ = PATH + "car_effect/lanboliuguang.obj";
		public static String JIDI_EFFECT_LFENG_OBJ = PATH + "car_effect/lanbofengxian.obj";
		public static String JIDI_EFFECT_LFENG_TEX = PATH + "car_effect/effect-lanbofengxian.png";
		/**
		 * Unlike the fields around them, these three are not built on PATH, have no extension and
		 * end in an underscore, so they hold no folder or file type.
		 */
		public static String CAR_BODY = "car_body_";
		public static String CAR_FRONT_WHEEL = "car_front_wheel_";
		public static String CAR_BACK_WHEEL = "car_back_wheel_";
		public static String EFFECT_BOMB = PATH + "effect_bomb.png";
		public static String EFFECT_CLASH_FENSE = PATH + "effect_clash_fense.png";
		public static String EFFECT_LIGHTNING = PATH + "effect_lightning.png";
		public static String EFFECT_PICK_GOLD_A = PATH + "effect_pick_gold_a.png";
		public static String EFFECT_PICK_GOLD_B = PATH + "effect_pick_gold_b.png";
		public static String EFFECT_PICK_ITEM_A = PATH + "effect_pick_item_a.png";
		public static String EFFECT_PICK_ITEM_B = PATH + "effect_pick_item_b.png";
		public static String EFFECT_PICK_CARD_A = PATH + "effect_pick_card_a.png";
		public static String EFFECT_PICK_CARD_B = PATH + "effect_pick_card_b.png";
		public static String EFFECT_SHIELD = PATH + "effect_shield.png";
		
		/**
		 * Four numbered images, bome5_1 to bome5_4, kept as separate fields rather than an array.
		 */
		public static String BOME5_1 = PATH + "bome5_1.png";
		public static String BOME5_2 = PATH + "bome5_2.png";
		public static String BOME5_3 = PATH + "bome5_3.png";
		public static String BOME5_4 = PATH + "bome5_4.png";
		
		public static String PARTICLE_NORMALSMOKE = PATH + "particle_normalsmoke.png";

		public static String EFFECT_TRAIL_SPEED_1 = PATH + "effect_trail_speed_1.png";
		public static String EFFECT_TRAIL_SPEED_2 = PATH + "effect_trail_speed_2.png";
		public static String CAR_EFFECT_SPEED = PATH + "car_effect_speed.ser";
		/**
		 * Eight textures, car_effect_speed_a to car_effect_speed_h, at indexes 0 to 7. For
		 * example, index 3 is car_effect_speed_d.png. CAR_EFFECT_SPEED above is a .ser mesh in the
		 * same folder with the shared base name.
		 */
		public static String[] SPEED_LINE_TEXS = { 
				PATH + "car_effect_speed_a.png",
				PATH + "car_effect_speed_b.png", 
				PATH + "car_effect_speed_c.png",
				PATH + "car_effect_speed_d.png",
				PATH + "car_effect_speed_e.png",
				PATH + "car_effect_speed_f.png", 
				PATH + "car_effect_speed_g.png",
				PATH + "car_effect_speed_h.png" };
		
		/**
		 * The vertical offsets for race and show are both -0.01f, and only the race case has a
		 * depth offset, -0.2f. As static final float constants, these are inlined into callers.
		 */
		public final static float CAR_SHADOW_OFFSET_RACE_Y = -0.01f;
		public final static float CAR_SHADOW_OFFSET_SHOW_Y = -0.01f;
		public final static float CAR_SHADOW_OFFSET_RACE_Z = -0.2f;
		
		/**
		 * The lap and finish meshes mix formats: FONT3D_LAP2_OBJ and FONT3D_FINISH_OBJ are .ser
		 * files while FONT3D_LAP3_OBJ is .obj. The _OBJ suffix on a field does not fix the file
		 * type.
		 */
		public static String FONT3D_FINISH_TEX = PATH + "font3d_finish_tex.jpg";
		public static String FONT3D_LAP2_OBJ = PATH + "font3d_lap2.ser";
		public static String FONT3D_LAP3_OBJ = PATH + "font3d_lap3.obj";
		public static String FONT3D_FINISH_OBJ = PATH + "font3d_finish.ser";
		public static String RANK_NUM_OBJ = PATH + "rank_num.ser";
		public static String RANK_NUM_TEX = PATH + "rank_num.jpg";
		
		
		
		/**
		 * Private root for the per-map files. getMapPath reads it on each call, so every map
		 * helper below follows it. It is not final, but because it is private only this class can
		 * change it.
		 */
		private static String MAP_PATH = "scene/";
		
		/**
		 * Builds the folder, then the name, then _scene.comp. For the name forest it returns
		 * scene/forest/forest_scene.comp, with the name used twice: once as the folder and once as
		 * the file stem.
		 */
		public static String getMapComp(String name) {
			return getMapPath(name) + name + "_scene.comp";
		}

		/**
		 * Same layout with the suffix _res_define.txt, so the name forest gives
		 * scene/forest/forest_res_define.txt.
		 */
		public static String getMapConfig(String name) {
			return getMapPath(name) + name + "_res_define.txt";
		}

		/**
		 * Gives scene/forest/forest.ser for the name forest. Java string concatenation turns a
		 * null name into the text null, so a null argument returns scene/null/null.ser instead of
		 * throwing.
		 */
		public static String getMapObj(String name) {
			return getMapPath(name) + name + ".ser";
		}

		/**
		 * Wraps the name in MAP_PATH and a trailing slash, so forest gives scene/forest/. An empty
		 * name gives scene//, and getMapComp then returns scene//_scene.comp; no check here
		 * rejects either case.
		 */
		public static String getMapPath(String name) {
			return MAP_PATH + name + "/";
		}
		
	}

	public static class GamePay {
		/**
		 * A single .xd table path under data/. As a final literal, it is inlined into every class
		 * that reads it.
		 */
		public static final String PAY_TIPS_TABLE = "data/gift_note_data.xd";
	}

	public static class GameTeach {
		// 教学点
		public static final int GAME_TEACHID_CARD = 11;
		public static final int GAME_TEACHID_DRIFT = 3;
		public static final int GAME_TEACHID_DRIFTSTRIP = 6;
		public static final int GAME_TEACHID_GAS = 2;
		public static final int GAME_TEACHID_MISSILE = 1;
		public static final int GAME_TEACHID_MODEL_KNOCKOUT = 4; // 赛车可否击溃
		public static final int GAME_TEACHID_MODEL_DESTROY = 5;
		public static final int GAME_TEACHID_OPERATION = 0;
		public static final int GAME_TEACHID_SHIELD = 7;
		public static final int GAME_TEACHID_SPEEDANDBOX = 15;
		public static final int GAME_GUIDE_START = 8;// 开车引导
		public static final int GAME_GUIDE_LUCKY = 9;// 幸运手拉霸引导
		public static final int GAME_GUIDE_UPGRADE = 10;// 车队升级引导
		public static final int GAME_GUIDE_GOLD = 12;// 车库购买金币引导
		public static final int GAME_GUIDE_INFOR = 13;// 玩家信息
		public static final int GAME_TEACHID_MODEL_GOLD = 14;

		public static final int GAME_GUIDE_TEAM = 21;// 车队页内
		public static final int GAME_GUIDE_SELECT3D = 16;// 赛车选择页内
		public static final int GAME_GUIDE_FRISTGOLDSUMMARY = 17;
		public static final int GAME_COMBAT_UNLOCK = 18;
		public static final int GAME_GUIDE_GOLD_END = 19;
		public static final int GAME_GUIDE_UPGRADE_BACK = 20;//改装界面
	}

	public static class GameTeachRes {

		/**
		 * Teaching assets under img/teach/. The TEACH_INGAME fields are numbered 1, 4, 5, 7 to 10,
		 * 12 to 15, 20 and 21. The numbers have gaps, so the set cannot be rebuilt from a loop
		 * over one range.
		 */
		public static String AM_TEACH_DONGHUA = "img/teach/teach_donghua.am";

		public static String AM_TEACH_DONGHUA4 = "img/teach/teach_qianghuasaiche.am";
		public static String GAME_FEIDAN_N_BTN = "img/teach/game_feidan_n_btn.png";
		public static String GAME_HUDUN_N_BTN = "img/teach/game_hudun_n_btn.png";
		public static String GAME_JIASU_N_BTN = "img/teach/game_jiasu_n_btn.png";
		public static String GAME_ZHUANWAN_P_BTN = "img/teach/game_zhuanwan_p_btn.png";
		public static String TEACH_INGAME_1 = "img/teach/teach_ingame_1.png";
		public static String TEACH_INGAME_10 = "img/teach/teach_ingame_10.png";
		public static String TEACH_INGAME_12 = "img/teach/teach_ingame_12.png";
		public static String TEACH_INGAME_13 = "img/teach/teach_ingame_13.png";
		public static String TEACH_INGAME_14 = "img/teach/teach_ingame_14.png";
		public static String TEACH_INGAME_15 = "img/teach/teach_ingame_15.png";
		public static String TEACH_INGAME_20 = "img/teach/teach_ingame_20.png";
		public static String TEACH_INGAME_21 = "img/teach/teach_ingame_21.png";
		public static String TEACH_INGAME_4 = "img/teach/teach_ingame_4.png";
		public static String TEACH_INGAME_5 = "img/teach/teach_ingame_5.png";
		public static String TEACH_INGAME_7 = "img/teach/teach_ingame_7.png";
		public static String TEACH_INGAME_8 = "img/teach/teach_ingame_8.png";
		public static String TEACH_INGAME_9 = "img/teach/teach_ingame_9.png";
		
		/**
		 * Two separate story tables, teach_story_data.xd and teach_story0_data.xd, both in data/.
		 */
		public static String DATA_STORY = "data/teach_story_data.xd";
		public static String DATA_STORY0 = "data/teach_story0_data.xd";
		public static String TEACH_DONGHUA = "img/teach/teach_donghua.png";
		/**
		 * The .am and .png here do not share a base name: AM_TEACH_DONGHUA5 loads fanhui.am and
		 * PNG_TEACH_DONGHUA5 loads jidi_fanhui.png. Likewise, AM_TEACH_DONGHUA4 loads
		 * teach_qianghuasaiche.am while PNG_TEACH_DONGHUA4 loads teach_donghua_4.png.
		 */
		public static String AM_TEACH_DONGHUA5 = "img/teach/fanhui.am";
		public static String PNG_TEACH_DONGHUA5 = "img/teach/jidi_fanhui.png";
		public static String PNG_TEACH_DONGHUA4 = "img/teach/teach_donghua_4.png";
		public static String PNG_ARROW = "img/teach/teach_jiantou.png";
	}

	public static class HOMEVIEW {
		/**
		 * Home-base screen assets under img/home/. Several .am files sit beside a .png, such as
		 * JIDI_NEW_AM with JIDI_NEW, JIDI_NEWYEAR_AM with the JIDI_NEWYEAR images, and AM_CHUFA
		 * with PNG_CHUFA. Some of these pairs share a base name and some do not.
		 */
		public static String JIDI_CHESHOU = "img/home/jidi_cheshou.png";
		public static String JIDI_XIAO_ANNIU2 = "img/home/anniu_xiao_lv.png";
		public static String JIDI_DUOBAO2_TEXT = "img/home/jidi_duobao2_text.png";
		public static String JIDI_ANNIU_DAHUANG = "img/home/anniu_dahuang.png";
		public static String JIDI_ANNIU_DALAN = "img/home/anniu_dalan.png";
		public static String JIDI_ANNIU_DAHUI = "img/home/anniu_dahui.png";
		public static String JIDI_ANNIU_HUANG2 = "img/home/anniu2_huang.png";
		public static String JIDI_ANNIU2 = "img/home/anniu2_lv.png";
		public static String JIDI_ANNIU_HUANG = "img/home/anniu_huang.png";
		public static String JIDI_ANNIU_HUI = "img/home/anniu_hui.png";
		public static String JIDI_ANNIU_LAN = "img/home/anniu_lan.png";
		public static String JIDI_GENGHUANROLE = "img/home/jidi_genghuancheshou.png";
		public static String JIDI_LV = "img/home/jidi_lv.png";
		public static String JIDI_NEW_AM = "img/home/jidi_new.am";
		public static String AM_SD1 = "img/home/jididonghua.am";
		public static String GAME_GAIZHUANG_TEXT = "img/home/game_gaizhuang_text.png";
		public static String JIDI_BACK_BTN = "img/home/jidi_back_btn.png";
		public static String JIDI_JINGDIANSAI_TEXT = "img/home/jidi_jingdiansai_text.png";
		public static String JIDI_DUOBAO_TEXT = "img/home/jidi_duobao_text.png";
		public static String JIDI_JIANGBEI_TEXT = "img/home/jidi_jiangbei_text.png";

		public static String JIDI_HUANGJINSAI = "img/home/jidi_huangjinsai_btn.png";
		public static String JIDI_ZHENGBASAI = "img/home/jidi_zhengbasai_btn.png";
		public static String JIDI_JINGJICHANG_BTN = "img/home/jidi_jingjichang_btn.png";
		public static String JIDI_JINGJICHANG2_BTN = "img/home/jidi_jingjichang2_btn.png";
		public static String JIDI_VIP = "img/home/jidi_vip_text.png";
		public static String JIDI_VIP2 = "img/home/infor_vip_btn.png";
		
		/**
		 * Eleven images. Indexes 0 to 9 load jidi_0.png to jidi_9.png, matching the index, and
		 * index 10 loads jidi_MAX.png. For example, 7 gives jidi_7.png and 10 gives the MAX image.
		 * Any index above 10 throws ArrayIndexOutOfBoundsException.
		 */
		public static String[] JIDI_LV_TEXT = {	"img/home/jidi_0.png",
												"img/home/jidi_1.png",
												"img/home/jidi_2.png",
												"img/home/jidi_3.png",
												"img/home/jidi_4.png",
												"img/home/jidi_5.png",
												"img/home/jidi_6.png",
												"img/home/jidi_7.png",
												"img/home/jidi_8.png",
												"img/home/jidi_9.png",
												"img/home/jidi_MAX.png"};
		
		public static String JIDI_NEW = "img/home/jidi_new.png";
		public static String JIDI_ZHUJIA = "img/home/jidi_zhujia.png";
		public static String JIDI_FUJIA = "img/home/jidi_fujia.png";
		public static String XINGONGNNEG = "img/home/xingongneng.am";
		public static String JIDICHUXIAN = "img/home/jidichuxian.png";
		public static String NEW = "img/home/NEW.png";
		public static String JIDI_NEWYEAR = "img/home/jidi_newyear.png";
		public static String JIDI_NEWYEAR2 = "img/home/jidi_newyear2.png";
		public static String JIDI_NEWYEAR3 = "img/home/jidi_newyear3.png";
		public static String JIDI_NEWYEAR_AM = "img/home/newyear.am";
		
		
		
		public static String JIDI_CAR_BG = "img/home/jidi_car_bg.png";
		public static String JIDI_JIDIFENGE_BG = "img/home/jidi_jidifenge_bg.png";
		public static String JIDI_STAR_BG = "img/home/jidi_star_bg.png";
		public static String JIDI_STAR_NONE = "img/home/jidi_ren.png";
		public static String JIDI_HONGDIAN = "img/home/jidi_hongdian.png";
		public static String JIDI_DAIRENMING = "img/home/jidi_dairenming.png";
		/**
		 * Six grade images at indexes 0 to 5, as the trailing comments mark. Index 4 loads
		 * jidi_lvsss_text.png and index 5 loads jidi_lvwenhao_text.png.
		 */
		public static String[] JIDI_GRADE = {	"img/home/jidi_lvc_text.png",//0
												"img/home/jidi_lvb_text.png",//1
												"img/home/jidi_lva_text.png",//2
												"img/home/jidi_lvs_text.png",//3
												"img/home/jidi_lvsss_text.png",//4
												"img/home/jidi_lvwenhao_text.png"};//5
		public static String JIDI_SAICHE_TEX = "img/home/jidi_saiche_tex.png";
		public static String LIBAODONGHUA = "img/home/jidi_libao.png";
		public static String AM_LIBAODONGHUA = "img/home/jidi_libao.am";
		public static String PNG_CHUFA = "img/home/jidi_jingdiansai.png";
		public static String AM_CHUFA = "img/home/jidi_jingdiansai.am";
	}

	public static class INPUTNAMEVIEW {
		public static String SHURU_BG = "img/input_name/user_shuru_bg.png";
	}

	public static class LEVELSELECTVIEW {
	}

	public static class LEVELTASKINDEX {
		/**
		 * Fifteen task ids covering 0 to 14 with no gaps or repeats. Declaration order is not
		 * numeric order, so check the values rather than the position when adding one; the next
		 * free value is 15.
		 */
		public static final int LEVEL_TASK_CANGQIONG = 12;
		public static final int LEVEL_TASK_DESTORYCAR = 8;
		public static final int LEVEL_TASK_FLYROTATE = 9;
		public static final int LEVEL_TASK_GETGOLD = 3;
		public static final int LEVEL_TASK_GETITEMBOX = 5;
		public static final int LEVEL_TASK_GETSPEEDITEM = 4;
		public static final int LEVEL_TASK_HOLDMISSILE = 7;
		public static final int LEVEL_TASK_NO1 = 1;
		public static final int LEVEL_TASK_PASSDESTORYGAME = 14;
		public static final int LEVEL_TASK_PASSGAME = 0;
		public static final int LEVEL_TASK_PASSGAMEINTIME = 2;
		public static final int LEVEL_TASK_PERFECTDRIFT = 11;
		public static final int LEVEL_TASK_PERfECTDRIVE = 10;
		public static final int LEVEL_TASK_USEGAS = 13;
		public static final int LEVEL_TASK_USEMISSILE = 6;
	}

	public static class LITTLELOADINGVIEW {
		/**
		 * Small loading screen under img/little_loading/. LOADING_BG is a .jpg and the rest are
		 * .png. LOADING_XIAO_0 to LOADING_XIAO_3 are four separate fields rather than an array.
		 */
		public static String LOADING_BG = "img/little_loading/loading_bg.jpg";
		public static String LOADING_LOGO = "img/little_loading/loading_logo.png";
		public static String LOADING_NUMBER_TEXT = "img/little_loading/loading_number_text.png";
		public static String LOADING_XIAO_0 = "img/little_loading/loading_xiao_0.png";
		public static String LOADING_XIAO_1 = "img/little_loading/loading_xiao_1.png";
		public static String LOADING_XIAO_2 = "img/little_loading/loading_xiao_2.png";
		public static String LOADING_XIAO_3 = "img/little_loading/loading_xiao_3.png";

		public static String LOADING_POINT_BG = "img/little_loading/loading_point_bg.png";
		public static String LOADING_POINT = "img/little_loading/loading_point.png";
	}

	public static class LUCKVIEW {
		/**
		 * Three .xd tables for car, item and role draws. DATA_CAR_LUCK and DATA_ROLE_LUCK load
		 * files spelled luncky_, while DATA_ITEM_LUCK loads lucky_data.xd, so the three file names
		 * do not share one prefix.
		 */
		public static String DATA_CAR_LUCK = "data/luncky_car_data.xd";
		public static String DATA_ITEM_LUCK = "data/lucky_data.xd";
		public static String DATA_ROLE_LUCK = "data/luncky_role_data.xd";
		/**
		 * Three item images in the order feidan, jisu, hudun, the same order as
		 * GameBuyItem.ITEM_NAME, at indexes 0 to 2.
		 */
		public static String[] ITEM_PIC = { "img/luck/luck_feidan.png",
				"img/luck/luck_jisu.png", "img/luck/luck_hudun.png" };
		public static String LUCK_BG = "img/luck/luck_bg.png";
		public static String LUCK_BG3 = "img/luck/luck_bg3.png";
		public static String LUCK_DUOBAO = "img/luck/luck_duobao.png";
		public static String LUCK_GUANG = "img/luck/luck_guang.png";
		public static String LUCK_GUIZE = "img/luck/luck_guize.png";
		public static String LUCK_GUIZE2 = "img/luck/luck_guize2.png";
		public static String LUCK_KAISHI_BTN = "img/luck/luck_kaishi_btn.png";
		public static String LUCK_MIANFEI = "img/luck/luck_mianfei.png";

		public static String LUCK_SHUZI = "img/luck/luck_shuzi.png";
		public static String LUCK_SHUAXIN_BTN = "img/luck/luck_shuaxin_btn.png";
		public static String SHANGUANG = "img/luck/shanguang.am";

		public static String LUCK_HEI = "img/luck/luck_hei.png";
		public static String LUCK_PUTONG = "img/luck/luck_putong.png";
		public static String LUCK_XUANKUANG = "img/luck/luck_xuankuang.png";
		public static String LUCK_ZHONGJIANG = "img/luck/luck_zhongjiang.png";
		public static String LUCK_JINBI = "img/luck/luck_jinbi.png";
	}

	public static class MODESELECTVIEW {
		/**
		 * MOSHIXUANZE_AM loads moshixuanze.am while MOSHIXUANZE_PNG loads xuanzemoshi.png, so the
		 * two base names are reversed rather than shared.
		 */
		public static String MOSHI_BG = "img/mode_select/moshi_moshi_bg.jpg";
		public static String MOSHIXUANZE_AM = "img/mode_select/moshixuanze.am";
		public static String MOSHIXUANZE_PNG = "img/mode_select/xuanzemoshi.png";
	}

	public static class NEW_LOADINGVIEW {
		/**
		 * Loading-screen assets, all final compile-time constants. LOADING_BG (.jpg) and
		 * LOADING_COMBAT_BG (.png) share the base name loading_bg and differ only by extension.
		 */
		public static final String LOADING_01_TEX = "img/loading/loading_01_tex.png";// 加载
		public static final String LOADING_02_TEX = "img/loading/loading_02_tex.png";
		public static final String LOADING_03_TEX = "img/loading/loading_03_tex.png";

		public static final String LOADING_2 = "img/loading/loading_2.png";
		public static final String LOADING_2_AM = "img/loading/loading_2.am";

		public static final String LOADING_HUANGJIN = "img/loading/huangjin.png";
		public static final String LOADING_ARENA = "img/loading/loading_jingji.png";
		public static final String LOADING_ARENA0 = "img/loading/loading_jingjichang0.png";
		public static final String LOADING_BAR = "img/loading/loading_jindutiao.png";
		public static final String LOADING_BG = "img/loading/loading_bg.jpg";// 加载背景
		public static final String LOADING_CHE0 = "img/loading/loading_che_0.jpg";
		public static final String LOADING_CHE1 = "img/loading/loading_che_1.jpg";
		public static final String LOADING_CHEDENG_TEX = "img/loading/loading_chedeng_tex.png";
		public static final String LOADING_COMBAT_BG = "img/loading/loading_bg.png";// 加载背景
		/**
		 * LOADING_DAOFENG loads loading_jieshao0.png and LOADING_JIEBAO below loads
		 * loading_jieshao1.png, so the field names do not follow the files. Most mode images come
		 * in pairs with a 0 suffix, such as LOADING_ZHENGBA with LOADING_ZHENGBA0.
		 */
		public static final String LOADING_DAOFENG = "img/loading/loading_jieshao0.png";

		public static final String LOADING_HEI = "img/loading/loading_hei.png";
		public static final String LOADING_HEIYING = "img/loading/loading_heiying.png";
		public static final String LOADING_HUANGJIN0 = "img/loading/loading_huangjin0.png";
		public static final String LOADING_JIEBAO = "img/loading/loading_jieshao1.png";
		public static final String LOADING_JINDU = "img/loading/loading_jindu.png";
		public static final String LOADING_JINDU_AM = "img/loading/loading_jindutiao_donghua.am";
		public static final String LOADING_JINDU_BG = "img/loading/loading_jindu_bg.png";
		
		public static final String LOADING_JINGSU = "img/loading/loading_jingsu.png";
		public static final String LOADING_JINGSU0 = "img/loading/loading_jingsu0.png";
		public static final String LOADING_LAN = "img/loading/loading_lan.png";
		public static final String LOADING_SHUZI_JINDU = "img/loading/loading_shuzi_jindu_black.png";
		public static final String LOADING_SHUZI_TEXT = "img/loading/loading_shuzi_text.png";// 数字
		public static final String LOADING_STAGE = "img/loading/loading_stage.png";
		public static final String LOADING_TAOTAI = "img/loading/loading_taotai.png";
		public static final String LOADING_TAOTAI0 = "img/loading/loading_taotai0.png";
		public static final String LOADING_TIPS = "img/loading/loading_tips.png";
		public static final String LOADING_TRY = "img/loading/loading_jiaoxue.png";

		public static final String LOADING_TRY0 = "img/loading/loading_jiaoxue0.png";
		public static final String LOADING_XINXI_BG = "img/loading/loading_xinxi_bg.png";// 加载信息背景

		public static final String LOADING_ZHENGBA = "img/loading/loading_zhengba.png";
		public static final String LOADING_ZHENGBA0 = "img/loading/loading_zhengba0.png";
		public static final String LOADING_ZHENGBASAI_TEXT = "img/loading/loading_zhengbasai_text.png";
		public static final String LOADING_ZHUANGJI = "img/loading/loading_zhuangji.png";
		public static final String LOADING_ZHUANGJI0 = "img/loading/loading_zhuangji0.png";
		public static final String SHUZHI_TXT = "img/loading/loading_shuzi.png";//数字


	}

	public static class RANKVIEW {
		/**
		 * SHUZI_TEXT copies SUMMARY.COMM_1HEISE_TEXT, img/summary/comm_1heise_text.png, and the
		 * first read of it initializes SUMMARY.
		 */
		public static String PAIHANG_GAIMING = "img/rank/paihang_gaiming_btn.png";
		public static String PAIHUANG_CI = "img/rank/paihang-ci.png";
		public static String SHUZI_TEXT = SUMMARY.COMM_1HEISE_TEXT;
	}

	public static class REMINDBUYGOLDVIEW {
		/**
		 * Mostly built from other classes: BG from COVERVIEW, GOUMAI_BTN from
		 * UPGRADEVIEW.CARPORT_GOUMAI2_BTN and KEFU_BTN from GOLDTICKET. Each is copied once, when
		 * this class initializes, so later changes to the sources do not reach these fields.
		 */
		public static String BG = COVERVIEW.FENGMIAN_TANKUANG0_BG;
		public static String GOUMAI_BTN = UPGRADEVIEW.CARPORT_GOUMAI2_BTN;
		public static String GOLD720000_TEXT = "img/remind_buy_gold/remind_720000_text.png";
		public static String HUOQU_TEXT = "img/remind_buy_gold/remind_huoqu_text.png";
		public static String KEFU_BTN = GOLDTICKET.KEFU_BTN;
		/**
		 * The numbers in field names and file names differ. REMIND_10_TEXT loads remind_6_txt.png
		 * and REMIND_30_TEXT loads remind_29_txt.png, while RMB29_TEXT loads remind_29_text.png,
		 * which is a different file from remind_29_txt.png.
		 */
		public static String REMIND_10_TEXT = "img/remind_buy_gold/remind_6_txt.png";
		public static String REMIND_15_TEXT = "img/remind_buy_gold/remind_15_txt.png";
		public static String REMIND_30_TEXT = "img/remind_buy_gold/remind_29_txt.png";
		public static String REN1 = "img/remind_buy_gold/remind_ren1.png";
		public static String RMB29_TEXT = "img/remind_buy_gold/remind_29_text.png";
	}

	public static class SHADER {
		/**
		 * Shader names rather than file paths; none of them has a folder or an extension.
		 */
		public static String DEFAULT_SHADER = "default";
		public static String GLES_SHADER = "gles";
		public static String UVFLOW_SHADER = "uvFlow";
	}

	public static class STORE {

		/**
		 * Ids come in separate groups that reuse the same small numbers, so GIFT_CURRENT_A_CAR,
		 * TIME_FREE_LUCK_ID, GIFT_10 and VS are all 0. Compare an id only against constants from
		 * its own group. This first group covers 0 to 5 once each, with PASS_LEVEL = 3 declared
		 * after LUCK_TIME = 5.
		 */
		public static int GIFT_CURRENT_A_CAR = 0;
		public static int FIRST_CHARGE_AWARD = 1;
		public static int LUCK_CONSUME = 2;
		public static int GOLD_MODE_TICKET = 4;
		public static int LUCK_TIME = 5;
		public static int PASS_LEVEL = 3;
		/**
		 * The TIME ids cover 0 to 13 exactly once: FREE_LUCK 0, GOLD_MODE 1, TIME_COBAT_BEST_ID 2
		 * to 6, TIME_COBAT_BEST1_ID 7 to 11, VIP_GET 12 and GIFT_LONGHUN 13. Each array holds five
		 * ids, so element i is i + 2 in the first array and i + 7 in the second; for example,
		 * index 4 gives 6 and 11.
		 */
		public static int TIME_FREE_LUCK_ID = 0;
		public static int TIME_GOLD_MODE_ID = 1;
		public static int TIME_VIP_GET_ID = 12;
		public static int TIME_GIFT_LONGHUN = 13;
		public static int[] TIME_COBAT_BEST_ID = new int[] { 2, 3, 4, 5, 6 };
		public static int[] TIME_COBAT_BEST1_ID = new int[] { 7, 8, 9, 10, 11 };
		/**
		 * GIFT_10, GIFT_15 and GIFT_30 are 0, 1 and 2, while GIFT_NEW jumps to 5, so no constant
		 * in this group takes 3 or 4.
		 */
		public static int GIFT_10 = 0;
		public static int GIFT_15 = 1;
		public static int GIFT_30 = 2;
		public static int GIFT_NEW = 5;
		/**
		 * VS, DUOBAO, VS_ACTION, DUOBAO_ACTION and DUOBAO_OFF take 0 to 4, once each.
		 */
		public static int VS =0;
		public static int DUOBAO =1;
		public static int VS_ACTION =2;
		public static int DUOBAO_ACTION =3;
		public static int DUOBAO_OFF =4;
	}

	public static class STORYLAYER {
		/**
		 * Dialogue overlay assets. CONVERSATION_BG holds the same path as CONVERSATION_BOX[1]
		 * below, and DIANJI_BTN sits beside its .am file, AM_DIANJI_BTN.
		 */
		public static String CONVERSATION_BG = "img/story/duihua_lan_bg.png";
		public static String DIANJI_BTN = "img/story/duihua_dianji_btn.png";
		public static String AM_DIANJI_BTN = "img/story/dianji.am";
		public static String TIAOGUO_BTN = "img/story/duihua_tiaoguo_btn.png";
		/**
		 * NAME_BOX and the next array both list hong first and lan second, so index 0 selects the
		 * hong variant in each and index 1 the lan variant.
		 */
		public static String[] NAME_BOX = { "img/story/duihua_mingzi_hong_bg.png", "img/story/duihua_mingzi_lan_bg.png" };
		public static String[] CONVERSATION_BOX = { "img/story/duihua_hong_bg.png", "img/story/duihua_lan_bg.png" };
		/**
		 * Four portraits in a non-sequential order: index 0 loads role_2.png, index 1 loads
		 * role_1.png, and indexes 2 and 3 load role_3.png and role_4.png.
		 */
		public static String[] ROLE = {	"image/story/role_2.png",
										"image/story/role_1.png",
										"image/story/role_3.png",
										"image/story/role_4.png"};
	}

	public static class SUMMARY {
		/**
		 * Private folder prefix, so other classes see only the finished paths. As with PATH in
		 * GameModel, each field built on RES is fixed when this class initializes.
		 */
		private static String RES = "img/summary/";
		public static String COMM_1HEISE_TEXT = RES + "comm_1heise_text.png";

		public static String COMM_1ORANGE19_TEXT = RES
				+ "comm_1orange19_text.png";
		/**
		 * COMM_SHUZI_TEXT loads jieusan_shuzi.png, and SUMMARY_SHUZI_BIG further down loads
		 * jieusan_shuzi_big.png from the same folder.
		 */
		public static String COMM_SHUZI_TEXT = RES + "jieusan_shuzi.png";
		public static String SUMMARY_GAIZHUANGSAICHE_BTN = RES
				+ "summary_gaizhuangsaiche_btn.png";
		public static String SUMMARY_GUANGXIAO = RES + "summary_guangxiao.png";
		public static String SUMMARY_JIAHAO = RES + "summary_jiahao.png";
		public static String SUMMARY_JIESUAN0_BG = RES + "summary_beijing.jpg";
		public static String SUMMARY_JINBI_BG = RES + "summary_jinbi.png";
		public static String SUMMARY_JINBIJIACHENG_TEXT = RES
				+ "summary_jinbijiacheng_text.png";

		public static String SUMMARY_JINDUTIAO0_BG = RES
				+ "summary_jindutiao0_bg.png";
		public static String SUMMARY_JINDUTIAO1_BG = RES
				+ "summary_jindutiao1_bg.png";
		public static String SUMMARY_LV_TEXT = RES + "summary_LV.png";

		public static String SUMMARY_ORANGE0_BTN = RES
				+ "summary_orange0_btn.png";
		
		public static String SUMMARY_SHENGWANG_BG = RES
				+ "summary_shengwang_bg.png";
		public static String SUMMARY_POHUAI_TEXT = RES
				+ "summary_pohuai_text.png";
		public static String SUMMARY_SAICHE_TEX = RES
				+ "summary_saiche_tex.png";
		public static String SUMMARY_STAR1_BG = RES + "summary_star1_bg.png";
		public static String SUMMARY_STAR2_BG = RES + "summary_star2_bg.png";
		public static String SUMMARY_TAI_TEXT = RES + "summary_liangi_text.png";
		public static String SUMMARY_GOLD_BG = RES + "summary_gold_bg.png";

		public static String SUMMARY_TIME_BG = RES + "summary_time_bg.png";
		public static String SUMMARY_TIME_TEXT = RES + "summary_time_text.png";
		public static String SUMMARY_TONGGUAN_BG = RES
				+ "summary_tongguan_bg.png";
		public static String SUMMARY_WINLOST_BG = RES
				+ "summary_winlost_bg.png";
		public static String SUMMARY_XINJILU_TEXT = RES
				+ "summary_xinjilu_text.png";
		
		
		public static String SUMMARY_SHUZI_BIG = RES + "jieusan_shuzi_big.png";
		public static String SUMMARY_XING0 = RES+"summary_xingxing0_bg.png";
		public static String SUMMARY_XING1 = RES+"summary_xingxing1_bg.png";
		
		public static String SUMMARY_ZAISHIYICI_BTN = RES + "summary_zaishiyici_btn.png";
		
		public static String SUMMARY_TGJL = RES+"summary_jiangli_text.png";
		public static String SUMMARY_JINGYAN = RES+"summary_jingyan_text.png";
		public static String SUMMARY_SHUOMING = RES+"shuoming.png";
		
		public static String JIESUAN_AM = RES+"jiesuan.am";
		public static String EXP_AM = RES+"exp.am";
		public static String EXP_PNG = RES+"exp.png";
		public static String LEVELUP_AM = RES+"levelupup.am";
		public static String LEVELUP_PNG = RES+"levelupup.png";
		
		/**
		 * GUANGHUAN and HUODE_GUANG both copy GOLDCUPVIEW.HUODE_GUANG,
		 * img/gold_cup/huode_guang.png. Reading SUMMARY therefore initializes GOLDCUPVIEW and,
		 * through its ARCH_X, COVERVIEW.
		 */
		public static String GUANGHUAN = GOLDCUPVIEW.HUODE_GUANG;
		public static String HUODE_CHAKAN = RES+"huode_chakan.png";
		public static String AM_PAIXING = RES+"paixingxing.am";
		public static String PIC_PAIXING = RES+"paixingxingsucai.png";
		public static String TANKUANG_HUODEMINGXING_BG = RES+"huode_gongxijiesuo.png";
		public static String TANKUANG_HUODEMINGXING_TEXT = RES+"tankuang_huodemingxing_text.png";
		/**
		 * Loads img/summary/huode_bg.png, a different file from GOLDCUPVIEW.HUODE_BG, which is
		 * img/gold_cup/huode_bg2.png.
		 */
		public static String HUODE_BG2 = RES+"huode_bg.png";
		public static String HUODE_GUANG = GOLDCUPVIEW.HUODE_GUANG;
		public static String HUODE_QUEREN = RES+"huode_queren.png";
		public static String HUODE_XINCHENGYUAN = RES+"huode_xinchengyuan.png";
		public static String HUODE_QIANYUE = RES+"huode_qianyue.png";
	}

	public static class Select3DModel {
		/**
		 * 3D stage-select assets, all final compile-time constants. Meshes are .ser files under
		 * img/3d_select/, each paired with a texture field, such as BALL_OBJ with BALL_TEXT or
		 * BOX_OBJ with BOX_TEXT.
		 */
		public static final String ASD = "img/3d_select/select_tianyuan.png";
		public static final String BALL_EFFECT_OBJ = "img/3d_select/ball34.ser";
		public static final String BALL_EFFECT_TEXT = "img/3d_select/ball_effect.png";
		public static final String BALL_OBJ = "img/3d_select/ball3.ser";
		public static final String BALL_TEXT = "img/3d_select/ball_text.jpg";
		public static final String BOX_OBJ = "img/3d_select/di.ser";
		public static final String BOX_TEXT = "img/3d_select/box_text.jpg";

		public static final String SELECT3D_SHUZI = "img/3d_select/select3d_shuzi.png";
		public static final String SELECT_1 = "img/3d_select/select_1.png";//1.
		public static final String SELECT_2 = "img/3d_select/select_2.png";//2.
		public static final String SELECT_3 = "img/3d_select/select_3.png";//3.
		public static final String SELECT_BG = "img/3d_select/select_bg.png";
		/**
		 * SELECT_BOTTOM and SELECT_TOP2 hold the same path, select_xuanguan2_bg.png, while
		 * SELECT_TOP loads select_xuanguan1_bg.png.
		 */
		public static final String SELECT_BOTTOM = "img/3d_select/select_xuanguan2_bg.png";
		public static final String SELECT_DAOJUSHU_BG = "img/3d_select/select_daojushu_bg.png";
		public static final String SELECT_FANHUI_TEXT = "img/3d_select/select_fanhui_text.png";
		public static final String SELECT_GUANKAHEI2_BG_STRING = "img/3d_select/select_guankahei2_bg.png";
		public static final String SELECT_GUANKAHEI_BG_STRING = "img/3d_select/select_guankahei_bg.png";
		public static final String SELECT_GUANKASHU_BG = "img/3d_select/select_dixguan.png";
		public static final String SELECT_GUOGUANJIESUO_TEXT = "img/3d_select/select_guoguanjiesuo_text.png";
		public static final String SELECT_HEI = "img/3d_select/select_bianyuan.png";
		public static final String SELECT_JIAHAO_BTN = "img/3d_select/select_jiahao_btn.png";
		public static final String SELECT_JIAOXUE = "img/3d_select/select_jiaoxue.png";
		public static final String SELECT_JIAOXUE2 = "img/3d_select/select_jiaoxue2.png";
		public static final String SELECT_JIAOXUE3 = "img/3d_select/select_jiaoxue3.png";
		public static final String SELECT_JIESUOTIAOJIAN_TEXT = "img/3d_select/select_jiesuotiaojian_text.png";//解锁
		public static final String SELECT_KAISHIBISAI_BTN = "img/3d_select/select_kaishibisai_btn.png";
		public static final String SELECT_MUBIAO_TEXT = "img/3d_select/select_mubiao_text.png";//目标
		public static final String SELECT_NEW = "img/3d_select/select_new.png";//new
		public static final String SELECT_NEW_AM = "img/3d_select/new_donghua.am";
		/**
		 * These two point into img/first_driver/ rather than img/3d_select/, and equal
		 * FIRSTDRIVERVIEW.SELEECT_REN[0] and SELEECT_REN[7].
		 */
		public static final String SELECT_REN0 = "img/first_driver/seleect_ren0.png";
		public static final String SELECT_REN7 = "img/first_driver/seleect_ren7.png";
		public static final String SELECT_SHIJIA2_TEXT = "img/3d_select/select_shijia2_text.png";
		public static final String SELECT_SHIJIA_TEXT = "img/3d_select/select_shijia_text.png";//试驾，两种
		public static final String SELECT_STAR = "img/3d_select/select_star.png";
		public static final String SELECT_STAR0_BG = "img/3d_select/select_star0_bg.png";
		public static final String SELECT_STAR1_BG = "img/3d_select/select_star1_bg.png";
		public static final String SELECT_SUO = "img/3d_select/select_suo.png";
		/**
		 * Loads select_guoguanjiangli_bg.png, while SELECT_TONGGUANJIANGLI_TEXT below loads
		 * select_tongguanjiangli_text.png, so the two related fields use different file stems.
		 */
		public static final String SELECT_TONGGUANJIANGLI_BG = "img/3d_select/select_guoguanjiangli_bg.png";
		public static final String SELECT_TONGGUANJIANGLI_TEXT = "img/3d_select/select_tongguanjiangli_text.png";
		public static final String SELECT_TOP = "img/3d_select/select_xuanguan1_bg.png";
		public static final String SELECT_TOP2 = "img/3d_select/select_xuanguan2_bg.png";
		public static final String SELECT_TUIJIAN = "img/3d_select/select_tuijian.png";
		public static final String SELECT_TUIJIAN_BTN = "img/3d_select/select_tuijian_btn.png";
		public static final String SELECT_TUIJIAN_TEXT = "img/3d_select/select_tuijian_text.png";
		public static final String SELECT_WENHAO = "img/3d_select/select_wenhao_text.png";
		public static final String SELECT_XUANGUAN0_BG = "img/3d_select/select_xuanguan0_bg.png";
		public static final String SELECT_XUANGUAN_BG = "img/3d_select/select_xuanguan_bg.png";//选关背景
		public static final String SELECT_YINGZI = "img/3d_select/select_yingzi.png";//阴影
		public static final String SELECT_YONGYOU_TEXT = "img/3d_select/select_yongyou_text.png";
		public static final String SELECT_ZIGUANG = "img/3d_select/select_ziguang.png";//关卡紫光
		public static final String STAGEPOINT_JIANTOU_OBJ = "img/3d_select/jiantou1.ser";
		public static final String STAGEPOINT_JIANTOU_TEXT = "img/3d_select/stagepoint_jiantou.png";
		public static final String STAGEPOINT_OBJ = "img/3d_select/pick2.ser";
		public static final String STAGEPOINT_TEXT = "img/3d_select/stagepoint_text.png";
		public static final String XUANGUAN_AM = "img/3d_select/xuanguan.am";

		public static final String TEACH_DONGHUA_3_AM = "img/3d_select/teach_kaishibisai.am";
		public static final String TEACH_DONGHUA_3_PNG = "img/3d_select/teach_donghua_3.png";
	}

	public static class SoundList {
		/**
		 * These four spell out tar2_sound/ instead of using TAR2_PATH. The resulting strings have
		 * the same folder either way.
		 */
		public final static String SND_GAME_HIT_LIGHTNING = "tar2_sound/game_hit_lightning.ogg";
		public final static String SND_GAME_ITEM_MISSILE = "tar2_sound/game_item_missile.ogg";
		public final static String SND_POWERUP = "tar2_sound/remake_powerup.ogg";
		public final static String GAME_ITEM_SHIELD = "tar2_sound/game_item_shield.ogg";

		/**
		 * TAR2_PATH plus a literal is a constant expression, so every field built on it is still a
		 * compile-time constant inlined into callers. After changing TAR2_PATH, recompile every
		 * class that uses these sounds. It must stay declared above its first use.
		 */
		public final static String TAR2_PATH = "tar2_sound/";
		public final static String VOICE_READY = TAR2_PATH + "voice_ready.ogg";
		public final static String VOICE_GO = TAR2_PATH + "voice_go.ogg";
		public final static String MAIN_START = TAR2_PATH + "main_start.ogg";
		public final static String GAME_LOGO1 = TAR2_PATH + "game_logo1.ogg";
		public final static String GAME_LOGO2 = TAR2_PATH + "game_logo2.ogg";
		public final static String GAME_BUTTON_2 = TAR2_PATH + "Game_button_2.ogg";
		public final static String GAME_COIN = TAR2_PATH + "Game_coin.ogg";
		public final static String GAME_COMMONGAIN = TAR2_PATH + "Game_commongain.ogg";
		public final static String GAME_ITEM = TAR2_PATH + "Game_item.ogg";
		public final static String GAME_LEVEL = TAR2_PATH + "Game_level.ogg";
		public final static String GAME_PARTCHEOOSE = TAR2_PATH + "Game_partchoose.ogg";
		public final static String GAME_PARTUPGRADE = TAR2_PATH + "Game_partupgrade.ogg";
		public final static String GAME_ROCKETIMPACT = TAR2_PATH + "Game_rocketimpact.ogg";
		public final static String GAME_ROCKETLAUNCHER = TAR2_PATH + "Game_rocketlauncher.ogg";
		public final static String GAME_SHIELDFORM = TAR2_PATH + "Game_shieldform.ogg";
		public final static String GAME_SHINING = TAR2_PATH + "Game_shining.ogg";
		public final static String GAME_SPECIALGAIN = TAR2_PATH + "Game_specialgain.ogg";
		public final static String GAME_START = TAR2_PATH + "Game_start.ogg";
		public final static String GAME_THUNDER = TAR2_PATH + "Game_thunder.ogg";
		public final static String GAME_WARN = TAR2_PATH + "Game_warn.ogg";
		public final static String GAME_CRUSH = TAR2_PATH + "Game_crush.ogg";
		public final static String GAME_DRIFT = TAR2_PATH + "Game_drift.ogg";
		public final static String GAME_RUN = TAR2_PATH + "Game_run.ogg";
		public final static String GAME_SPEEDUP = TAR2_PATH + "Game_speedup.ogg";

		public final static String GAME_PAPAPA = TAR2_PATH + "Game_papapa.ogg";
		public final static String GAME_BEYOND = TAR2_PATH + "Game_beyond.ogg";
		public final static String GAME_JUDGE_1 = TAR2_PATH + "Game_judge_1.ogg";
		public final static String GAME_JUDGE_2 = TAR2_PATH + "Game_judge_2.ogg";
		public final static String GAME_JUDGE_3 = TAR2_PATH + "Game_judge_3.ogg";

		/**
		 * The two music tracks live under tar2_bgm/ and are not built on TAR2_PATH.
		 */
		public final static String MUSIC_GAME_1 = "tar2_bgm/Music_game_1.ogg";
		public final static String MUSIC_MENU = "tar2_bgm/Music_menu.ogg";

		/**
		 * Lists all 35 sound and music constants of this class exactly once; TAR2_PATH, a folder,
		 * is the only String constant left out. A new sound constant appears here only if it is
		 * added by hand. The array itself is not final, so code can replace it or its entries.
		 */
		public static String[] PRELOAD_LIST = {
				SND_GAME_HIT_LIGHTNING,
				SND_GAME_ITEM_MISSILE,
				SND_POWERUP,
				GAME_ITEM_SHIELD,
				
				VOICE_READY,
				VOICE_GO,
				MAIN_START,
				GAME_LOGO1,
				GAME_LOGO2,
				GAME_BUTTON_2,
				GAME_COIN,
				GAME_COMMONGAIN,
				GAME_ITEM,
				GAME_LEVEL,
				
				GAME_PARTCHEOOSE,
				GAME_PARTUPGRADE,
				GAME_ROCKETIMPACT,
				GAME_ROCKETLAUNCHER,
				GAME_SHIELDFORM,
				GAME_SHINING,
				GAME_SPECIALGAIN,
				GAME_START,
				
				GAME_THUNDER,
				GAME_WARN,
				GAME_CRUSH,
				GAME_DRIFT,
				
				GAME_RUN,
				GAME_SPEEDUP,
				GAME_PAPAPA,
				GAME_BEYOND,
				
				GAME_JUDGE_1,
				GAME_JUDGE_2,
				GAME_JUDGE_3,
				
				MUSIC_GAME_1,
				MUSIC_MENU
		};
	}

	public static class TICKETTIEMVIEW {
	}

	public static class UIMessage {
		/**
		 * Codes fall into groups by their top byte, value >>> 24: 0 for the game codes 1 to 16, 1
		 * for the HOME_BASE codes, 2 for STORY_MASK_FLAG, 3 for the SELECT3D_BASE codes, 4 for the
		 * summary and cover codes, and 5 for GAME_GOTO_UPGRADE. The game codes 1 to 16 each appear
		 * once, and 15 is this one.
		 */
		public static final int BAIDU_UPLOAD = 15;
		/**
		 * The two cover codes, 0x04000003 and 0x04000004, share group 4 with the SUMMARY codes
		 * 0x04000000 to 0x04000002 and 0x04000005 to 0x04000007. Together they fill 0x04000000 to
		 * 0x04000007 with no repeats.
		 */
		public static final int COVER_EXIT_FIRSTDRIVER = 0x04000004;
		public static final int COVER_GOTO_CHOOSEROLE = 0x04000003;
		/**
		 * 0x0100000E equals HOME_BASE + 14, one past the highest HOME_BASE offset used below, 13.
		 * It is written as a literal, so changing HOME_BASE would not move it.
		 */
		public static final int DRIVER_GOTO_SELECT = 0x0100000E;
		public static final int GAME_BUYITEM_MSG = 7;
		public static final int GAME_CHANGEOPERATION = 12;
		public static final int GAME_GIVEUPGAME = 8;
		public static final int GAME_GOTO_UPGRADE = 0x05000000;
		public static final int GAME_LOADING_FINISH = 4;
		public static final int GAME_LOADING_PROGRESS = 3;
		public static final int GAME_OVER_MSG = 1;
		public static final int GAME_PAUSE_2D = 13;
		public static final int GAME_PAUSE_GOON = 6;
		public static final int GAME_PAUSE_MSG = 5;
		public static final int GAME_RESTART_MSG = 2;
		public static final int GAME_RESUME_2D = 14;
		public static final int GAME_SHOWEND = 9;
		public static final int GAME_SHOWTASK = 16;
		public static final int GAME_SHOWTEACH = 10;
		public static final int GAME_USEITEM = 11;
		/**
		 * Private, so only the derived codes are visible outside this class. Offsets 1 to 13 are
		 * each used once. For example, HOME_GOTO_ARENA = 0x01000000 + 13 = 0x0100000D, which is
		 * 16,777,229. Offset 14 is already taken by DRIVER_GOTO_SELECT.
		 */
		private static final int HOME_BASE = 0x01000000;
		public static final int HOME_GOTO_ARENA = HOME_BASE + 13;
		public static final int HOME_GOTO_BASE = HOME_BASE + 2;

		public static final int HOME_GOTO_COMBAT_SELECT = HOME_BASE + 11;
		public static final int HOME_CAR_VIEW_3D_TOUCH = HOME_BASE + 12;
		
		public static final int HOME_GOTO_DRIVER_FIRST = HOME_BASE + 7;
		public static final int HOME_GOTO_DRIVER_SELECT = HOME_BASE + 6;
		public static final int HOME_GOTO_FREE_MODE = HOME_BASE + 4;
		public static final int HOME_GOTO_MODE_SELECT = HOME_BASE + 8;

		public static final int HOME_GOTO_SELECT = HOME_BASE + 3;
		public static final int HOME_GOTO_SELECT_3D = HOME_BASE + 9;
		public static final int HOME_GOTO_UPGRADE = HOME_BASE + 1;
		public static final int HOME_GOTO_VIEW_MODE = HOME_BASE + 5;
		public static final int LUCK_GOTO_DRIVER_SELECT = HOME_BASE + 10;
		/**
		 * Public, unlike HOME_BASE. The offsets below run from 1 to 12, each used once, so
		 * SELECT3D_STAGE_GOTOSTAGE, for instance, is 0x0300000A.
		 */
		public static final int SELECT3D_BASE = 0x03000000;
		public static final int SELECT3D_STAGE_2DTOUCHENABLE = SELECT3D_BASE + 12;// ui加载完成，开启ui可触摸
		public static final int SELECT3D_STAGE_2DUI_INIT_FINISH = SELECT3D_BASE + 7;// ui从黑变出现的时候，select3d才可以被点击。
		public static final int SELECT3D_STAGE_3D_ROTATE_BEGIN = SELECT3D_BASE + 4;// 3d模型开始切换到下一个关卡
		public static final int SELECT3D_STAGE_3D_ROTATE_END = SELECT3D_BASE + 5;// 3d模型切换到下一个关卡结束。
		public static final int SELECT3D_STAGE_3D_TELL_UI = SELECT3D_BASE + 3;// 3d告诉ui，关卡变了
		public static final int SELECT3D_STAGE_CROSSNOWSTAGE = SELECT3D_BASE + 6;
		public static final int SELECT3D_STAGE_EXIT3D = SELECT3D_BASE + 8;// 点了退出按钮
		public static final int SELECT3D_STAGE_FGOTOSTAGE = SELECT3D_BASE + 11;
		public static final int SELECT3D_STAGE_GOTOHOME = SELECT3D_BASE + 9;// 点了主页按钮
		public static final int SELECT3D_STAGE_GOTOSTAGE = SELECT3D_BASE + 10;// 点击了开始比赛
		public static final int SELECT3D_STAGE_LEFT = SELECT3D_BASE + 1;// 点击关卡左箭头
		public static final int SELECT3D_STAGE_RIGHT = SELECT3D_BASE + 2;// 点击关卡右箭头
		/**
		 * Holds the bare group value 0x02000000 with no offset added.
		 */
		public static final int STORY_MASK_FLAG = 0x02000000;
		public static final int SUMMARY_GOTO_ARENA = 0x04000006;
		public static final int SUMMARY_GOTO_BASE = 0x04000000;
		public static final int SUMMARY_GOTO_COMBAT = 0x04000002;
		public static final int SUMMARY_GOTO_MODELSELECT = 0x04000001;
		public static final int SUMMARY_GOTO_ROLETEAM = 0x04000007;// 跳转车队
		public static final int SUMMARY_GOTO_UPGRADE = 0x04000005;// 跳转改装

	}

	// 改装
	public static class UPGRADEVIEW {
		/**
		 * Upgrade (carport) screen assets under img/upgrade/. The part images come in 2 and 3
		 * variants for yinqing, luntai, paiqiguan and xuandiao, and are gathered into CAR_PARTS
		 * and CAR_PARTS_LIGHT below.
		 */
		public static String AM_JINDUTIAO = "img/upgrade/jindutiao.am";
		public static String AM_HUANCHE = "img/upgrade/huanche.am";
		// bg
		public static String CARPORT_BG = "img/upgrade/carport_bg.png";
		public static String CARPORT_BG2 = "img/upgrade/carport_bg_2.png";

		public static String CARPORT_MAX_BG = "img/upgrade/carport_max_bg.png";

		public static String CARPORT_HEI_BG = "img/upgrade/carport_hei_bg.png";

		public static String CARPORT_WEIXUAN_BG = "img/upgrade/carport_weixuan_bg.png";

		public static String CARPORT_XUANZHONG_BG = "img/upgrade/carport_xuanzhong_bg.png";

		// cheliang
		public static String CARPORT_SHIJIA = "img/upgrade/carport_shijia_btn.png";
		public static String CARPORT_JINBI = "img/upgrade/carport_jinbijia_btn.png";
		public static String CARPORT_GOUMAI_GUANG = "img/upgrade/carport_goumai_tex.png";

		// bg
		public static String CARPORT_CHELIANGJIESUO_TITLE = "img/upgrade/carport_cheliangjiesuo_title.png";
		public static String CARPORT_MINGXING_BG = "img/upgrade/carport_mingxing_bg.png";
		public static String CARPORT_MINGXING = "img/upgrade/carport_mingxing.png";
		public static String CARPORT_WEIQIYONG = "img/upgrade/carport_weiqiyong.png";
		public static String CARPORT_YIQIYONG = "img/upgrade/carport_yiqiyong.png";
		public static String CARPORT_ZUIJIADAPEI = "img/upgrade/carport_zuijiadapei.png";
		public static String CARPORT_CHUSHOU = "img/upgrade/carport_chushou.png";
		public static String CARPORT_GOUMAI2_BTN = "img/upgrade/carport_goumai2_btn.png";
		public static String CARPORT_YJMJ = "img/upgrade/carport_yjmj.png";
		public static String CARPORT_TISHI_TEXT = "img/upgrade/carport_tishi_text.png";

		public static String CARPORT_JINDUTIAO = "img/upgrade/carport_jindutiao.png";

		// Huanche
		public static String CARPORT_GAIZHUANG = "img/upgrade/carport_gaizhuang.png";

		public static String CARPORT_YIJIANMANJI_BTN = "img/upgrade/carport_yijianmanji_btn.png";

		public static String CARPORT_JIESUO_BTN = "img/upgrade/carport_jiesuo_btn.png";

		public static String CARPORT_SUO = "img/upgrade/carport_suo.png";

		public static String CARPORT_MANJI = "img/upgrade/carport_manji.png";

		public static String CARPORT_YUAN = "img/upgrade/carport_yuan.png";
		public static String CARPORT_RMB = "img/upgrade/carport_rmb.png";

		public static String CARPORT_CHUSHOU_BTN = "img/upgrade/carport_chushou_btn.png";

		public static String CARPORT_YINQING3 = "img/upgrade/carport_yinqing3.png";
		public static String CARPORT_LUNTAI3 = "img/upgrade/carport_luntai3.png";
		public static String CARPORT_PAIQIGUAN3 = "img/upgrade/carport_paiqiguan3.png";
		public static String CARPORT_XUANDIAO3 = "img/upgrade/carport_xuandiao3.png";

		public static String CARPORT_YINQING2 = "img/upgrade/carport_yinqing2.png";
		public static String CARPORT_LUNTAI2 = "img/upgrade/carport_luntai2.png";
		public static String CARPORT_PAIQIGUAN2 = "img/upgrade/carport_paiqiguan2.png";
		public static String CARPORT_XUANDIAO2 = "img/upgrade/carport_xuandiao2.png";

		public static String CARPORT_SHUXING_BG = "img/upgrade/carport_shuxing_bg.png";
		public static String CARPORT_SHUXING = "img/upgrade/carport_shuxing.png";
		public static String CARPORT_SHUXING1 = "img/upgrade/carport_shuxing1.png";
		public static String CARPORT_SHUXING2 = "img/upgrade/carport_shuxing2.png";
		public static String CARPORT_SHUXING3 = "img/upgrade/carport_shuxing3.png";

		public static String CARPORT_XING = "img/upgrade/carport_xing.png";
		public static String CARPORT_XING2 = "img/upgrade/carport_xing2.png";

		public static String CARPORT_JIANTOU = "img/upgrade/carport_jiantou.png";
		public static String CARPORT_JIANTOU_TEX = "img/upgrade/select_jiantou.png";

		public static String CARPORT_ZGS_TEXT = "img/upgrade/carport_zgs_text.png";
		public static String CARPORT_DQSD_TEXT = "img/upgrade/carport_dqsd_text.png";
		public static String CARPORT_JSD_TEXT = "img/upgrade/carport_jsd_text.png";
		public static String CARPORT_CKX_TEXT = "img/upgrade/carport_ckx_text.png";
		public static String CARPORT_LV = "img/upgrade/carport_text_lv.png";
		public static String CARPORT_MAX = "img/upgrade/carport_text_max.png";
		public static String CARPORT_YINQING_TEXT = "img/upgrade/carport_yinqing_text.png";
		public static String CARPORT_LUNTAI_TEXT = "img/upgrade/carport_luntai_text.png";
		public static String CARPORT_PAIQIGUAN_TEXT = "img/upgrade/carport_paiqiguan_text.png";
		public static String CARPORT_XUANDIAO_TEXT = "img/upgrade/carport_xuandiao_text.png";
		public static String CARPORT_GAIZHUANG_BTN = "img/upgrade/carport_gaizhuang_btn.png";
		public static String CARPORT_GOUMAI_BTN = "img/upgrade/carport_goumai_btn.png";

		public static String CARPORT_JIAGE_TEXT = "img/upgrade/carport_jiage_text.png";

		public static String CARPORT_JIAGE_BG = "img/upgrade/carport_jiage_bg.png";

		public static String CARPORT_JIESUO_BG = "img/upgrade/carport_jiesuo_bg.png";

		public static String CARPORT_GZJIAGE_TEXT = "img/upgrade/carport_gzjiage_text.png";

		public static String CARPORT_GZJIAGE = "img/upgrade/carport_gzjiage_shuzi.png";

		/**
		 * Holds the same path as CARPORT_GZJIAGE_TEXT above, img/upgrade/carport_gzjiage_text.png.
		 */
		public static String CARPORT_GMJIAGE_TEXT = "img/upgrade/carport_gzjiage_text.png";

		public static String JIANTOU_AM = "img/upgrade/jiantou_donghua.am";

		public static String CARPORT_CHELIANGJIESUO_TXT = "img/upgrade/carport_cheliangjiesuo_txt.png";

		public static String CARPORT_JIAGE2_BG = "img/upgrade/carport_jiage2_bg.png";

		/**
		 * Built from the 2-suffixed part fields in the order yinqing 0, luntai 1, paiqiguan 2,
		 * xuandiao 3. CAR_PARTS_LIGHT (3-suffixed) and CAR_PARTS_NAME follow the same order, so
		 * one index selects the same part in all three. Each array takes its fields' values at
		 * class initialization, and the array references are final but their elements are not.
		 */
		public static final String[] CAR_PARTS = new String[] { CARPORT_YINQING2, CARPORT_LUNTAI2, CARPORT_PAIQIGUAN2, CARPORT_XUANDIAO2 };

		public static String CARPORT_CHEMING_BG = "img/upgrade/carport_cheming_bg.png";

		public static final String[] CAR_PARTS_LIGHT = new String[] { CARPORT_YINQING3, CARPORT_LUNTAI3, CARPORT_PAIQIGUAN3, CARPORT_XUANDIAO3 };

		public static final String[] CAR_PARTS_NAME = new String[] { CARPORT_YINQING_TEXT, CARPORT_LUNTAI_TEXT, CARPORT_PAIQIGUAN_TEXT, CARPORT_XUANDIAO_TEXT };

		public static String CARPORT_2JI_TXT = "img/upgrade/carport_2ji_txt.png";
		public static String CARPORT_2JI_TITLE = "img/upgrade/carport_2ji_title.png";
		public static String CARPORT_SMCLJQQD_BG = "img/upgrade/carport_smcljqqd_bg.png";
		public static String CHENGGONG_AM = "img/upgrade/chenggong.am";
		public static String CHENGGONG_PNG = "img/upgrade/carport_chenggong.png";

		public static String CARPORT_GZJIAGE2_TEXT = "img/upgrade/carport_gzjiage2_text.png";

		/**
		 * Points into img/home/ although it sits in the upgrade group.
		 */
		public static String SECRET_NAME = "img/home/jidi_car_sec.png";

		/**
		 * Four int values, one per entry of ATTR_NAME_PATH, matched by index. Index 0 pairs
		 * 0x91FF24 with CARPORT_ZGS_TEXT, and index 3 pairs 0xFF7B24 with CARPORT_CKX_TEXT. Both
		 * arrays have four entries, so adding an attribute means extending both in the same
		 * position.
		 */
		public static int[] ATTR_COLOR = { 0x91FF24, 0x24CEFF, 0xFF2424, 0xFF7B24 };

		public static String[] ATTR_NAME_PATH = { CARPORT_ZGS_TEXT,
													CARPORT_DQSD_TEXT, 
													CARPORT_JSD_TEXT, 
													CARPORT_CKX_TEXT };

	}

	public static class VIPVIEW {
		/**
		 * GIFT_X_BTN and GIFT_GOUMAI_BTN copy GIFTPACKAGE fields, img/gift_package/jifei_x_btn.png
		 * and img/gift_package/gift_goumai_btn.png, so the first read of either initializes
		 * GIFTPACKAGE. The remaining fields are literals under img/vip/.
		 */
		public static String GIFT_X_BTN = GIFTPACKAGE.X_BTN;
		public static String GIFT_VIP_BG = "img/vip/gift_vip_bg.png";
		public static String GIFT_VIP_BG2 = "img/vip/gift_vip.jpg";
		public static String GIFT_VIPLINGQU_JINBI = "img/vip/gift_viplingqu_jinbi.png";

		public static String GIFT_VIPLINGQU_TEXT = "img/vip/gift_viplingqu_text.png";

		public static String GIFT_LINGQU_20000 = "img/vip/gift_viplingqu_20000.png";

		public static String GIFT_LINGQU_BTN = "img/vip/gift_viplingqu_btn.png";

		public static String GIFT_GOUMAI_BTN = GIFTPACKAGE.GOUMAI_BTN;

	}

}
