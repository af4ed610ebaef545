/*
 * Holds one daily-task gift row built by create from a table reader. Rows sort by state first and
 * then by id.
 */
package com.raldador.race.data;

import com.raldador.tools.XDReader;

public class DailyTasksGiftInfo implements Comparable<DailyTasksGiftInfo> {
    public int id;
    private int gift_type;
    private int count;
    private int target;
    public int state;

    public DailyTasksGiftInfo() {
    }

    /**
     * Reads id, gift type, count and target in that column order, then calls fresh.
     */
    public static DailyTasksGiftInfo create(XDReader reader) {
        DailyTasksGiftInfo task = new DailyTasksGiftInfo();
        task.id = reader.readInt();
        task.gift_type = reader.readInt();
        task.count = reader.readInt();
        task.target = reader.readInt();
        task.fresh();
        return task;
    }

    @Override
    public int compareTo(DailyTasksGiftInfo another) {
        // Subtraction orders correctly while the values stay small enough not to overflow int.
        if (this.state == another.state) {
            // id小的在前面
            return this.id - another.id;
        } else {
            // state小的在前面
            return this.state - another.state;
        }

    }

    public void fresh() {

    }

    public boolean getAchi() {
        return false;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return the gift_type
     */
    public int getGiftType() {
        return gift_type;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the target
     */
    public int getTarget() {
        return target;
    }
}
