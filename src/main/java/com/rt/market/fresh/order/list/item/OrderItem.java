/*
 * Base of every order list row, holding the context that subclasses inflate with and the view type
 * values they return.
 */
package com.rt.market.fresh.order.list.item;

import android.content.Context;

import lib.core.adapter.AdapterItem;

/**
 * 订单列表Item抽象类
 */
public abstract class OrderItem extends AdapterItem {

    /**
     * Header and footer types are public because OrderListAdapter matches them to refresh rows.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 3;

    protected static final int TYPE_EMPTY = 0;
    protected static final int TYPE_GOODS = 2;
    protected static final int TYPE_LOADING = 4;


    protected Context context;


    public OrderItem(Context context) {
        this.context = context;
    }

}
