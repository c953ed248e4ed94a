/*
 * Describes one coupon or voucher as a set of plain string fields. It is Serializable, so it can
 * be passed whole, for example as an Intent extra or in a Bundle.
 */
package com.rt.market.fresh.center.bean;

import java.io.Serializable;

public class SingleCoupon implements Serializable {

    public String voucherId;
    public String voucherSn;
    public String activityDesc;
    public String voucherType;
    public String cornerMark;
    public String discount;
    public String limitUser;
    public String validTime;
    public String doorsillDesc;
    public String scopeType;
    public String storeScope;
    public String giftPicUrl;
    public String giftInCartDesc;
    public String vcsStatus;
    public String suitUrl;
    public String voucherColor;
}
