package com.rt.market.fresh.center.balance.item;

import android.content.Context;

import lib.core.adapter.AdapterItem;

/**
 * Base of the balance page rows: each row makes and binds its own holder; getItemType is its view
 * type.
 */
public abstract class BaseItemAdapter extends AdapterItem {

    protected Context context;

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemType();

    @Override
    public int getItemViewType() {
        return getItemType();
    }
}
