/*
 * Codes for the outcome of a reported player action: 1 means the level was passed and 2 means it
 * was lost.
 */
package com.raldador.lib.enums;

/**
 * 上报的玩家行为子类型
 */
public enum GLibActSubType {
    ACTSUBTYPE_CHUANGGUAN_PASS(1),  // 过关
    ACTSUBTYPE_CHUANGGUAN_LOSE(2)   // 失败
    ;
    private int type;

    private GLibActSubType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
