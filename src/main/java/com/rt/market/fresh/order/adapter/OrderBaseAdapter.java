package com.rt.market.fresh.order.adapter;

import android.content.Context;

import lib.core.adapter.AdapterItem;

/**
 * Base of the order detail rows: each row makes and binds its own holder.
 */
public abstract class OrderBaseAdapter extends AdapterItem {

    protected Context context;

    public OrderBaseAdapter(Context context) {
        this.context = context;
    }
}
