/*
 * Numeric payment-method codes with a lookup from code to constant; the codes are not in
 * declaration order, and 4 and 15 have no constant.
 */
package com.raldador.lib.enums;

/**
 * 支付方式
 * 
 *
 */
public enum GLibPayType {
    CM(1),
    CU(2),
    CT(3),
    MM(5),
    MMW(6),
    CTE(7),
    QQ(8),
    BDU(9),
    ALIPAY(10),
    WECHAT(11),
	BDU_MOBADS(13),
	UC(12),
	OPPO(16),
	A4399(17),
    MIX(100),
    NOTGLIB(14)
    ;
    private int type = 1;
    
    private GLibPayType(int type) {
        this.type = type;
    }
    
    /**
     * Unknown codes fall back to CM, so parse(15) returns CM just as parse(1) does.
     */
    public static GLibPayType parse(int type) {
        GLibPayType payType = CM;
        for (GLibPayType pt : GLibPayType.values()) {
            if (pt.getType() == type) {
                payType = pt;
                break;
            }
        }
        return payType;
    }
    
    public int getType() {
        return type;
    }
    
}
