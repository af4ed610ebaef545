/*
 * Describes one car. The constructor reads a fixed sequence of table columns, rescales the speed
 * values and builds a CarUpgradeData from a named attribute file. The display getters turn upgrade
 * rows back into integer stat values by adding the car's base stats. applyAttr and applyTryAttr
 * change the stored physics values in place. Upgrade levels are kept in UserData under the car id,
 * and both CarInfo and CarUpgradeData read them through UserData.instance().
 */
package com.raldador.race.data;

import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

public class CarInfo {
    public int id;
    public String name;
    public int level;//车的等级

    public String carName;
    public String object;
    public String texture;
    public float maxSpeed;//初始的最高速度
    public float accSpeed;//初始的加速度
    public float control;//初始的操作性
    public float speedAddition;
    public float scale;
    public float carWidth;
    public float carLength;
    public int cost = 0;//金币
    public String car_pic_index = null;
    /**
     * Copied from ConfigDebug.car_control_offset when the object is created, so later changes to
     * that static value do not reach existing cars.
     */
    public float offset = ConfigDebug.car_control_offset;
    public float offset_x = 0;
    public float offset_y = 0;
    public float offset_z = 0;
    //信息界面显示的图片（商店显示的是原图）
    public String beyondPic = null;
    //升级
    //主界面显示的内容
    private int unlock_level = 100; //解锁等级
    private int sale_price = 0; //出售定义的金币
    private int b_sale = 0; //是否可以出售
    //主界面显示的满级价格
    private int max_level_price = 50;
    //升级信息
    public int levelup_num = 0;
    public CarUpgradeData data = null;

    /**
     * The constructor divides maxSpeed and speedAddition by this, and getIntValue multiplies by it
     * for display; CarUpgradeData divides its gas and drive rows by the same 3600.
     */
    private static final float speed_multi = 3600.0f;

	public static final int LEVEL_C = 0;
	public static final int LEVEL_B = 1;
	public static final int LEVEL_A = 2;
	public static final int LEVEL_S = 3;

    public static final int MAX_ACC_SPEED = 0;
    public static final int MAX_NOS_SPEED = 1;
    public static final int MAX_SPEED = 2;
    public static final int MAX_DRIFT_SPEED = 3;

    /**
     * 40 degrees in radians, about 0.698.
     */
    public float driftTargetAngle = 40 * (float) Math.PI / 180f;

    public float gasFactorPlayer = 1.2f;
    public float accFactorPlayer = 1.1f;
    public float gasReleasePlayer = 5f;

    public float driftSpeedFactor = 1f;

    private int role_id = -1;

    public CarInfo() {
    }

    /**
     * Reads fields strictly in table column order, so adding or moving one read shifts every later
     * field. For example, a stored max speed of 180 becomes 0.05 and an acceleration of 50 becomes
     * 0.5.
     */
    public CarInfo(XDReader reader) {
        this.id = reader.readInt();
        this.name = reader.readString();
        this.level = reader.readInt();
        this.carName = reader.readString();
        this.object = reader.readString();
        this.texture = reader.readString();
        this.maxSpeed = reader.readFloat() / CarInfo.speed_multi;
        this.accSpeed = reader.readFloat() / 100.0f;
        this.control = reader.readFloat();
        this.speedAddition = reader.readFloat() / CarInfo.speed_multi;
        this.scale = reader.readFloat();
        this.carWidth = reader.readFloat();
        this.carLength = reader.readFloat();
        this.cost = reader.readInt();
        this.car_pic_index = reader.readString();
        this.offset_x = reader.readFloat();
        this.offset_y = reader.readFloat();
        this.offset_z = reader.readFloat();
        String car_attr_info = reader.readString();
        //道具和信息界面显示的图片名字
        this.beyondPic = reader.readString();
        //升级次数
        this.levelup_num = reader.readInt();
        // The attribute file named in the column read above is opened here, before the remaining
        // columns are read.
        this.data = new CarUpgradeData(this.id, car_attr_info, this.levelup_num);
        this.unlock_level = reader.readInt();
        this.sale_price = reader.readInt();
        this.max_level_price = reader.readInt();
        this.b_sale = reader.readInt();
        this.role_id = reader.readInt();
    }

    /**
     * Converts one slot of a four-slot stat vector into a display integer: slot 0 times 10000,
     * slot 2 times 3600, slot 1 from slot 3 times 3600, and slot 3 as slot 1 times the integer for
     * slot 2. With f = {0.05, 1.2, 0.06, 0.01} this gives 500, 36, 216 and (int)(1.2*216) = 259.
     */
    private int getIntValue(float[] f, int idx) {
        int ret = 0;
        switch (idx) {
            case 0:
                ret = (int) (f[idx] * 10000);
                break;
            case 1:
                ret = (int) (f[3] * CarInfo.speed_multi);
                break;
            case 2:
                ret = (int) (f[idx] * CarInfo.speed_multi);
                break;
            case 3:
                ret = (int) (f[1] * getIntValue(f, 2));
                break;
        }

        return ret;
    }

    /**
     * Writes by slot index, so f may have at most four entries.
     */
    private int[] getIntValue(float[] f) {
        int[] ret = new int[4];
        for (int i = 0; i < f.length; i++) {
            ret[i] = getIntValue(f, i);
        }
        return ret;
    }

    /**
     * Adds the base stats to an upgrade vector in place, so callers pass a copy; the wheel slot
     * gets accFactorPlayer rather than a table value.
     */
    private float[] preAdd(float[] f) {
        f[CarUpgradeData.UPGRADE_DRIVE] += speedAddition;
        f[CarUpgradeData.UPGRADE_GAS] += maxSpeed;
        f[CarUpgradeData.UPGRADE_ENGINE] += accSpeed;
        f[CarUpgradeData.UPGRADE_WHEEL] += accFactorPlayer;
        return f;
    }

    /**
     * Adds the summed upgrade vector onto the base stats. Each call adds the vector again, so
     * repeated calls stack. The wheel slot goes to gasFactorPlayer.
     */
    public void applyAttr() {
        if (data != null) {
            float[] f = data.getTotalAttr();
            maxSpeed += f[CarUpgradeData.UPGRADE_GAS];
            accSpeed += f[CarUpgradeData.UPGRADE_ENGINE];
            gasFactorPlayer += f[CarUpgradeData.UPGRADE_WHEEL];
            speedAddition += f[CarUpgradeData.UPGRADE_DRIVE];
        }
    }

    /**
     * Scales four stats by 1.4 when upgrade data exists, so maxSpeed 0.05 becomes 0.07. Like
     * applyAttr it works in place, and repeated calls stack.
     */
    public void applyTryAttr() {
        if (data != null) {
            maxSpeed *= 1.4;
            accSpeed *= 1.4;
            gasFactorPlayer *= 1.4;
            speedAddition *= 1.4;
        }
    }

    /**
     * The copy shares the same CarUpgradeData object, so level changes made through either one
     * show in both. Unlock level, sale values, role id and picture index keep their defaults in
     * the copy.
     */
    @Override
    public CarInfo clone() {
        CarInfo car = new CarInfo();
        car.id = this.id;
        car.name = this.name;
        car.level = this.level;
        car.carName = this.carName;
        car.object = this.object;
        car.texture = this.texture;
        car.maxSpeed = this.maxSpeed;
        car.accSpeed = this.accSpeed;
        car.control = this.control;
        car.speedAddition = this.speedAddition;
        car.scale = this.scale;
        car.carWidth = this.carWidth;
        car.carLength = this.carLength;
        car.cost = this.cost;
        car.offset_x = offset_x;
        car.offset_y = offset_y;
        car.offset_z = offset_z;
        car.data = this.data;
        car.beyondPic = this.beyondPic;
        return car;
    }

    /**
     * Copies the same fields as clone except the upgrade data, so data stays null and methods that
     * go through data must not be called on the result.
     */
    public CarInfo cloneWithLevel(int car_level) {
        CarInfo car = new CarInfo();
        car.id = this.id;
        car.name = this.name;
        car.level = this.level;
        car.carName = this.carName;
        car.object = this.object;
        car.texture = this.texture;
        car.maxSpeed = this.maxSpeed;
        car.accSpeed = this.accSpeed;
        car.speedAddition = this.speedAddition;
        car.control = this.control;
        car.scale = this.scale;
        car.carWidth = this.carWidth;
        car.carLength = this.carLength;
        car.cost = this.cost;
        car.offset_x = offset_x;
        car.offset_y = offset_y;
        car.offset_z = offset_z;
        car.beyondPic = this.beyondPic;
        return car;
    }

    public void eraseUpgrade() {
        // Resets the levels, locks the car and refunds its sale price through CarUpgradeData.
        this.data.eraseUpgrade();
    }

    public int getAttrMaxLevel() {
        return this.levelup_num;
    }

    // 获取信息界面显示的图片
    public String getBeyondPic() {
        return this.beyondPic;
    }

    // 获取车辆等级
    public int getCarGrade() {
        // Ones digit of level, so level 23 gives grade 3; needRMB uses the tens digit.
        return (level % 10);
    }

    // 获取车辆名字
    public String getCarName() {
        return this.name;
    }

    // 车辆名字图
    public String getCarNamePic() {
        return this.carName;
    }

    public int getCurrentLevel(int whatLevel) {
        // whatLevel is the upgrade kind, 0 to 3 as in the CarUpgradeData.UPGRADE_* constants.
        return UserData.instance().getCarUpgradeLevel(this.id, whatLevel);
    }

    /**
     * Copies the row for the current level, adds the base stats and fills only the slots named by
     * the row's attribute ids. The other slots stay 0, and all four stay 0 when no row exists.
     */
    public int[] getCurrentValue(int whatLevel) {
        int[] ret = new int[4];
        CarAttrData data = this.data.getCurAttrData(whatLevel);
        if (data != null) {
            float[] f = data.getAttrs().clone();
            f = preAdd(f);
            int[] idx = data.getAttrIDs();
            for (int i = 0; i < idx.length; i++) {
                if (idx[i] >= 0) {
                    ret[idx[i]] = getIntValue(f, idx[i]);
                }
            }
        }
        return ret;
    }

    public int[] getDeltaValue(int whatLevel) {

        // Next-level display values minus current ones, floored at 0. At the top level the next
        // values are all 0, so the result is all 0.
        int[] d = getCurrentValue(whatLevel);
        int[] d1 = getNextValue(whatLevel);
        for (int i = 0; i < d.length; i++) {
            d1[i] = d1[i] - d[i];
            if (d1[i] < 0) {
                d1[i] = 0;
            }
        }
        Debug.logd("RACE_CARINFO", "car_id:" + this.id + " attr_type:" + whatLevel + "[" + d1[0]
                + d1[1] + d1[2] + d1[3] + "]");
        return d1;
    }

    // 获取该车能同任务状态的人物ID
    public int getMatchRoleId() {
        return this.role_id;
    }

    public int getMaxLevelPrice() {
        return this.max_level_price;
    }

    public int getMaxUpgradeLevel() {
        // Four upgrade kinds, each capped at levelup_num; 5 gives 20, which isMaxLevel compares
        // with the summed level.
        return this.getAttrMaxLevel() * 4;
    }

    public int[] getNextValue(int whatLevel) {
        int[] ret = new int[4];
        CarAttrData data = this.data.getNextAttrData(whatLevel);
        if (data != null) {
            float[] f = data.getAttrs().clone();
            f = preAdd(f);
            int[] idx = data.getAttrIDs();
            for (int i = 0; i < idx.length; i++) {
                if (idx[i] >= 0) {
                    ret[idx[i]] = getIntValue(f, idx[i]);
                }
            }
        }
        return ret;
    }

    public int getSalePrice() {
        return this.sale_price;
    }

    public int[] getTotalAttrs() {
        // Copied before preAdd so the cached total vector is not changed.
        float[] f = data.getTotalAttr().clone();
        f = preAdd(f);
        return getIntValue(f);
    }

    // 获取解锁等级
    public int getUnlockLevel() {
        return this.unlock_level;
    }

    public int getUpgradeCost(int whatLevel) {
        // The cost is stored on the current-level row and is the price of reaching the next level.
        return this.data.getNextLevelCost(whatLevel);
    }

    public int getUpgradeLevel() {
        return this.data.getUpgradeLevel();
    }

    public boolean isAttrMax(int whatLevel) {
        return this.getCurrentLevel(whatLevel) >= this.getAttrMaxLevel() ? true : false;
    }

    public boolean isMaxLevel() {
        return this.getUpgradeLevel() >= this.getMaxUpgradeLevel() ? true : false;
    }

    /**
     * 是否可出售
     */
    public boolean isSale() {
        boolean b_sale = true;
        // Only the table value 1 makes a car sellable.
        if (this.b_sale == 1) {
            b_sale = true;
        } else {
            b_sale = false;
        }
        return b_sale;
    }

    public boolean isUnlocked() {
        return UserData.instance().isCarUnlocked(id);
    }

    public boolean needRMB() {
        // True when the tens digit of level is above 1: 23 gives 2 and true, 15 gives 1 and false.
        int n = level / 10;
        return n > 1;
    }

    public void setUpgradeInfo(ArrayList<AttributeExt> vec) {

    }

    @Override
    public String toString() {
        return "CarInfo [id=" + id + ", name=" + name + ", level=" + level + ", carName="
                + carName + ", texture=" + texture + ", maxSpeed=" + maxSpeed + ", accSpeed="
                + accSpeed + ", control=" + control + ", speedAddition=" + speedAddition + "]";
    }

    public boolean upgrade(int whatLevel) {
        boolean f = true;
        // Checks levelup_num here first; CarUpgradeData then checks that a next row exists and
        // charges gold. Either failure returns false.
        if (this.getCurrentLevel(whatLevel) < this.getAttrMaxLevel()) {
            Debug.loge("upgrade", "" + whatLevel);
            f = this.data.upgrade(whatLevel);
        } else {
            f = false;
        }
        return f;
    }

    public boolean upgradeToMax() {
        boolean f = true;
        // Raises each of the four kinds through upgradeFree without charging gold.
        for (int i = 0; i < 4; i++) {
            this.data.upgradeFree(i);
        }
        return f;
    }
}
