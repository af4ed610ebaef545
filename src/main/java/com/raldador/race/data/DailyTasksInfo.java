/*
 * Holds one daily task built by create from a table reader, with name, type, target, reward count
 * and opening level. Tasks sort by state and then by id. setState computes a state from current
 * and target, and isAchieved reads the stored state.
 */
package com.raldador.race.data;

import com.raldador.tools.XDReader;

public class DailyTasksInfo implements Comparable<DailyTasksInfo> {
    public int id;
    private String task_name;
    private String explanation;
    private int task_type;
    private int target;
    private int current;
    private int count;
    private int open_level;
    public int state;

    /*任务状态*/
    private static final int state_getting = 0;
    /**
     * state_getting is 0 and state_doing is 1, so in compareTo tasks with state 0 sort before
     * tasks still in progress.
     */
    private static final int state_doing = 1;

    public DailyTasksInfo() {
    }

    /**
     * Reads columns in this order, then calls fresh.
     */
    public static DailyTasksInfo create(XDReader reader) {
        DailyTasksInfo task = new DailyTasksInfo();
        task.id = reader.readInt();
        task.task_name = reader.readString();
        task.explanation = reader.readString();
        task.task_type = reader.readInt();
        task.target = reader.readInt();
        task.count = reader.readInt();
        task.open_level = reader.readInt();
        task.fresh();
        return task;
    }

    @Override
    public int compareTo(DailyTasksInfo another) {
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
     * @return the current
     */
    public int getCurrent() {
        return current;
    }

    /**
     * @return the explanation
     */
    public String getExplanation() {
        return explanation;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the open_level
     */
    public int getOpenLevel() {
        return open_level;
    }

    /**
     * @return the target
     */
    public int getTarget() {
        return target;
    }

    /**
     * @return the task_name
     */
    public String getTaskName() {
        return task_name;
    }

    /**
     * @return the task_type
     */
    public int getTaskType() {
        return task_type;
    }

    public boolean isAchieved() {
        // True for any stored state other than 1.
        return this.state != state_doing ? true : false;
    }

    public int setState() {
        // Returns the state without storing it. With current 3 and target 5 it returns 1; with 5
        // and 5 it returns 0.
        return (this.current < this.target) ? state_doing : state_getting;
    }
}
