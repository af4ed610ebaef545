/*
 * Maps a numeric reporting channel ID to an enum constant, and each constant carries the
 * GLibPayType used for that channel, with several channels sharing MIX. Callers turn a raw ID into
 * a constant with parse and then read the pay type from it.
 */
package com.raldador.lib.enums;

/**
 * 上报时渠道
 * 1 CM（中移动），2 CU（中国联通），3 CT（中国电信），6 SINA（新浪），5 MM（Mobile MM），7 ThreeSixZero（360） 8 HUAWEI（华为），9 SNS_CT（电信应用商城），10 HuiZhiGame（汇智游戏），11 OP（欧朋），12 DKOO（多酷），13 MMW（Mobile MM Web支付），14 CTEstore（电信的应用商店）
 * 
 *
 */
public enum GLibAppFor {
    CHINAMOBILE(1, GLibPayType.CM),
    CHINAUNICOM(2, GLibPayType.CU),
    CHINATELECOM(3, GLibPayType.CT),
    TENCENT(4, GLibPayType.QQ),
    CHINAMOBILEMM(5, GLibPayType.MM),
    SINA(6, GLibPayType.MIX),
    THREESIXZERO(7, GLibPayType.MIX),
    HUAWEI(8, GLibPayType.MIX),
    CHINATELECOM_SNS(9, GLibPayType.CT),
    HUIZHIGAME(10, GLibPayType.MIX),
    OP(11, GLibPayType.MIX),
    DKOO(12, GLibPayType.MIX),
    CHINAMOBILEMMW(13, GLibPayType.MMW),
    CTESTORE(14, GLibPayType.CTE),
    BDUSTORE(15, GLibPayType.BDU),
    BDU_MIX(16, GLibPayType.MIX),
    QIHOO(17, GLibPayType.MIX),
    UC(18, GLibPayType.UC),
    KUGOU(19, GLibPayType.MIX),
    PP(20, GLibPayType.MIX),
    BDU_MOBADS(21, GLibPayType.MIX),
    BDUSTORE_MOBADS(22, GLibPayType.BDU_MOBADS),
    OPPO(23, GLibPayType.OPPO),
    A4399(24, GLibPayType.A4399),
    OTHER(999, GLibPayType.MIX)
    ;
    private static final int OTHERCHANNELID = 999;
    /**
     * Set from the constructor argument; this is the value parse compares against.
     */
    private int channelId;
    private GLibPayType payType;
    
    private GLibAppFor(int channelId, GLibPayType payType) {
        this.channelId = OTHERCHANNELID;
        this.channelId = channelId;
        this.payType = payType;
    }
    
    /**
     * Linear scan over values() where the first match wins; an ID with no constant falls back to
     * OTHER, so parse(24) gives A4399 while parse(50) gives OTHER, the same as parse(999). Never
     * returns null.
     */
    public static GLibAppFor parse(int channelId) {
        GLibAppFor appFor = OTHER;
        for (GLibAppFor af : GLibAppFor.values()) {
            if (af.getChannelId() == channelId) {
                appFor = af;
                break;
            }
        }
        return appFor;
    }

    public int getChannelId() {
        return channelId;
    }

    public GLibPayType getPayType() {
        return payType;
    }
}
