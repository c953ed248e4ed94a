/*
 * Base for coupon list rows: it holds the Context used to inflate row layouts and defines the
 * distinct view-type codes that each subclass returns from getItemViewType.
 */
package com.rt.market.fresh.center.coupon.item;

import android.content.Context;

import lib.core.adapter.AdapterItem;

public abstract class CouponItemBase extends AdapterItem {

    public static final int TYPE_VOUCHER = 0x01;
    public static final int TYPE_GIFT = 0x02;
    public static final int TYPE_SPLIT = 0x03;

    public Context context;

    public CouponItemBase(Context context) {
        this.context = context;
    }
}
