package com.rt.market.fresh.center.card.item;

import android.content.Context;

import lib.core.adapter.AdapterItem;

/**
 * Row type values; each subclass returns its own from getItemViewType.
 */
public abstract class BaseCardItem extends AdapterItem {
    //购物卡列表
    public static final int TYPE_CARD = 1;
    //分栏
    public static final int TYPE_SPLIT = 2;
    // 更多
    public static final int TYPE_LOAD_MORE = 3;

    public Context context;

    public BaseCardItem(Context context) {
        this.context = context;
    }
}
