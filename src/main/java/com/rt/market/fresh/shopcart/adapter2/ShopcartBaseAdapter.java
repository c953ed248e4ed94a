package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import lib.core.adapter.AdapterItem;

/**
 * Base of the cart rows. A row overrides either the holder methods themselves or createViewHolder /
 * bindViewHolder, and gives its view type from getItemType.
 */
public abstract class ShopcartBaseAdapter extends AdapterItem {

    protected Context context;

    public ShopcartBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType() {
        return getItemType();
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return null;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getItemType() {
        return 0;
    }
}
