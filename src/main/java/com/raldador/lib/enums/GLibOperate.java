/*
 * Pairs each carrier with its numeric id and its GLibPayType; OTHER has id 0 and maps to
 * GLibPayType.MIX, while the others map to the type of the same name.
 */
package com.raldador.lib.enums;

/**
 * 运营商：CM（中国移动），CU（中国联通），CT（中国电信），OTHER（无法判断）
 */
public enum GLibOperate {
    CM(1, GLibPayType.CM),
    CU(2, GLibPayType.CU),
    CT(3, GLibPayType.CT),
    OTHER(0, GLibPayType.MIX)
    ;
    private int operId;
    private GLibPayType payType;

    private GLibOperate(int operId, GLibPayType payType) {
        this.operId = operId;
        this.payType = payType;
    }

    public int getOperId() {
        return operId;
    }

    public GLibPayType getPayType() {
        return payType;
    }
}
