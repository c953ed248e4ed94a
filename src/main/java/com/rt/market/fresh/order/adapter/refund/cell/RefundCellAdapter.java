package com.rt.market.fresh.order.adapter.refund.cell;

import android.content.Context;

import lib.core.adapter.AdapterItem;

/**
 * Base of the refund page cells: each cell makes and binds its own holder.
 */
public abstract class RefundCellAdapter extends AdapterItem {

    protected Context context;

    public RefundCellAdapter(Context context) {
        this.context = context;
    }
}
