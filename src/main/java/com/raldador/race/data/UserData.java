/*
 * Keeps the player's saved progress in one lazily created UserData object backed by an Android
 * SharedPreferences file, covering currency, cars, stars, scores, items, daily tasks,
 * achievements, luck draws and arena data. Counters are held in memory XORed with a random key
 * chosen per process, and disk values are XORed with a fixed save key, so neither form matches the
 * plain number. Bit-flag words skip the random key and only take the save key, through setOrgInt
 * and loadOrgInt. init must run before load or any set call, because those use the preferences
 * object and editor that init creates. Mutators change memory and stage the matching key on the
 * shared editor; some commit at once through save or synSave, others leave the edit staged until a
 * later commit.
 */
package com.raldador.race.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raldador.race.service.Utils;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.UserInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

public class UserData
{
    /**
     * Completion hook for synLoad and synSave; it runs on their worker thread once load or save
     * returns.
     */
    public static interface Callback
    {
        /**
         * Both callers in this class always pass 0.
         */
        void onFinish(int code);
    }

    /**
     * Name of the SharedPreferences file opened by init; every key in this class lives in that one
     * file.
     */
    private static final String save_name = "tar2_save.dat";
    /**
     * The single editor taken in init; all set and setOrgInt calls stage on it, and nothing
     * reaches disk until save calls commit. It is null until init runs, and using it before then
     * throws NullPointerException.
     */
    private SharedPreferences.Editor editor = null;
    /**
     * Preferences handle read by every load helper; null until init.
     */
    private SharedPreferences pref = null;

    /**
     * Created on the first call to instance() and reused afterwards, so all callers share the same
     * masked fields and the same editor.
     */
    private static UserData instance = null;

    //所有存盘数值都与此常量异或
    private static final int saveKey = 0x34353637;
    //内存中的数值与此随机数异或
    private int randomKey = Utils.randomInRange(1, Integer.MAX_VALUE);
    public static int giftIndex = 1;
    public static int loadingCarIndex = 0;
    public static boolean showCG = true;
    /**
     * Combat slot of the pending result; -1 until setNowScore runs. checkCombatVsResult indexes
     * the best-time table with it, so setNowScore has to come first.
     */
    private int now_id = -1;
    /**
     * Best value for slot now_id, plain and unmasked, chosen by setNowScore as the smaller of the
     * stored best and the new score.
     */
    private long now_score = 0;
    
    /**
     * Plain flag, not masked; persisted only when ConfigUtils.TAR2_CM_OFFICL is false.
     */
    boolean is_music_enable = true;
    /**
     * Held as plain gold XOR randomKey; read through getGold and changed only through addGold.
     */
    int gold = 0;
    /**
     * Bitmask of unlocked cars, bit i for car i, held XORed with randomKey; load replaces this
     * start value with the stored one.
     */
    int unlocked_car = 1;
    int select_car = 0;
    /**
     * Role chips, masked like gold; load gives a new save 500.
     */
    int rolechip = 0;
    /**
     * Plain string read directly from the "baidu_id_" key in load and written back by saveBaiduID.
     */
    public String baiduID;
    //统计数据
    int joinGameTotalCount = 0;
    int joinGameWinCount = 0;
    int luckCountTotal = 0;
    int luckFreshCountTotal = 0;
    int luckMoneyTotal = 0;
    /**
     * Masked counter; isVip treats any decoded value above zero as VIP.
     */
    int vip_index = 0;//VIP标签
    //每日任务
    long daily_task_days = 0;
    /**
     * load fills this with loadInt, so it holds the masked form, and the plain score is
     * getInt(combatScore).
     */
    public int combatScore = 0;
    public int combatStageScore = 0;
    /**
     * Hash of the first signing certificate's character string, set at the end of load; it stays 0
     * if the package lookup fails.
     */
    public int sigHash = 0;
    public boolean b_show = false;
    /**
     * One masked win counter per map slot, reset by cleanDailyTaskData and stored under
     * "daily_task_mapwinnum_" plus the slot index.
     */
    public int[] daily_task_mapwinnum = new int[10];//每日任务的地图胜利数
    /**
     * Masked per-game-type counters stored under "daily_task_gametypejoinnum_" plus the index.
     */
    int[] daily_task_gametypejoinnum = new int[10];//每日任务的游戏类型团战
    int daily_task_holdmissilenum = 0;//每日任务的拥有导弹数
    int daily_task_usemissile = 0;//每日任务使用导弹数
    int daily_task_useracenum = 0;//每日任务使用加速道具数
    int daily_task_rotateflynum = 0;//每日任务使旋转飞镖次数
    int daily_task_perfectdrivernum = 0;//每日任务完美走线次数
    int daily_task_perfectdriftnum = 0;//每日任务完美漂移次数
    int daily_task_getitemboxnum = 0;//每日任务获得道具数
    int daily_task_goldracegetgoldnum = 0;//每日任务夺宝赛金币获取数量
    int daily_task_combatspeeditemnum = 0;//每日任务奥特曼机器人随机加速的次数
    int daily_task_destroycarnum = 0;//每日任务破坏别的车子的次数
    int daily_task_indiananum = 0;//每日任务生存赛的次数
    int daily_task_upgradecarnum = 0;//每日任务的升级次数
    int daily_task_starupgradenum = 0;//每日任务的升星次数
    /**
     * Plain bitmask of daily tasks already taken, one bit per task; it goes through setOrgInt and
     * loadOrgInt, not the masked set path.
     */
    int daily_task_taskgetindex = 0;
    /**
     * Plain bitmask of claimed activity-level rewards, persisted the same way as
     * daily_task_taskgetindex.
     */
    int daily_task_activereward = 0;
    int daily_task_activenum = 0;//每日任务活跃值
    public int car_id_try = 0;
    
    /**
     * Plain bitmask of cars unlocked in advance, persisted with setOrgInt under
     * "car_advance_unlock".
     */
    int car_advance_unlock = 0;
    /**
     * Masked star value per stage, read by getStarOld and raised only by setLevelStar.
     */
    int[] level_star = new int[100];
    /**
     * Plain bitmask per stage; bits 0 to 2 are the stage's three star goals, and getLevelStar
     * counts them.
     */
    int[] level_star_index = new int[50];
    /**
     * Masked best score per level; total_score is kept as the sum of these decoded values.
     */
    int[] level_score = new int[100];
    int[] stage_play_count = new int[100];
    /**
     * Masked count per item id; addItem and forceAddItem bound the id by this length.
     */
    int[] item_count = new int[10];
    /**
     * Plain bit set of received achievements, 31 bits per int, so it covers achievement indexes 0
     * to 309.
     */
    int[] achi_record = new int[10];
    /**
     * Masked achievement counters. Index 0 counts stages raised to three stars, 3 counts cars
     * whose four upgrade levels are all at max, and 4 counts unlocked cars, each bumped through
     * addAchiStatistics.
     */
    int[] achi_statistics = new int[10];
    /**
     * Plain per-car word packing four 8-bit upgrade levels, one byte per attribute type 0 to 3.
     */
    int[] car_upgrade_data = new int[10];
    /**
     * Like gift_buy, car_try and btn_am, a plain bit set with 31 flags per int, read by its isX
     * method and set by its setX method.
     */
    int[] game_teach = new int[2];//新手专属实际只要5位
    int[] gift_buy = new int[2];//礼包购买记录
    int[] car_try = new int[2];//试驾车辆
    int[] btn_am = new int[2];//魔法按钮
    /**
     * The four luck arrays are one slot table of 8 entries; the luck getters wrap their index with
     * % 8 before the range check.
     */
    int[] luck_pool = new int[8];
    int[] luck_type = new int[8];
    /**
     * Plain booleans, unlike the masked luck ints beside them.
     */
    boolean[] luck_state = new boolean[8];
    int[] luck_location = new int[8];
    /**
     * Masked general-purpose counters addressed by slot index through getCountValue and
     * setCountValue.
     */
    int[] comm_count = new int[10];
    /**
     * Masked long slots shared by timers and the combat best-value tables; load defaults each slot
     * to -1.
     */
    long[] comm_time_count = new long[15];
    /**
     * Filled from the achievement table file in load, cleared first so a second load does not
     * duplicate entries.
     */
    public ArrayList<AchiInfo> achi_lists =new ArrayList<AchiInfo>();
    public ArrayList<DailyTasksInfo> task_lists =new ArrayList<DailyTasksInfo>();
    public ArrayList<DailyTasksGiftInfo> taskgift_lists =new ArrayList<DailyTasksGiftInfo>();
    /**
     * Plain name, stored as a string without masking.
     */
    String user_name = "";
    /**
     * Masked, like user_rank and user_arena; the getters decode them with getInt.
     */
    int user_avatar = 0;
    /**
     * Masked rank; load defaults it to -1 for a save that has none.
     */
    private int user_rank = 0;
    private int user_arena = 0;
    private String arena_vs_name = "";
    private int arena_vs_car = 0;
    private int arena_vs_main = 0;
    private int arena_vs_sec  = 0;
    /**
     * Plain sum of decoded level scores; load adds each stored score to it and setLevelScore moves
     * it by the difference.
     */
    int total_score = 0;
    /**
     * Plain session flag; never written to preferences.
     */
    int come_from_flag = 0;
    /**
     * Masked login-day counter that keeps growing; getDays reduces it modulo 7.
     */
    private int daily_days = 0;
    /**
     * Masked timestamp of the next daily boundary, written by setDailyLastTime.
     */
    private long daily_nextday = 0;
    private boolean is_first_launch = true;
    private boolean is_first_cg = true;
    /**
     * Logic stage chosen by getCrossNowStage, or set directly through setCurrentLevel.
     */
    protected int current_level = 0;

    /**
     * Package-private, so code outside this package gets the shared object through instance().
     */
    UserData() {}

    /**
     * Asks every loaded achievement to re-check its state after a statistic changes; an empty list
     * leaves nothing to do.
     */
    private void freshAchiState(){
        if(achi_lists != null){
            for(AchiInfo achiInfo : achi_lists){
                achiInfo.fresh();
            }
        }
    }

    /**
     * Removes the memory mask, giving the plain bitmask; for example bits 0 and 2 set mean cars 0
     * and 2 are unlocked.
     */
    private int getUnlockedCar() {
        return unlocked_car ^ randomKey;
    }

    public static UserData instance(){
        if(instance == null){
            instance = new UserData();
        }

        return instance;
    }

    /**
     * Masks the index, stages it and commits synchronously, so the choice persists even if nothing
     * else is saved later.
     */
    private void saveSelectCar(int select_car){
        this.select_car = select_car ^ randomKey;
        set(ResDefine.Config.SELECT_CAR_KEY, this.select_car);
        save();
    }

    /**
     * Rewrites one byte of the car's packed word and leaves the other three intact. For typeindex
     * 2 the shift is 16 and the mask 0xFF0000, so level 5 turns 0x03030303 into 0x03050303.
     * Multiplying the max level by 0x1010101 repeats it in all four bytes (max 10 gives
     * 0x0A0A0A0A), so the achievement counter rises only when every attribute reaches max. The
     * word is staged, not committed.
     */
    private void setCarUpgradeLevel(int index, int typeindex, int level){
        if(index >= 0 && index < car_upgrade_data.length){
            int shiftBit = 8 * typeindex;
            int mask = 0xFF << shiftBit;
            // level & 0xFF keeps only the low byte, so a level of 256 is stored as 0.
            car_upgrade_data[index] = ((~mask ) & car_upgrade_data[index]) | ((level&0xFF)<<shiftBit);
            CarInfo  carInfo = GameConfig.instance().getCarInfo(index);
            if(car_upgrade_data[index] == carInfo.getAttrMaxLevel()*0x1010101){
                addAchiStatistics(3, 1);
            }
            setOrgInt(ResDefine.Config.CAR_UPGRADE_KEY+""+index, car_upgrade_data[index]);
            Debug.logd("RACE_USER_DATA", "当前属性等级为" + car_upgrade_data[index]);
        }
    }

    /**
     * Stages the masked bitmask without committing; unlockCar relies on the commit made by
     * selectCar right after.
     */
    private void setUnlockedCar(int unlocked_car) {
        this.unlocked_car = unlocked_car ^ randomKey;
        set(ResDefine.Config.UNLOCKED_CAR_KEY, this.unlocked_car);
    }
    
    /**
     * Decodes the stored counter, adds the amount, re-masks it with getInt (XOR undoes itself) and
     * stages it, then refreshes achievement states. Index has to be 0 to 9, the array length;
     * nothing here commits.
     */
    public void addAchiStatistics(int index, int statistics){
        achi_statistics[index] = getInt(getInt(achi_statistics[index]) + statistics);
        set(ResDefine.Config.ACHI_STATISTICS_KEY + index, achi_statistics[index]);
        freshAchiState();
    }

    /**
     * Refuses a negative increment and any sum that overflows past Integer.MAX_VALUE into a
     * negative number. For example a count of Integer.MAX_VALUE plus 1 wraps negative, returns
     * false and leaves the count alone. On success it masks, stages and starts a background
     * commit.
     */
    public boolean addDailyTaskActiveNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskActiveNum() + value;
            if(tmp >= 0){
                this.daily_task_activenum = tmp ^ randomKey;
                set("daily_task_activenum", daily_task_activenum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same accept rule as addDailyTaskActiveNum: value must be non-negative and the new count must
     * not wrap below zero.
     */
    public boolean addDailyTaskCombatSpeedItemNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskCombatSpeedItemNum() + value;
            if(tmp >= 0){
                this.daily_task_combatspeeditemnum = tmp ^ randomKey;
                set("daily_task_combatspeeditemnum", daily_task_combatspeeditemnum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add-and-commit for cars destroyed today.
     */
    public boolean addDailyTaskDestroyCarNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskDestroyCarNum() + value;
            if(tmp >= 0){
                this.daily_task_destroycarnum = tmp ^ randomKey;
                set("daily_task_destroycarnum", daily_task_destroycarnum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Unlike the single counters, value may be negative here; the count may drop as long as the
     * result stays at or above zero. Only the upper bound of index is checked.
     */
    public boolean addDailyTaskGameTypeJoinNum(int value, int index){
        boolean ret = false;
        if(index < daily_task_gametypejoinnum.length){
            int tmp = getDailyTaskGameTypeJoinNum(index) + value;
            if(tmp >= 0){
                daily_task_gametypejoinnum[index] = tmp ^ randomKey;
                set("daily_task_gametypejoinnum_" + index, daily_task_gametypejoinnum[index]);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * The preferences key is "daily_task_getitembox", not the field name; load and
     * cleanDailyTaskData use the same key, so a rename has to change all three.
     */
    public boolean addDailyTaskGetItemBoxNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskGetItemBoxNum() + value;
            if(tmp >= 0){
                this.daily_task_getitemboxnum = tmp ^ randomKey;
                set("daily_task_getitembox", daily_task_getitemboxnum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for gold gained in gold races today.
     */
    public boolean addDailyTaskGoldRaceGetGoldNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskGoldRaceGetGoldNum() + value;
            if(tmp >= 0){
                this.daily_task_goldracegetgoldnum = tmp ^ randomKey;
                set("daily_task_goldracegetgoldnum", daily_task_goldracegetgoldnum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for missiles held today.
     */
    public boolean addDailyTaskHoldMissileNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskHoldMissileNum() + value;
            if(tmp >= 0){
                this.daily_task_holdmissilenum = tmp ^ randomKey;
                set("daily_task_holdmissilenum", daily_task_holdmissilenum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for survival-mode plays today.
     */
    public boolean addDailyTaskIndianaNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskIndianaNum() + value;
            if(tmp >= 0){
                this.daily_task_indiananum = tmp ^ randomKey;
                set("daily_task_indiananum", daily_task_indiananum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same rules as addDailyTaskGameTypeJoinNum: a negative value may lower the map's win count
     * down to zero, never below.
     */
    public boolean addDailyTaskMapWinNum(int value, int index){
        boolean ret = false;
        if(index < daily_task_mapwinnum.length){
            int tmp = getDailyTaskMapWinNum(index) + value;
            if(tmp >= 0){
                daily_task_mapwinnum[index] = tmp ^ randomKey;
                set("daily_task_mapwinnum_" + index, daily_task_mapwinnum[index]);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for perfect drifts today.
     */
    public boolean addDailyTaskPerfectDriftNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskPerfectDriftNum() + value;
            if(tmp >= 0){
                this.daily_task_perfectdriftnum = tmp ^ randomKey;
                set("daily_task_perfectdriftnum", daily_task_perfectdriftnum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for perfect driving lines today.
     */
    public boolean addDailyTaskPerfectDriverNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskPerfectDriverNum() + value;
            if(tmp >= 0){
                this.daily_task_perfectdrivernum = tmp ^ randomKey;
                set("daily_task_perfectdrivernum", daily_task_perfectdrivernum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for spinning-dart uses today.
     */
    public boolean addDailyTaskRotateFlyNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskRotateFlyNum() + value;
            if(tmp >= 0){
                this.daily_task_rotateflynum = tmp ^ randomKey;
                set("daily_task_rotateflynum", daily_task_rotateflynum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for star upgrades today.
     */
    public boolean addDailyTaskStarUpgradeNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskStarUpgradeNum() + value;
            if(tmp >= 0){
                this.daily_task_starupgradenum = tmp ^ randomKey;
                set("daily_task_starupgradenum", daily_task_starupgradenum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for car upgrades today.
     */
    public boolean addDailyTaskUpgradeCarNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskUpgradeCarNum() + value;
            if(tmp >= 0){
                this.daily_task_upgradecarnum = tmp ^ randomKey;
                set("daily_task_upgradecarnum", daily_task_upgradecarnum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for missiles used today.
     */
    public boolean addDailyTaskUseMissileNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskUseMissileNum() + value;
            if(tmp >= 0){
                this.daily_task_usemissile = tmp ^ randomKey;
                set("daily_task_usemissile", daily_task_usemissile);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Same guarded add for boost items used today.
     */
    public boolean addDailyTaskUseRaceNum(int value){
        boolean ret = false;
        if(value >= 0){
            int tmp = getDailyTaskUseRaceNum() + value;
            if(tmp >= 0){
                this.daily_task_useracenum = tmp ^ randomKey;
                set("daily_task_useracenum", daily_task_useracenum);
                ret = true;
                synSave(null);
            }
        }
        return ret;
    }

    /**
     * Advances the login-day counter by one and commits synchronously.
     */
    public void addDays() {
        // Takes the raw counter, not the wrapped value from getDays, so the stored counter keeps
        // rising past 7.
        this.daily_days = (this.daily_days ^ randomKey) + 1;
        this.daily_days = this.daily_days ^ randomKey;
        set(ResDefine.Config.GET_DAYS_KEY, this.daily_days);

        save();
    }

    /**
     * Accepts the change only when the new total lies in [0, GOLD_MAX). A negative value spends
     * gold: with 50 gold, addGold(-80) gives -30 and returns false with gold unchanged. An add
     * that overflows int also ends up negative and is refused.
     */
    public boolean addGold(int value) {
        boolean ret = false;
        int total = getGold() + value;
        if(total < ResDefine.Config.GOLD_MAX && total >= 0) {
            gold = total ^ randomKey;
            set(ResDefine.Config.GOLD_KEY, gold);
            synSave(null);
            ret = true;
        }
        return ret;
    }

    /**
     * Refuses an id outside item_count and any result below zero. The ITEM_MAX cap applies only
     * when adding, so removing items still works on a stack already over the cap. The write
     * itself, with its synchronous commit, is done by forceAddItem.
     */
    public boolean addItem(int item_id, int add_count){
        boolean ret = false;
        if(item_id < 0 || item_id >= item_count.length){
            return ret;
        }

        int total = (getItemCount(item_id)+add_count);
        if(total >= 0 && (add_count <= 0 || total <= ResDefine.Config.ITEM_MAX)) {
            ret = forceAddItem(item_id, add_count);
        }

        return ret;
    }

    /**
     * Guarded add with only a lower bound: the total must stay non-negative, and there is no upper
     * cap.
     */
    public boolean addJoinGameCount(int value){
        boolean ret = false;
        int total = getJoinGameNum() + value;
        if(total >= 0) {
            joinGameTotalCount = total ^ randomKey;
            set(ResDefine.Config.JOINGAMETOTAL_KEY, joinGameTotalCount);
            ret = true;
            synSave(null);
        }
        return ret;
    }

    /**
     * Same lower-bound rule for the win count; getWinrate divides this by getJoinGameNum.
     */
    public boolean addJoinGameWinCount(int value){
        boolean ret = false;
        int total = getJoinGameWinCount() + value;
        if(total >= 0) {
            joinGameWinCount = total ^ randomKey;
            set(ResDefine.Config.JOINGAMEWIN_KEY, joinGameWinCount);
            ret = true;
            synSave(null);
        }
        return ret;
    }

    /**
     * Same lower-bound add, stored under "luck_count_total".
     */
    public boolean addLuckCountTotal(int value) {
        boolean ret = false;
        int total = getLuckCountTotal() + value;
        if(total >= 0) {
            luckCountTotal = total ^ randomKey;
            set("luck_count_total", luckCountTotal);
            ret = true;
            synSave(null);
        }
        return ret;
    }

    /**
     * Same lower-bound add, stored under "luck_count_fresh_total".
     */
    public boolean addLuckFreshCountTotal(int value){
        boolean ret = false;
        int total = getLuckFreshCountTotal() + value;
        if(total >= 0) {
            luckFreshCountTotal = total ^ randomKey;
            set("luck_count_fresh_total", luckFreshCountTotal);
            ret = true;
            synSave(null);
        }
        return ret;
    }

    /**
     * Same lower-bound add, stored under "luck_money_total".
     */
    public boolean addLuckMoneyTotal(int value){
        boolean ret = false;
        int total = getLuckMoneyTotal() + value;
        if(total >= 0) {
            luckMoneyTotal = total ^ randomKey;
            set("luck_money_total", luckMoneyTotal);
            ret = true;
            synSave(null);
        }
        return ret;
    }

    /**
     * Same lower-bound add; unlike addGold there is no upper limit.
     */
    public boolean addRoleChip(int value) {
        boolean ret = false;
        int total = getRoleChip() + value;
        if(total >= 0) {
            rolechip = total ^ randomKey;
            set(ResDefine.Config.ROLECHIP_KEY, rolechip);
            synSave(null);
            ret = true;
        }
        return ret;
    }

    /**
     * Checks that the best table and its mirror agree. For each slot the mirror holds minus the
     * best, and for the last slot minus the best minus one, so a consistent pair of tables sums to
     * -1 and "score" becomes 0. If they agree, the pending result is written into both tables. If
     * not, every best is rebuilt from the mirror's absolute value. For example, bests {40, 55, 70}
     * with mirror {-40, -55, -71} sum to 0 and are kept; after the best of slot 0 is changed to 30
     * the sum is no longer 0, so the bests are rebuilt as {40, 55, 70}.
     */
    public void checkCombatVsResult(){
        Debug.logd("race_combat", "It is checkCombatVsResult");
        long score = 0;
        for(int i=0; i<ResDefine.STORE.TIME_COBAT_BEST_ID.length; i++){
            score += getCombatVsResult(i);
        }

        long score1 = 0;
        for(int i=0; i<ResDefine.STORE.TIME_COBAT_BEST_ID.length; i++){
            score1 += getCombatVsResult1(i);
        }
        score = score + score1 + 1;
        // This branch needs now_id to be a valid slot, which setNowScore provides; with the
        // initial -1 the table lookup would throw.
        if(score == 0){

            setCombatVsResult(now_id, now_score);
            if(now_id < ResDefine.STORE.TIME_COBAT_BEST_ID.length-1) {
                setCombatVsResult1(now_id, now_score * -1);
            }else{
                // The extra -1 on the last slot keeps the table total at -1, which the next check
                // expects.
                setCombatVsResult1(now_id, now_score * -1 - 1);
            }
        }else{
            // After a fresh install every slot loads as -1, so the totals cannot agree, and this
            // branch turns the bests into 1, except the last, which becomes 0.
            for(int i= 0; i<ResDefine.STORE.TIME_COBAT_BEST_ID.length; i++){
                setCombatVsResult(i, Math.abs(getCombatVsResult1(i)));
                if(i ==ResDefine.STORE.TIME_COBAT_BEST_ID.length-1){
                    setCombatVsResult(i, getCombatVsResult(i)-1);
                }
            }

        }
        // Commits synchronously, whichever branch ran.
        save();
    }

    /**
     * Sets each daily counter back to masked zero, clears the task-taken and reward bitmasks,
     * stages every key and starts a background commit. load calls this when the saved daily
     * deadline has passed.
     */
    public void cleanDailyTaskData(){
        for(int i=0; i<daily_task_mapwinnum.length; i++){
            daily_task_mapwinnum[i] = 0^randomKey;
            set("daily_task_mapwinnum_" + i, daily_task_mapwinnum[i]);
        }
        for(int i=0; i<daily_task_gametypejoinnum.length; i++){
            daily_task_gametypejoinnum[i] = 0^randomKey;
            set("daily_task_gametypejoinnum_" + i, daily_task_gametypejoinnum[i]);
        }
        daily_task_holdmissilenum = 0 ^ randomKey;//每日任务的拥有导弹数
        set("daily_task_holdmissilenum", daily_task_holdmissilenum);
        daily_task_usemissile = 0 ^ randomKey;//每日任务使用导弹数
        set("daily_task_usemissile", daily_task_usemissile);
        daily_task_useracenum = 0^ randomKey;//每日任务使用加速道具数
        set("daily_task_useracenum", daily_task_useracenum);
        daily_task_rotateflynum = 0^ randomKey;//每日任务使旋转飞镖次数
        set("daily_task_rotateflynum", daily_task_rotateflynum);
        daily_task_perfectdrivernum = 0^ randomKey;//每日任务完美走线次数
        set("daily_task_perfectdrivernum", daily_task_perfectdrivernum);
        daily_task_perfectdriftnum = 0^ randomKey;//每日任务完美漂移次数
        set("daily_task_perfectdriftnum", daily_task_perfectdriftnum);
        daily_task_getitemboxnum = 0^ randomKey;//每日任务获得道具数
        set("daily_task_getitembox", daily_task_getitemboxnum);
        daily_task_goldracegetgoldnum = 0^ randomKey;//每日任务夺宝赛金币获取数量
        set("daily_task_goldracegetgoldnum", daily_task_goldracegetgoldnum);
        daily_task_combatspeeditemnum =0^ randomKey;//每日任务奥特曼机器人随机加速的次数
        set("daily_task_combatspeeditemnum", daily_task_combatspeeditemnum);
        daily_task_destroycarnum = 0^ randomKey;//每日任务破坏别的车子的次数
        set("daily_task_destroycarnum", daily_task_destroycarnum);
        daily_task_indiananum = 0^ randomKey;//每日任务生存赛的次数
        set("daily_task_indiananum", daily_task_indiananum);
        daily_task_upgradecarnum = 0^ randomKey;//每日任务的升级次数
        set("daily_task_upgradecarnum", daily_task_upgradecarnum);
        daily_task_starupgradenum = 0^ randomKey;//每日任务的升星次数
        set("daily_task_starupgradenum", daily_task_starupgradenum);
        daily_task_taskgetindex = 0;//每日任务标志
        setOrgInt("daily_task_taskgetindex", daily_task_taskgetindex);
        daily_task_activenum = 0^ randomKey;
        set("daily_task_activenum", daily_task_activenum);
        daily_task_activereward = 0;
        setOrgInt("daily_task_activereward", daily_task_activereward);
        synSave(null);
    }

    //删除对应车的等级
    public void eraseUpgradeCarLevel(int carIndex){
        // Clears all four packed upgrade levels of the car at once. carIndex must lie within
        // car_upgrade_data, and the word is only staged.
        car_upgrade_data[carIndex] = 0;
        setOrgInt(ResDefine.Config.CAR_UPGRADE_KEY+""+carIndex, car_upgrade_data[carIndex]);
    }

    /**
     * Applies the change to any valid item id without the range and cap checks of addItem, then
     * commits synchronously.
     */
    public boolean forceAddItem(int item_id, int add_count){
        boolean ret = false;
        if(item_id >= 0 && item_id < item_count.length) {
            item_count[item_id] = (getItemCount(item_id) + add_count) ^ randomKey;
            set(ResDefine.Config.ITEM_COUNT_KEY + item_id, item_count[item_id]);
            ret = true;
            save();
        }
        return ret;
    }

    /**
     * Decodes the masked counter; index has to be within 0 to 9.
     */
    public int getAchiStatistics(int index){
        return  getInt(achi_statistics[index]);
    }

    /**
     * Decodes the stored opponent car and the two arena values, loads them with the plain name
     * into the object from ArenaMatchInfo.instance(), and returns that same object.
     */
    public ArenaMatchInfo getArenaMatchInfo() {
        ArenaMatchInfo ret = ArenaMatchInfo.instance();
        ret.setMatchData(arena_vs_name, getInt(arena_vs_car), getInt(arena_vs_main), getInt(arena_vs_sec));
        return ret;
    }

    /**
     * Reads one attribute byte with an unsigned shift. For a word 0x0A030507 and typeindex 1 the
     * shift is 8, giving 0x0A0305, and & 0xFF leaves 5. It returns -1 for a car index outside the
     * array.
     */
    public int getCarUpgradeLevel(int index, int typeindex){
        int ret = -1;
        if(index >=0 && index < car_upgrade_data.length){
            int shiftBit = 8 * typeindex;
            int mask = 0xFF;
            ret = ((car_upgrade_data[index]>>>shiftBit) &(mask));
        }
        return ret;
    }

    /**
     * Maps the combat slot to its time-counter slot through TIME_COBAT_BEST_ID and returns the
     * decoded long.
     */
    public long getCombatVsResult(int index){
        Debug.logd("race_combat", "level:"+index + " score:"+getTimeCount(ResDefine.STORE.TIME_COBAT_BEST_ID[index]));
        return getTimeCount(ResDefine.STORE.TIME_COBAT_BEST_ID[index]);
    }

    /**
     * Same for the mirror table used by checkCombatVsResult.
     */
    public long getCombatVsResult1(int index){
        return getTimeCount(ResDefine.STORE.TIME_COBAT_BEST1_ID[index]);
    }

    public int getComeFromFlag() {
        return come_from_flag;
    }

    /**
     * Returns -1 for a negative slot. A slot at or past comm_count.length is logged, and the array
     * access after it then throws.
     */
    public int getCountValue(int index){
        int ret = -1;
        if (index >= 0) {
            if (index >= comm_count.length) {
                Debug.loge("RACE_USERDATA", "通用存储空间不足,需扩容");
            }
            ret = getInt(comm_count[index]);
        }
        return ret;
    }

    //根据地图总星级确定当前对战逻辑关
    public synchronized int getCrossNowStage(){
        current_level = 0;
        // Stars come from level_star_index, not from level_star.
        ArrayList<LevelInfo> al = GameConfig.instance().maps;
        for(int i=1; i<al.size(); i++){
            if(getLevelStar(i-1) > 0 && getLevelTotalStar() >= al.get(i).unlock_condition){
                current_level++;
            }
        }

        if(current_level >= al.size()){
            current_level = al.size() - 2;
        }
        return current_level;
    }

    public int getCurrentLevel(){
        return current_level;
    }

    /**
     * Decodes the stored deadline; randomKey is positive, so widening it to long leaves the upper
     * 32 bits alone.
     */
    public long getDailyLastTime() {
        long ret = daily_nextday;
        ret = ret ^ randomKey;
        return ret;
    }

    public int getDailyTaskActiveNum(){
        return daily_task_activenum ^ randomKey;
    }

    public int getDailyTaskCombatSpeedItemNum(){
        return daily_task_combatspeeditemnum ^ randomKey;
    }

    public int getDailyTaskDestroyCarNum(){
        return daily_task_destroycarnum ^ randomKey;
    }

    /**
     * Returns -1 when index is past the end of the array.
     */
    public int getDailyTaskGameTypeJoinNum(int index){
        int ret = -1;
        if(index < daily_task_gametypejoinnum.length){
           ret = daily_task_gametypejoinnum[index] ^ randomKey;
        }
        return ret;
    }

    public int getDailyTaskGetItemBoxNum(){
        return daily_task_getitemboxnum ^ randomKey;
    }

    public int getDailyTaskGoldRaceGetGoldNum(){
        return daily_task_goldracegetgoldnum ^ randomKey;
    }

    public int getDailyTaskHoldMissileNum(){
        return daily_task_holdmissilenum ^ randomKey;
    }

    public int getDailyTaskIndianaNum(){
        return daily_task_indiananum ^ randomKey;
    }

    public int getDailyTaskMapWinNum(int index){
        int ret = -1;
        if(index < daily_task_mapwinnum.length){
            ret =  daily_task_mapwinnum[index] ^ randomKey;
        }
        return ret;
    }

    public int getDailyTaskPerfectDriftNum(){
        return  daily_task_perfectdriftnum ^ randomKey;
    }

    public int getDailyTaskPerfectDriverNum(){
        return daily_task_perfectdrivernum ^ randomKey;
    }

    public int getDailyTaskRotateFlyNum(){
        return daily_task_rotateflynum ^ randomKey;
    }

    public int getDailyTaskStarUpgradeNum(){
        return daily_task_starupgradenum ^ randomKey;
    }

    public int getDailyTaskUpgradeCarNum(){
        return daily_task_upgradecarnum ^ randomKey;
    }

    public int getDailyTaskUseMissileNum(){
        return daily_task_usemissile ^ randomKey;
    }

    public int getDailyTaskUseRaceNum(){
        return daily_task_useracenum ^ randomKey;
    }

    /**
     * Reduces the raw day count to 0..6; for example a raw count of 9 gives 2.
     */
    public int getDays() {
        int ret = 0;
        ret = daily_days ^ randomKey;
        ret %= 7;
        return ret;
    }

    public int getGold() {
        return gold ^ randomKey;
    }

    /**
     * XOR undoes itself, so this both removes and applies the memory mask; setters such as
     * setCountValue call it to mask plain values before storing them.
     */
    public int getInt(int value) {
        int ret = 0;
        ret = value ^ randomKey;
        return ret;
    }

    public int getItemCount(int itemId){
        int ret = 0;
        if(itemId >= 0 && itemId < item_count.length) {
            ret = item_count[itemId] ^ randomKey;
        }
        return ret;
    }

    public int getJoinGameNum(){
        return joinGameTotalCount ^ randomKey;
    }

    public int getJoinGameWinCount(){
        return joinGameWinCount ^ randomKey;
    }

    /**
     * An out-of-range level reports Integer.MAX_VALUE, so setLevelScore rejects any score for it.
     */
    public int getLevelScore(int level)
    {
        int ret = Integer.MAX_VALUE;
        if(level >= 0 && level < level_score.length){
            ret = level_score[level] ^ randomKey;
        }
        return ret;
    }

    /**
     * Counts set bits 0 to 2 of the stage's star mask, for example 0b101 gives 2; it returns 0 for
     * a stage outside the array.
     */
    public int getLevelStar(int stageid)
    {
        int ret = 0;
        int result = 1;
        if(stageid >= 0 && stageid < level_star_index.length ){
            for(int i=0; i<3; i++) {
                result = 1 << (i % 31);
                if( (result & level_star_index[stageid]) > 0){
                    ret++;
                }
            }
        }
        return ret;
    }

    /**
     * Adds getLevelStar's count over every configured map, so the map count must not exceed the 50
     * entries of level_star_index.
     */
    public int getLevelTotalStar(){
        int ret = 0;
        int result = 1;
        int count = GameConfig.instance().maps.size();
        for(int stageid=0; stageid<count; stageid++) {
            for (int i = 0; i < 3; i++) {
                result = 1 << (i % 31);
                if ((result & level_star_index[stageid]) > 0) {
                    ret++;
                }
            }
        }
        return ret;
    }

    /**
     * Long version of getInt; the int key widens to long with zero upper bits because it is
     * positive.
     */
    public long getLong(long value) {
        long ret = 0;
        ret = value ^ randomKey;
        return ret;
    }

    public int getLuckCountTotal(){
        return luckCountTotal ^ randomKey;
    }

    public int getLuckFreshCountTotal(){
        return luckFreshCountTotal ^ randomKey;
    }

    /**
     * Wraps the index into 8 slots first, so 10 reads slot 2; a negative index stays negative
     * after % and returns -1.
     */
    public int getLuckLocation(int index) {
        index = index%8;
        int ret = -1;
        if (index >= 0 && index < luck_location.length) {
            ret = getInt(luck_location[index]);
        }
        return ret;
    }

    public int getLuckMoneyTotal(){
        return luckMoneyTotal ^ randomKey;
    }

    /**
     * Same wrap to 8 slots as getLuckLocation; the value is decoded with getInt.
     */
    public int getLuckPool(int index) {
        index = index%8;
        int ret = -1;
        if (index >= 0 && index < luck_pool.length) {
            ret = getInt(luck_pool[index]);
        }
        return ret;
    }

    /**
     * Returns the plain flag; the range check uses luck_pool's length, which equals luck_state's.
     */
    public boolean getLuckState(int index) {
        index = index%8;
        boolean ret = false;
        if (index >= 0 && index < luck_pool.length) {
            ret = luck_state[index];
        }
        return ret;
    }

    /**
     * Same wrapped, decoded read for the slot's draw type.
     */
    public int getLuckType(int index){
        index = index%8;
        int ret = -1;
        if (index >= 0 && index < luck_type.length) {
            Debug.logd("tar2_luck", "gindex:" + index + " type:" + getInt(luck_type[index]));
            ret = getInt(luck_type[index]);
        }
        return ret;
    }

    /**
     * Builds tomorrow at 00:00 local time. Calendar is lenient, so day + 1 rolls over month and
     * year ends, for example January 31 becomes February 1. This five-argument set leaves seconds
     * and milliseconds untouched, so the current ones carry over into the result.
     */
    public long getNextDayTime()
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)+1 ,0,0);
        return c.getTimeInMillis();
    }

    /**
     * Rebuilds the current minute from the clock, keeping the current seconds and milliseconds.
     */
    public long getNowTime()
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH) ,c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
        return c.getTimeInMillis();
    }

    public int getRoleChip() {
        return rolechip ^ randomKey;
    }

    public int getSelectCar(){
        return select_car ^ randomKey;
    }

    /**
     * Fetches this app's package info with GET_SIGNATURES and hashes the first certificate's
     * character form; load catches the exception if the lookup fails.
     */
    public int getSignHash() throws PackageManager.NameNotFoundException {
        PackageInfo pkgInfo = Utils.getAppContext().getPackageManager().getPackageInfo(Utils.getAppContext().getPackageName(), PackageManager.GET_SIGNATURES);
        String sign = pkgInfo.signatures[0].toCharsString();
        return sign.hashCode();
    }

    /**
     * Decodes the stage's play count; a stage out of range gives 0.
     */
    public int getStagePlayCount(int stageid)
    {
        int ret = 0;
        if (stageid >= 0 && stageid < stage_play_count.length) {
            ret = stage_play_count[stageid] ^randomKey;
        }
        return ret;
    }

    /**
     * Returns 3 for a stage out of range, so setLevelStar refuses it, since no star value can
     * exceed 3.
     */
    public int getStarOld(int stageid)
    {
        int ret = 3;
        if (stageid >= 0 && stageid < level_star.length) {
            ret = level_star[stageid] ^ randomKey;
        }
        return ret;
    }

    /**
     * Adds up the stored best of every combat slot, using the smaller of the stored best and
     * now_score for the pending slot, without writing anything.
     */
    public long getSumScore(){
        long score = 0;

        for(int i=0; i<ResDefine.STORE.TIME_COBAT_BEST_ID.length; i++){
            if(i != now_id) {
                score += getCombatVsResult(i);
            }else{
                Debug.logd("race_combat", "i:"+i + " score:" + now_score);
                if(getCombatVsResult(i) > now_score){
                    score += now_score;
                }else{
                    score += getCombatVsResult(i);
                }
            }
        }
        return score;
    }

    /**
     * Returns Long.MIN_VALUE for a negative slot; a slot past the array is logged and the read
     * then throws.
     */
    public long getTimeCount(int index){
        long ret = Long.MIN_VALUE;
        if(index >= 0) {
            if (index >= comm_time_count.length) {
                Debug.loge("RACE_USERDATA", "通用时间计数器通用存储空间不足,需扩容");
            }
            ret = comm_time_count[index] ^ randomKey;
        }
        return ret;
    }

    /**
     * Today at 00:00 local time, with the current seconds and milliseconds, for the same reason as
     * getNextDayTime.
     */
    public long getTodayTime()
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH) ,0,0);
        return c.getTimeInMillis();
    }

    public int getTotalScore(){
        return total_score;
    }

    /**
     * Counts set bits 0 up to the number of configured car types; bits above that range are
     * ignored.
     */
    public int getUnlockedCarCount(){
        int ret = 0;
        int count = GameConfig.instance().carTypes.size();
        for(int i=0; i<count; i++){
            if ((getUnlockedCar() & (1<<i)) > 0) {
                ret++;
            }
        }
        return ret;
    }

    public int getUserArena(){
        return getInt(user_arena);
    }

    /**
     * Builds a new UserInfo each call from the decoded rank and avatar plus the plain name and
     * total score.
     */
    public UserInfo getUserInfo(){
        UserInfo ret = new UserInfo(getInt(user_rank), user_name, total_score, getInt(user_avatar));
        return ret;
    }

    /**
     * Truncated integer percentage; for example 7 wins in 9 games is 77.7 and becomes 77. It
     * returns 0 before any game, which avoids dividing by zero.
     */
    public int getWinrate(){
        if(getJoinGameNum() <= 0){
            return 0;
        }else{
            return (int)(getJoinGameWinCount()/(float)getJoinGameNum()*100);
        }
    }

    /**
     * True as soon as one achievement is achieved but not yet collected; an empty list gives
     * false.
     */
    public boolean hasAchiNotAccept(){
        boolean ret = false;
        for(AchiInfo achiInfo : achi_lists){
            if(achiInfo.isAchieved() && !achiInfo.isGetted()){
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Reads the star-gift table on every call; each record holds a count and a role id, and only
     * the role id is used. It returns true when at least one non-NPC role in the table is still
     * locked, and false when the table cannot be opened.
     */
    public boolean hasAllStarGift(){
        boolean ret = false;
        XDReader reader = XDReader.create("data/star_gift_data.xd");
        if (reader != null) {
            int count = 0;
            int roleid = -1;
            int nullcount = 0;
            for (int i = 0; i < reader.getRecordCount(); i++) {
                count = reader.readInt();
                roleid = reader.readInt();
                Role role = RoleManager.instance().getRole(roleid);
                if(!role.isNPC()){
                    if(!role.isUnlocked()) {
                        nullcount++;
                    }
                }
            }
            if(nullcount != 0){
                ret = true;
            }
        }


        return ret;
    }

    /**
     * Opens the private preferences file through the application context and takes the one editor
     * that every later set call uses; this has to run before load.
     */
    public void init(Activity act) {
        pref = act.getApplicationContext().
                getSharedPreferences(save_name, Activity.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Finds the int with index / 31 and the bit with index % 31, so index 40 reads bit 9 of int 1.
     * Bit 31 is never used, because it would make the word negative and break the <= 0 test.
     */
    public boolean isAchiReceived(int index){
        boolean ret = true;
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < achi_record.length ){
            if(( achi_record[shiftgroup] & (1 << shiftbit) ) <= 0){
                ret = false;
            }
        }else{
            ret = false;
            Debug.logd("RACE_USERDATA_ERROR", "成就越界");
        }
        return ret;
    }

    /**
     * The bit is index % 31, so index 33 reads bit 2.
     */
    public boolean isAdvanceUnlockCar(int index){
        int shiftbit = index % 31;
        boolean ret = (index >= 0 && (car_advance_unlock & (1 << shiftbit)) > 0);
        return ret;
    }

    /**
     * Same 31-bits-per-int lookup as isAchiReceived, against btn_am.
     */
    public boolean isBtnGeted(int index){
        boolean ret = true;
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < btn_am.length ){
            if(( btn_am[shiftgroup] & (1 << shiftbit) ) <= 0){
                ret = false;
            }
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Same 31-bits-per-int lookup, against car_try.
     */
    public boolean isCarTryed(int index){
        boolean ret = true;
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < car_try.length ){
            if(( car_try[shiftgroup] & (1 << shiftbit) ) <= 0){
                ret = false;
            }
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Tests bit idx of the decoded unlock mask.
     */
    public boolean isCarUnlocked(int idx){
        boolean ret = ((getUnlockedCar() & (1 << idx)) > 0);
        return ret;
    }

    /**
     * Tests bit index % 31 of the reward mask; a negative index gives false.
     */
    public boolean isDailyTaskActiveReward(int index){
        int shiftbit = index % 31;
        boolean ret = (index >= 0 && (daily_task_activereward & (1 << shiftbit)) > 0);
        return ret;
    }

    /**
     * Same test against the task-taken mask.
     */
    public boolean isDailyTaskGet(int index){
        int shiftbit = index % 31;
        boolean ret = (index >= 0 && (daily_task_taskgetindex & (1 << shiftbit)) > 0);
        return ret;
    }

    //是否开服前七天
    public boolean isFirst7Days(){
        // Uses the raw counter, not getDays, so this stays true only while fewer than 7 days have
        // been counted.
        int day = daily_days ^ randomKey;
        return  day < 7;
    }

    public boolean isFirstCG() {
        return is_first_cg;
    }

    public boolean isFirstLaunch() {
        return is_first_launch;
    }

    /**
     * Same 31-bits-per-int lookup, against game_teach.
     */
    public boolean isGameTeach(int index){
        boolean ret = true;
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < game_teach.length ){
            if(( game_teach[shiftgroup] & (1 << shiftbit) ) <= 0){
                ret = false;
            }
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Same 31-bits-per-int lookup, against gift_buy.
     */
    public boolean isGiftBuyed(int index){
        boolean ret = true;
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < gift_buy.length ){
            if(( gift_buy[shiftgroup] & (1 << shiftbit) ) <= 0){
                ret = false;
            }
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * The range check is on index, against the array length; stageid has to be a valid stage on
     * its own.
     */
    public boolean isLevelStarIndex(int stageid, int index) {
        boolean ret = true;
        int shiftbit = index % 31;
        if (index >= 0 && index < level_star_index.length) {
            if ((level_star_index[stageid] & (1 << shiftbit)) <= 0) {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean isMusicEnable() {
        return is_music_enable;
    }

    /**
     * Decodes before comparing, because the masked value's sign says nothing about the plain
     * count.
     */
    public boolean isVip(){
        int index = (vip_index ^ randomKey);
        return  index > 0;
    }

    /**
     * Reads every persisted value into its in-memory form, handles the daily-task rollover, parses
     * the three table files, ensures car 0 is unlocked and computes the signature hash. It holds
     * this object's lock, so save cannot commit halfway through.
     */
    public synchronized void load() {
        // loadInt returns the memory-masked form, ready for the getters.
        gold = loadInt(ResDefine.Config.GOLD_KEY, 0);
        // New saves start with 500 role chips.
        rolechip = loadInt(ResDefine.Config.ROLECHIP_KEY, 500);
        joinGameTotalCount = loadInt(ResDefine.Config.JOINGAMETOTAL_KEY, 0);
        vip_index = loadInt(ResDefine.Config.VIP_KEY, 0);
        joinGameWinCount = loadInt(ResDefine.Config.JOINGAMEWIN_KEY, 0);
        // Defaults to no cars unlocked; unlockCar(0) near the end of load opens car 0.
        unlocked_car = loadInt(ResDefine.Config.UNLOCKED_CAR_KEY, 0);
        select_car = loadInt(ResDefine.Config.SELECT_CAR_KEY, 0);
        luckCountTotal = loadInt("luck_count_total", 0);
        luckFreshCountTotal = loadInt("luck_count_fresh_total", 0);
        luckMoneyTotal = loadInt("luck_money_total", 0);
        current_level = 0;
        for(int ia=0; ia < level_star.length; ia++)
        {
            level_star[ia] = loadInt(ResDefine.Config.LEVEL_STAR_KEY+ia, 0);
        }
        for(int ia=0; ia < daily_task_mapwinnum.length; ia++)
        {
            daily_task_mapwinnum[ia] = loadInt("daily_task_mapwinnum_"+ia, 0);
        }
        for(int ia=0; ia < daily_task_gametypejoinnum.length; ia++)
        {
            daily_task_gametypejoinnum[ia] = loadInt("daily_task_gametypejoinnum_"+ia, 0);
        }
        // Bitmask fields use loadOrgInt and stay plain in memory.
        car_advance_unlock = loadOrgInt("car_advance_unlock", 0);
        daily_task_holdmissilenum = loadInt("daily_task_holdmissilenum", 0);//每日任务的拥有导弹数
        daily_task_usemissile = loadInt("daily_task_usemissile", 0);//每日任务使用导弹数
        daily_task_useracenum = loadInt("daily_task_useracenum", 0);//每日任务使用加速道具数
        daily_task_rotateflynum = loadInt("daily_task_rotateflynum", 0);//每日任务使旋转飞镖次数
        daily_task_perfectdrivernum = loadInt("daily_task_perfectdrivernum", 0);//每日任务完美走线次数
        daily_task_perfectdriftnum = loadInt("daily_task_perfectdriftnum", 0);//每日任务完美漂移次数
        daily_task_getitemboxnum = loadInt("daily_task_getitembox", 0);//每日任务获得道具数
        daily_task_goldracegetgoldnum = loadInt("daily_task_goldracegetgoldnum", 0);//每日任务夺宝赛金币获取数量
        daily_task_combatspeeditemnum = loadInt("daily_task_combatspeeditemnum", 0);//每日任务奥特曼机器人随机加速的次数
        daily_task_destroycarnum = loadInt("daily_task_destroycarnum", 0);//每日任务破坏别的车子的次数
        daily_task_indiananum = loadInt("daily_task_indiananum", 0);//每日任务生存赛的次数
        daily_task_upgradecarnum = loadInt("daily_task_upgradecarnum", 0);//每日任务的升级次数
        daily_task_starupgradenum = loadInt("daily_task_starupgradenum", 0);//每日任务的升星次数
        daily_task_taskgetindex = loadOrgInt("daily_task_taskgetindex", 0);//每日任务标志
        daily_task_activenum = loadInt("daily_task_activenum", 0);//每日任务活跃度
        daily_task_activereward = loadOrgInt("daily_task_activereward", 0);//每日任务活跃度奖励标志
        // Decodes to 0 when no deadline has been stored yet.
        daily_task_days = loadLong("daily_task_days", 0);//每日任务天数
        Debug.loge("daily_task_days", ""+daily_task_days);
        Debug.loge("daily_task_days^^^", ""+(daily_task_days^randomKey));
        // With no deadline yet, it sets one for the next midnight and keeps the counters. Once the
        // deadline has passed, it sets a new one and resets the daily data. The daily fields are
        // read above, before this check, so the reset overwrites them rather than being
        // overwritten by them.
        if((daily_task_days^randomKey) <= 0){
            daily_task_days = getNextDayTime()^randomKey;
            set("daily_task_days", daily_task_days);
            Debug.loge("记录的天书000000", "记录的天书00000");
        }else{
            if(System.currentTimeMillis() >= (daily_task_days^randomKey)){
                daily_task_days = getNextDayTime()^randomKey;
                set("daily_task_days", daily_task_days);
                cleanDailyTaskData();
                Debug.loge("记录的天书11111", "记录的天书11111");
            }
        }

        // total_score is added to rather than reset here, so it relies on its starting value.
        for(int ia=0; ia < level_score.length; ia++)
        {
            level_score[ia] = loadInt(ResDefine.Config.LEVEL_SCORE_KEY+ia, 0);
            total_score += getInt(level_score[ia]);
        }
        for (int ia = 0; ia < stage_play_count.length; ia++) {
            stage_play_count[ia] = loadInt(ResDefine.Config.STAGE_PLAY_COUNT + ia, 0);
        }

        for(int ia=0; ia < item_count.length; ia++)
        {
            item_count[ia] = loadInt(ResDefine.Config.ITEM_COUNT_KEY+ia, 0);
        }

        // Masked like the other counters; addDays and isFirst7Days decode it.
        daily_days     = loadInt(ResDefine.Config.GET_DAYS_KEY, 0);
        daily_nextday  = loadLong(ResDefine.Config.GET_NEXTDAY_KEY, 0);

        for (int ia = 0; ia < achi_record.length; ia++) {
            achi_record[ia] = loadOrgInt(ResDefine.Config.ACHIEVEMENT_KEY + ia, 0);
        }

        for(int ia = 0; ia < level_star_index.length; ia++){
            level_star_index[ia] = loadOrgInt(ResDefine.Config.LEVEL_STAR_INDEX_KEY + ia, 0);
        }

        for(int ia = 0; ia < game_teach.length; ia++){
            game_teach[ia] = loadOrgInt(ResDefine.Config.GAME_TEACH_KEY + ia, 0);
        }

        for(int ia = 0; ia < game_teach.length; ia++){
            gift_buy[ia] = loadOrgInt(ResDefine.Config.GIFT_BUY_KEY + ia, 0);
        }

        for(int ia = 0; ia < car_try.length; ia++){
            car_try[ia] = loadOrgInt(ResDefine.Config.CAR_TRY_KEY + ia, 0);
        }

        for(int ia = 0; ia < game_teach.length; ia++){
            btn_am[ia] = loadOrgInt(ResDefine.Config.BTN_AM_KEY + ia, 0);
        }

        for(int ia = 0; ia < luck_pool.length; ia++){
            luck_pool[ia] = loadInt(ResDefine.Config.LUCK_POOL_KEY + ia, 0);
        }

        for(int ia = 0; ia < luck_pool.length; ia++){
            luck_type[ia] = loadInt(ResDefine.Config.LUCK_TYPE_KEY + ia, 0);
        }

        for(int ia = 0; ia < luck_location.length; ia++){
            luck_location[ia] = loadInt(ResDefine.Config.LUCK_LOCATION_KEY + ia, 0);
        }

        for(int ia = 0; ia < luck_state.length; ia++){
            luck_state[ia] = loadBool(ResDefine.Config.LUCK_STATE_KEY + ia, false);
        }

        // Packed upgrade words are plain, so they come in through loadOrgInt.
        for(int ia = 0; ia < car_upgrade_data.length; ia++){
            car_upgrade_data[ia] = loadOrgInt(ResDefine.Config.CAR_UPGRADE_KEY+ia, 0);
        }

        for(int ia = 0; ia < comm_count.length; ia++){
            comm_count[ia] = loadInt(ResDefine.Config.COMM_COUNT_KEY+ia, 0);
        }

        for(int ia = 0; ia < comm_time_count.length; ia++){
            // The -1 default makes every combat slot fail the consistency check on first run,
            // which gives the table its starting values.
            comm_time_count[ia] = loadLong(ResDefine.Config.COMM_TIME_COUNT_KEY+ia, -1);
        }

        // On a first launch the flag is written back and committed so the key exists;
        // setFirstLaunch clears it later.
        is_first_launch = loadBool(ResDefine.Config.FIRST_LAUNCH_KEY, true);
        if(is_first_launch){
            set(ResDefine.Config.FIRST_LAUNCH_KEY, true);
            save();
        }
        // Same write-back for the first-CG flag.
        is_first_cg = loadBool(ResDefine.Config.FIRST_CG_KEY, true);
        if(is_first_cg){
            set(ResDefine.Config.FIRST_CG_KEY, true);
            save();
        }

        user_avatar = loadInt(ResDefine.Config.USER_AVATAR_KEY, 0);
        user_name = loadString(ResDefine.Config.USER_NAME_KEY, "");
        user_rank = loadInt(ResDefine.Config.USER_RANK_KEY, -1);
        user_arena = loadInt(ResDefine.Config.USER_ARENA_KEY, 0);
        arena_vs_name = loadString(ResDefine.Config.VS_ARENA_NAME_KEY, "");
        arena_vs_car = loadInt(ResDefine.Config.VS_ARENA_CAR_KEY, 0);
        arena_vs_main = loadInt(ResDefine.Config.VS_ARENA_MAIN_KEY, 0);
        arena_vs_sec  = loadInt(ResDefine.Config.VS_ARENA_SEC_KEY, 0);
        // Counters 0 to 2 default to 0 and the rest to -1.
        for(int ia=0; ia < achi_statistics.length; ia++){
            if(ia < 3) {
                achi_statistics[ia] = loadInt(ResDefine.Config.ACHI_STATISTICS_KEY + ia, 0);
            }else{
                achi_statistics[ia] = loadInt(ResDefine.Config.ACHI_STATISTICS_KEY + ia, -1);
            }
        }

        // The list is replaced only when the table opens; otherwise the old entries stay and the
        // error is logged.
        XDReader xdReader = XDReader.create(ResDefine.AchiView.ACHI_FILE);
        if (xdReader != null) {
            achi_lists.clear();
            for (int i = 0; i < xdReader.getRecordCount(); i++) {
                AchiInfo test_info = AchiInfo.create(xdReader);
                achi_lists.add(test_info);
            }
        } else {
            Debug.loge("RACE_USERDATA", "成就表加载错误");
        }

        // Same replace-on-success handling for the daily task table.
        xdReader = XDReader.create(ResDefine.DAILYTASKS.DAILYTASK_FILE);
        if (xdReader != null) {
            task_lists.clear();
            for (int i = 0; i < xdReader.getRecordCount(); i++) {
                DailyTasksInfo dalytest_info = DailyTasksInfo.create(xdReader);
                task_lists.add(dalytest_info);
            }
        } else {
            Debug.loge("每日任务", "每日任务表加载错误");
        }

        // Same for the daily task reward table.
        xdReader = XDReader.create(ResDefine.DAILYTASKS.DAILYTASKGIFT_FILE);
        if (xdReader != null) {
            taskgift_lists.clear();
            for (int i = 0; i < xdReader.getRecordCount(); i++) {
                DailyTasksGiftInfo dalytestgift_info = DailyTasksGiftInfo.create(xdReader);
                taskgift_lists.add(dalytestgift_info);
            }
        } else {
            Debug.loge("每日任务", "每日任务表加载错误");
        }

        // With the flag on, the stored sound setting is ignored and the current field value stays.
        if(!ConfigUtils.TAR2_CM_OFFICL) {
            is_music_enable = loadBool(ResDefine.Config.SOUND_CONFIG, true);
        }
        // A no-op when car 0 is already unlocked. On a new save it sets the bit, counts it in
        // statistic 4 and selects car 0, and that selection commits.
        unlockCar(0);
        combatScore = loadInt(ResDefine.Config.COMBAT_SCORE, 0);
        // Plain string read straight from preferences, the counterpart of saveBaiduID.
        baiduID = pref.getString("baidu_id_", "");

        try {
            // If the package lookup fails, sigHash keeps its previous value.
            sigHash = getSignHash();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain read; booleans are stored without masking.
     */
    public boolean loadBool(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public float loadFloat(String key, float defValue) {
        return pref.getFloat(key, defValue);
    }

    /**
     * The default is pre-masked with saveKey so a missing key decodes the same way as a stored
     * one. Disk holds plain ^ saveKey; XOR with saveKey and randomKey leaves plain ^ randomKey.
     * For plain 100 that gives 100 ^ randomKey.
     */
    public int loadInt(String key, int defvalue) {
        int ret = 0;
        ret = pref.getInt(key, defvalue^saveKey) ^ saveKey ^ randomKey;
        return ret;
    }

    /**
     * Long version of loadInt with the same default handling.
     */
    public long loadLong(String key, long defValue) {
        long ret = 0;
        ret = pref.getLong(key, defValue^saveKey) ^ saveKey ^ randomKey;
        return ret;
    }

    /**
     * Removes only the save key, so the value is plain in memory; it pairs with setOrgInt.
     */
    public int loadOrgInt(String key, int defValue) {
        return pref.getInt(key, defValue^saveKey) ^ saveKey;
    }

    public String loadString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public Set<String> loadStringSet(String key, Set<String> defValues) {
        return pref.getStringSet(key, defValues);
    }

    /**
     * Clears the car's bit and stages it without committing; the selected car is not changed.
     */
    public boolean lockCar(int index){
        boolean ret = true;
        if(isCarUnlocked(index)) {
            setUnlockedCar(getUnlockedCar() & (~ (1 << index)));
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Commits every staged edit synchronously. It shares this object's lock with load, so
     * background saves from synSave run one at a time.
     */
    public synchronized void save() {
        editor.commit();
    }

    /**
     * Stages the plain id, commits only when flag is true, and returns this so calls can be
     * chained.
     */
    public UserData saveBaiduID(boolean flag) {
        editor.putString("baidu_id_", baiduID);

        if(flag)editor.commit();
        return this;
    }

    /**
     * Selection succeeds only for an unlocked car and commits at once through saveSelectCar.
     */
    public boolean selectCar(int idx){
        boolean ret = false;
        if(isCarUnlocked(idx)) {
            saveSelectCar(idx);
            ret = true;
        }

        return ret;
    }

    public void set(String key, float value) {
        editor.putFloat(key, value);
    }

    /**
     * Expects a memory-masked value. XOR with randomKey strips the memory mask and saveKey adds
     * the disk mask, so disk holds plain ^ saveKey, which loadInt reverses.
     */
    public void set(String key, int value) {
        editor.putInt(key, value^saveKey ^ randomKey);
    }

    /**
     * Same conversion for longs; the positive int keys widen with zero upper bits.
     */
    public void set(String key, long value) {
        editor.putLong(key, value^saveKey ^ randomKey);
    }

    public void set(String key, String value) {
        editor.putString(key, value);
    }

    public void set(String key, Set<String> values) {
        editor.putStringSet(key, values);
    }

    public void set(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    /**
     * Sets the achievement's bit in its 31-bit group and stages the word without committing; an
     * out-of-range index does nothing.
     */
    public void setAchiReceived(int index){
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < achi_record.length){
            achi_record[shiftgroup] = (1<<shiftbit) | achi_record[shiftgroup];
            setOrgInt(ResDefine.Config.ACHIEVEMENT_KEY+""+shiftgroup, achi_record[shiftgroup]);
        }
    }

    /**
     * Returns false if the car's bit is already set. Otherwise it sets the bit and stages it,
     * without committing.
     */
    public boolean setAdvanceUnlockCar(int index){
        boolean ret = false;
        if(index >= 0 && (car_advance_unlock & (1<<index)) <= 0){
            car_advance_unlock = car_advance_unlock | (1<<index);
            setOrgInt("car_advance_unlock", car_advance_unlock);
            ret = true;
        }
        return ret;
    }

    /**
     * Same 31-bits-per-int set for btn_am, staged only.
     */
    public void setBtnGeted(int index){
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < btn_am.length){
            btn_am[shiftgroup] = (1<<shiftbit) | btn_am[shiftgroup];
            setOrgInt(ResDefine.Config.BTN_AM_KEY + shiftgroup, btn_am[shiftgroup]);
        }
    }

    /**
     * Same 31-bits-per-int set for car_try, staged only.
     */
    public void setCarTryed(int index){
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < car_try.length){
            car_try[shiftgroup] = (1<<shiftbit) | car_try[shiftgroup];
            setOrgInt(ResDefine.Config.CAR_TRY_KEY + shiftgroup, car_try[shiftgroup]);
        }
    }

    /**
     * Writes through the best-table slot mapping into the shared time counters; staged only.
     */
    public void setCombatVsResult(int index, long value){
        setTimeCount(ResDefine.STORE.TIME_COBAT_BEST_ID[index], value);
    }

    public void setCombatVsResult1(int index, long value){
        setTimeCount(ResDefine.STORE.TIME_COBAT_BEST1_ID[index], value);
    }

    public void setComeFromFlag( int flag ){
        come_from_flag = flag;
    }

    /**
     * Masks the plain value with getInt before staging; a slot past the array is logged before the
     * write.
     */
    public void setCountValue(int index, int value){
        if (index >= 0) {
            if (index >= comm_count.length) {
                Debug.loge("RACE_USERDATA", "通用存储空间不足,需扩容");
            }
            comm_count[index] = getInt(value);
            set(ResDefine.Config.COMM_COUNT_KEY + index, comm_count[index]);
        }
    }

    public void setCurrentLevel(int cLevel){
        current_level = cLevel;
    }

    /**
     * Sets the deadline to the next midnight, masks it, stages it and commits synchronously.
     */
    public void setDailyLastTime()
    {
        daily_nextday = getNextDayTime() ;
        daily_nextday = daily_nextday ^ randomKey;
        set(ResDefine.Config.GET_NEXTDAY_KEY, daily_nextday);
        save();
    }

    /**
     * Java shifts by index modulo 32, so index 32 would target bit 0. It returns true only the
     * first time a task bit is set; the write is staged.
     */
    public boolean setDailyTaskGetIndex(int index){//获取每日任务
        boolean ret = false;
        if(index < 0){
            Debug.loge("RACE_USERDATA_ERROR", "每日任务任务数组越界");
        }else{
            if((daily_task_taskgetindex & (1 << index)) <= 0){
                daily_task_taskgetindex = daily_task_taskgetindex | (1 << index);
                setOrgInt("daily_task_taskgetindex", daily_task_taskgetindex);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Sets the reward bit once, returning false if it is already set, and starts a background
     * commit.
     */
    public boolean setDailyTaskReward(int index) {//设置每日任务奖励
        boolean ret = false;
        if(index >= 0 && (daily_task_activereward & (1<<index)) <= 0){
            daily_task_activereward = daily_task_activereward | (1<<index);
            setOrgInt("daily_task_activereward", daily_task_activereward);
            ret = true;
            synSave(null);
        }
        return ret;
    }

    /**
     * Clears the flag and commits it in the background, so isFirstCG stays false after restart.
     */
    public void setFirstCG() {
        is_first_cg = false;
        set(ResDefine.Config.FIRST_CG_KEY, is_first_cg);
        synSave(null);
    }

    /**
     * Same as setFirstCG, for the first-launch flag.
     */
    public void setFirstLaunch(){
        is_first_launch = false;
        set(ResDefine.Config.FIRST_LAUNCH_KEY, is_first_launch);
        synSave(null);
    }

    /**
     * Same 31-bits-per-int set for game_teach, staged only.
     */
    public void setGameTeach(int index){
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < game_teach.length){
            game_teach[shiftgroup] = (1<<shiftbit) | game_teach[shiftgroup];
            setOrgInt(ResDefine.Config.GAME_TEACH_KEY + shiftgroup, game_teach[shiftgroup]);
        }
    }

    /**
     * Same 31-bits-per-int set for gift_buy, staged only.
     */
    public void setGiftBuyed(int index){
        int shiftgroup = index /31;
        int shiftbit = index % 31;
        if(shiftgroup >= 0 && shiftgroup < gift_buy.length){
            gift_buy[shiftgroup] = (1<<shiftbit) | gift_buy[shiftgroup];
            setOrgInt(ResDefine.Config.GIFT_BUY_KEY + shiftgroup, gift_buy[shiftgroup]);
        }
    }

    /**
     * Keeps only a strictly higher score and moves total_score by the difference; for example old
     * 120 and new 150 add 30. An out-of-range id returns false, because getLevelScore reports
     * Integer.MAX_VALUE. The write is staged only.
     */
    public boolean setLevelScore(int level_id, int score) {
        boolean ret = true;
        if (getLevelScore(level_id) >= score) {
            ret = false;
        }else{
            total_score -= getLevelScore(level_id);
            total_score += score;
            level_score[level_id] = score ^ randomKey;
            set(ResDefine.Config.LEVEL_SCORE_KEY + level_id, level_score[level_id]);
        }
        return ret;
    }

    /**
     * Accepts only a star value of at most 3 that beats the stored one. Going from 1 to 3 also
     * adds 1 to achievement statistic 0. The write is staged only.
     */
    public boolean setLevelStar(int stageid, int star)
    {
        boolean ret = true;
        if(!(star <= 3 && getStarOld(stageid) < star ) ){
            ret = false;
        }else{
            if(star == 3 && getStarOld(stageid) < 3){
                addAchiStatistics(0, 1);
            }
            star = Math.max(getStarOld(stageid), star);
            level_star[stageid] = star ^ randomKey;
            set(ResDefine.Config.LEVEL_STAR_KEY + stageid, level_star[stageid]);
        }
        return ret;
    }

    /**
     * Sets the given star-goal bit for the stage and returns true only if it was clear; the word
     * is staged with setOrgInt.
     */
    public boolean setLevelStarIndex(int stageid, int index){
        boolean ret = false;
        Debug.loge("Userdata::", "stageid::"+stageid+",,index::"+index);
        if( index >=0  && index < level_star_index.length ){
            if(( level_star_index[stageid] & (1 << index) ) <= 0 ){
                level_star_index[stageid] = level_star_index[stageid] | (1 << index);
                ret = true;
                setOrgInt(ResDefine.Config.LEVEL_STAR_INDEX_KEY+ stageid, level_star_index[stageid]);
            }
        }else{
            Debug.loge("RACE_USERDATA_ERROR", "关卡任务数组越界");
        }
        return ret;
    }

    /**
     * Wraps the slot with % 8 like the getters, then masks and stages the value.
     */
    public void setLuckLocation(int index, int value){
        index = index%8;
        if (index >= 0 && index < luck_location.length) {
            luck_location[index] = getInt(value);
            set(ResDefine.Config.LUCK_LOCATION_KEY + index, luck_location[index]);
        }
    }

    /**
     * Unlike setLuckLocation, there is no % 8 wrap here; a slot past the array is logged before
     * the write.
     */
    public void setLuckPool(int index, int value){
        if (index >= 0) {
            if (index >= luck_pool.length) {
                Debug.loge("RACE_USERDATA", "通用存储空间不足,需扩容");
            }
            luck_pool[index] = getInt(value);
            set(ResDefine.Config.LUCK_POOL_KEY + index, luck_pool[index]);
        }
    }

    /**
     * Stores the plain boolean; same logging for a slot past the array.
     */
    public void setLuckState(int index, boolean state){
        if (index >= 0) {
            if (index >= luck_state.length) {
                Debug.loge("RACE_USERDATA", "通用存储空间不足,需扩容");
            }
            luck_state[index] = state;
            set(ResDefine.Config.LUCK_STATE_KEY + index, luck_state[index]);
        }
    }

    /**
     * Masks and stages the draw type; the log line shows the decoded value to confirm the round
     * trip.
     */
    public void setLuckType(int index, int value){
        if (index >= 0) {
            if (index >= luck_type.length) {
                Debug.loge("RACE_USERDATA", "通用存储空间不足,需扩容");
            }
            luck_type[index] = getInt(value);
            Debug.logd("tar2_luck", "sindex:" + index + " type:" + value + " luck_type:" + getInt(luck_type[index]));
            set(ResDefine.Config.LUCK_TYPE_KEY + index, luck_type[index]);
        }
    }

    /**
     * Returns early when nothing changes; the setting is persisted only while
     * ConfigUtils.TAR2_CM_OFFICL is false.
     */
    public void setMusicEnable(boolean enable) {
        if(is_music_enable == enable) return;
        is_music_enable = enable;
        if(!ConfigUtils.TAR2_CM_OFFICL) {
            set(ResDefine.Config.SOUND_CONFIG, is_music_enable);
            synSave(null);
        }
    }

    /**
     * Records the slot and keeps the smaller of the stored best and the new score; stored 62000
     * with score 58000 gives 58000. Nothing is written until checkCombatVsResult runs.
     */
    public void setNowScore(int id , long score){
        now_id = id;
        now_score = getCombatVsResult(id);
        if(getCombatVsResult(id) > score){
            now_score = score;
        }
    }

    /**
     * Applies only the disk mask; use this for fields held plain in memory, and set(String, int)
     * for masked ones.
     */
    public void setOrgInt(String key, int value) {
        editor.putInt(key, value^saveKey);
    }

    /**
     * Increments by one and starts a background commit; false for a stage out of range.
     */
    public boolean setStagePlayCount(int stageid) {
        boolean ret = true;
        if (stageid >= 0 && stageid < stage_play_count.length) {
            int count = getStagePlayCount(stageid);
            count = count + 1;
            stage_play_count[stageid] = count ^ randomKey;
            set(ResDefine.Config.STAGE_PLAY_COUNT + stageid, stage_play_count[stageid]);
            synSave(null);
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Masks and stages a long slot shared by timers and the combat tables; a slot past the array
     * is logged before the write.
     */
    public void setTimeCount(int index, long value){
        if (index >= 0) {
            if (index >= comm_time_count.length) {
                Debug.loge("RACE_USERDATA", "通用时间计数器存储空间不足,需扩容");
            }
            comm_time_count[index] = value ^ randomKey;
            set(ResDefine.Config.COMM_TIME_COUNT_KEY+ index, comm_time_count[index]);
        }
    }

    /**
     * Masks the plain value and stages it; the arena and user setters below follow the same
     * pattern and do not commit.
     */
    public void setUserArena(int value) {
        user_arena = getInt(value);
        set(ResDefine.Config.USER_ARENA_KEY, user_arena);
    }

    public void setUserAvatar(int value){
        user_avatar = getInt(value);
        set(ResDefine.Config.USER_AVATAR_KEY, user_avatar);
    }

    /**
     * The name is stored plain.
     */
    public void setUserName(String value){
        user_name = value;
        set(ResDefine.Config.USER_NAME_KEY, user_name);
    }

    public void setUserRank(int value){
        user_rank = getInt(value);
        set(ResDefine.Config.USER_RANK_KEY, user_rank);
    }

    public void setVSCarId(int value){
        arena_vs_car = getInt(value);
        set(ResDefine.Config.VS_ARENA_CAR_KEY, arena_vs_car);
    }

    public void setVSMain(int value){
        arena_vs_main = getInt(value);
        set(ResDefine.Config.VS_ARENA_MAIN_KEY, arena_vs_main);
    }

    /**
     * The opponent name is stored plain.
     */
    public void setVSName(String value){
        arena_vs_name = value;
        set(ResDefine.Config.VS_ARENA_NAME_KEY, arena_vs_name);
    }

    public void setVSSec(int value){
        arena_vs_sec = getInt(value);
        set(ResDefine.Config.VS_ARENA_SEC_KEY, arena_vs_sec);
    }

    /**
     * Runs load on a new thread and reports 0 to the callback on that thread, not the caller's.
     */
    public void synLoad(final Callback callback) {
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                load();
                if (callback != null) callback.onFinish(0);
            }
        }).start();
    }

    /**
     * Starts a new thread for each call; because save holds the object lock, overlapping calls
     * commit one after another.
     */
    public void synSave(final Callback callback) {
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                save();
                if (callback != null) callback.onFinish(0);
            }
        }).start();
    }

    /**
     * Sets the bit, counts it in statistic 4 and selects the car; that selection's synchronous
     * commit also writes the unlock bit staged just before. It returns false if the car is already
     * unlocked.
     */
    public boolean unlockCar(int index){
        boolean ret = true;
        if(!isCarUnlocked(index)) {
            setUnlockedCar(getUnlockedCar() | (1 << index));
            addAchiStatistics(4, 1);
            selectCar(index);
        }else{
            ret = false;
        }
        return ret;
    }

    public boolean unlockVip(){
        vip_index += 1;
        boolean ret = false;
        if(vip_index  >= 0){
            vip_index = vip_index ^ randomKey;
            set(ResDefine.Config.VIP_KEY, vip_index);
            ret = true;
            save();
        }
        return ret;
    }
    
    /**
     * Adds one to the current byte. A car index out of range yields -1, and the write then ignores
     * that index; level 255 becomes 0 through the 0xFF mask.
     */
    public void upgradeCarLevel(int carIndex, int typeindex){
        int level = getCarUpgradeLevel(carIndex, typeindex);
        setCarUpgradeLevel(carIndex, typeindex, level+1);
    }
}
