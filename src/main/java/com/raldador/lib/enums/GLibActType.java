/*
 * Codes for the type of a reported player action; the only one, code 1, is a level run.
 */
package com.raldador.lib.enums;

/**
 * 上报的玩家行为类型
 */
public enum GLibActType {
    ACTTYPE_CHUANGGUAN(1)  // 闯关
    ;
    private int type;

    private GLibActType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
