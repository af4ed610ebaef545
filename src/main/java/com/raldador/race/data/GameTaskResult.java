/*
 * Mutable record of one race's outcome, filled in field by field. It holds whether the race was
 * passed, the rank and finish time, counters for pickups, missiles, destroyed cars, stunts and
 * nitro use, the three chosen task indexes, and reward and ranking fields. The defaults describe
 * an unfinished race: not passed, rank 7, time 600000, and -1 for level, ranks, car and star
 * values.
 */
package com.raldador.race.data;

public class GameTaskResult
{
    public boolean passGame = false;            //是否完成比赛
    public int rank = 7;                        //比赛排名
    public int passGameTime = 600000;           //比赛完成时间
    
    
    public int getGoldNum = 0;                  //获得金币数
    public int getSpeedItem = 0;                //获得加速装备
    public int getItemBox = 0;                  //获得道具箱
    public int useMissileNum = 0;               //使用导弹次数
    public int holdMissileNum = 0;              //持有导弹次数如果次数大于1，则算成拿满导弹
    public int destoryCar = 0;                  //摧毁敌人车辆数
    public int perfectDriveNum = 0;             //完美生存次数
    public int flyRotateNum = 0;                //空中旋转次数
    public int perfectDrift = 0;                //完美漂移次数
    public int cangqiongNum = 0;                //使用苍穹次数
    public int useGas = 0;                      //使用氮气值
    public boolean passDestoryGame = false;     //完全摧毁比赛无一车辆成功
    
    /**
     * Always three slots, zero-filled until assigned.
     */
    public int[] taskIndexs = new int[3];       //随机到的关卡任务索引
    
    
    
    public int gold = 0;
    public boolean showBeyond = false;     //是否超过好友
    public boolean newRecord = false;      //是否是最高记录
    public int score = 0;                          // 分数关卡的分数
    public boolean is_first_pass = false;       // 关卡是否首次通过
    public int level = -1;                      //  关卡
    public int level_rank = -1;                 // 关卡排名
    public int car_id = -1;                     // 车辆ID
    public int superstar_exp = -1;				// 赛车手星级
    public int  npcdestroyNum =0;				// 摧毁 电脑车辆数量
    public int gameMode = 0;
    public int level_rank_old = -1;             //保存旧的关卡排名
}
