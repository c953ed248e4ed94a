/*
 * Newcomer gift data: its coupons and a popup time held as a long.
 */
package com.rt.market.fresh.home.bean;

import java.util.List;

/**
 * 新人礼包
 */
public class NoviciateGift {
    public long noviciateGiftBombTime;
    public List<GiftCoupon> couponsList;
}
