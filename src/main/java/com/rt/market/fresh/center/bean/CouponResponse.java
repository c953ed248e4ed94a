/*
 * Envelope whose body is this same class; coupons are split into four lists by state, each with
 * its own count.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * 优惠券列表的一页：可用、不可用、已使用、已过期
 */
public class CouponResponse extends FMResponse<CouponResponse> {
    /**
     * The paging flag is separate from the four lists, and the counts below arrive as strings
     * rather than numbers.
     */
    public boolean hasNextpage;
    public ArrayList<SingleCoupon> locAbleList;
    public ArrayList<SingleCoupon> locDisableList;
    public ArrayList<SingleCoupon> usedList;
    public ArrayList<SingleCoupon> expiredList;
    public String locDisableDesc;
    public String invalidCouponDesc;
    public String usableCount;
    public String usedCount;
    public String expiredCount;
}
