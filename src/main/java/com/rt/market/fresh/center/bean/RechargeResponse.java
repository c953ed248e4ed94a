/*
 * Envelope whose body carries a notice message plus any vouchers or a single card granted by the
 * recharge.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * 充值结果：送的优惠券或购物卡
 */
public class RechargeResponse extends FMResponse<RechargeResponse> {
    public String noticeMsg;
    public ArrayList<SingleCoupon> vouchers;
    public SingleCard card;
}
