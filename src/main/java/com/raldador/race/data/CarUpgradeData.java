/*
 * Loads a car's upgrade table and answers questions about upgrade rows from the per-kind levels
 * stored in UserData. Each of the four upgrade kinds maps to an array of CarAttrData rows indexed
 * by level. A row holds a four-slot stat vector, the ids of the slots it sets and a cost.
 * total_attr caches the sum of the current rows, and freshTotalAttr rebuilds it after construction
 * and after each level change.
 */
package com.raldador.race.data;

import android.util.SparseArray;

import com.raldador.tools.Debug;
import com.raldador.tools.StringUtils;
import com.raldador.tools.XDReader;

public class CarUpgradeData {

    public static final int UPGRADE_ENGINE = 0;
    public static final int UPGRADE_WHEEL = 1;
    public static final int UPGRADE_GAS = 2;
    public static final int UPGRADE_DRIVE = 3;

    /**
     * Shared zero vector returned when a row is missing, so a caller writing into it would change
     * what later callers get.
     */
    public static final float[] EMPTY_FLOAT = new float[]{0, 0, 0, 0};

    int car_id = -1;

    CarAttrData total_attr = new CarAttrData();

    boolean need_update = false;

    int levelup_num = 0;

    /**
     * The key is the upgrade kind, and the value holds that kind's rows indexed by level.
     */
    SparseArray<CarAttrData[]> attr_map = new SparseArray<CarAttrData[]>(4);

    public CarUpgradeData(int car_id, String fname, int levelup_num) {
        this.car_id = car_id;
        this.levelup_num = levelup_num;
        fname = "data/" + fname;
        XDReader reader = XDReader.create(fname);

        if (reader == null) {
            new Exception("傻叉策划填错车辆表了").printStackTrace();
            int i = 1 / 0 + 1;

        }
        // Each record is one upgrade kind: its index, slot ids, two value lists and a cost list,
        // read in that order.
        for (int i = 0; i < reader.getRecordCount(); i++) {
            int attr_idx = reader.readInt();
            String attr_ids = reader.readString();
            int[] attr_ids_arr = StringUtils.Str2IntArray(attr_ids);
            String data_1 = reader.readString();
            String data_2 = reader.readString();
            float[] data_1_arr = StringUtils.Str2FloatArray(data_1);
            float[] data_2_arr = StringUtils.Str2FloatArray(data_2);

            String cost_str = reader.readString();
            int[] cost = StringUtils.Str2IntArray(cost_str);

            // Levels beyond the shortest of the three lists are dropped, so lists of 6, 6 and 5
            // entries give 5 levels.
            int l = Math.min(data_2_arr.length, data_1_arr.length);
            l = Math.min(cost.length, l);
            CarAttrData[] array = new CarAttrData[l];

            for (int j = 0; j < array.length; j++) {
                float f[] = new float[]{0, 0, 0, 0};
                // The first two ids choose the slots and must each be 0 to 3. The scaling matches
                // CarInfo's loader: a gas value of 36 becomes 0.01 and an engine value of 50
                // becomes 0.5.
                f[attr_ids_arr[0]] = data_1_arr[j];
                f[attr_ids_arr[1]] = data_2_arr[j];
                f[UPGRADE_GAS] /= 3600.0f;
                f[UPGRADE_ENGINE] *= 0.01f;
                f[UPGRADE_DRIVE] /= 3600.0f;
                array[j] = new CarAttrData(f);
                array[j].setAttrIDs(attr_ids_arr);
                array[j].cost = cost[j];
            }
            attr_map.append(attr_idx, array);
        }
        freshTotalAttr();
    }

    private void freshTotalAttr() {
        // Reset first, or each refresh would add the rows on top of the old sum.
        total_attr.reset();
        UserData data = UserData.instance();
        for (int i = 0; i < 4; i++) {
            int level = data.getCarUpgradeLevel(car_id, i);
            if (car_id == 1) {
                Debug.loge("freshTotalAttr::level", level + ",," + "id::" + i);
            }
            CarAttrData attrd = getCarAttrData(i, level);
            if (attrd != null) {
                total_attr.add(attrd);
            }
        }
    }

    private CarAttrData getCarAttrData(int idx, int level) {
        CarAttrData[] datas = attr_map.get(idx);
        // 级别同时受表格长度和 levelup_num 限制
        if (datas != null && ((level >= 0 && level < datas.length) && (level <= levelup_num))) {
            return datas[level];
        } else {
            return null;
        }
    }

    public void eraseUpgrade() {
        UserData data = UserData.instance();
        data.eraseUpgradeCarLevel(car_id);
        data.lockCar(car_id);
        GameConfig config = GameConfig.instance();
        data.addGold(config.carTypes.get(car_id).getSalePrice());
        // Refreshed last, after UserData levels are cleared, so the totals fall back to level 0
        // rows.
        freshTotalAttr();
    }

    public float[] getCurAttr(int idx) {
        CarAttrData attr = getCurAttrData(idx);
        if (attr != null) {
            return attr.getAttrs();
        }
        return EMPTY_FLOAT;
    }

    public CarAttrData getCurAttrData(int idx) {
        UserData data = UserData.instance();
        return getCarAttrData(idx, data.getCarUpgradeLevel(car_id, idx));
    }

    public float[] getDeltaForNextLevel(int idx) {
        UserData data = UserData.instance();
        int level = data.getCarUpgradeLevel(car_id, idx);
        float[] f = new float[]{0, 0, 0, 0};
        float cur[] = new float[]{0, 0, 0, 0};
        float next[] = new float[]{0, 0, 0, 0};
        CarAttrData curData = getCarAttrData(idx, level);
        CarAttrData nextData = getCarAttrData(idx, level + 1);
        // Returns the zero vector when either row is missing, which includes the top level.
        if (nextData == null || curData == null) {
            return f;
        }
        cur = curData.getAttrs();
        next = nextData.getAttrs();
        for (int i = 0; i < cur.length; i++) {
            f[i] = next[i] - cur[i];
        }
        return f;
    }

    public float[] getNextAttr(int idx) {
        CarAttrData attr = getNextAttrData(idx);
        if (attr != null) {
            return attr.getAttrs();
        }
        return EMPTY_FLOAT;
    }

    public CarAttrData getNextAttrData(int idx) {
        UserData data = UserData.instance();
        return getCarAttrData(idx, data.getCarUpgradeLevel(car_id, idx) + 1);
    }

    public int getNextLevelCost(int idx) {
        UserData data = UserData.instance();
        // The cost sits on the current-level row, so level 0's cost pays for level 1; the result
        // is 0 when there is no row.
        CarAttrData attr_data = getCarAttrData(idx, data.getCarUpgradeLevel(car_id, idx));
        if (attr_data != null) {
            return attr_data.cost;
        }
        return 0;
    }

    public float[] getTotalAttr() {
        return total_attr.getAttrs();
    }

    public int getUpgradeLevel() {
        UserData data = UserData.instance();
        int level = 0;
        for (int i = 0; i < 4; i++) {
            // Sum over all four kinds, compared with CarInfo.getMaxUpgradeLevel.
            level += data.getCarUpgradeLevel(car_id, i);
        }
        return level;
    }

    public boolean hasNextLevel(int idx) {
        UserData data = UserData.instance();
        CarAttrData attr = getCarAttrData(idx, data.getCarUpgradeLevel(car_id, idx) + 1);
        return (attr != null);
    }

    public boolean upgrade(int idx) {
        UserData data = UserData.instance();
        boolean f = false;
        // Gold is checked only when a next row exists, and the level is raised, saved and
        // refreshed only after addGold returns true.
        if (hasNextLevel(idx) && data.addGold(-getNextLevelCost(idx))) {
            data.upgradeCarLevel(car_id, idx);
            data.save();
            freshTotalAttr();
            f = true;
        }
        return f;
    }

    public boolean upgradeFree(int idx) {
        UserData data = UserData.instance();
        // Raises the level until no next row exists, then saves once.
        while (hasNextLevel(idx)) {
            data.upgradeCarLevel(car_id, idx);
            Debug.loge("UpgradeFree","carID:"+car_id+" type:"+idx+" getCarUpgradeLevel:"+data.getCarUpgradeLevel(car_id, idx));
        }
        data.save();
        freshTotalAttr();
        Debug.loge("UpgradeFree","carID:"+car_id+" type:"+idx+" getCarUpgradeLevel:"+data.getCarUpgradeLevel(car_id, idx));
        return true;
    }
}
