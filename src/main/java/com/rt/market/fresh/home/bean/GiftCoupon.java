/*
 * One coupon of the newcomer gift, kept as plain fields; its value and threshold are text.
 */
package com.rt.market.fresh.home.bean;

/**
 * 新人礼包里的券，couponType 1 为代金券
 */
public class GiftCoupon {
    public int couponType;
    public String couponTypeName;
    public String couponName;
    public String couponValue;
    public String couponThreshold;
}
