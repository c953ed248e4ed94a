/*
 * Maps numeric payment source codes to payment kinds, with UNKNOWN as the fallback.
 */
package com.rt.fresh.payment.core;

/**
 * 支付来源编码
 */
public enum PayCode {
    UNKNOWN(0), // 未定义
	PAY_CODE_ALI(11), PAY_CODE_CASHCARD(14), PAY_CODE_WECHAT(20);

    private int code;

    private PayCode(int code) {
        this.code = code;
    }

    /**
     * 从编码获得支付类型
     */
    public static PayCode fromCode(int code) {
        // Linear scan over values: fromCode(20) returns PAY_CODE_WECHAT, while an unlisted code
        // such as 5 returns UNKNOWN rather than null.
        for (PayCode pc : values()) {
            if(code==pc.getCode()){
                return pc;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
