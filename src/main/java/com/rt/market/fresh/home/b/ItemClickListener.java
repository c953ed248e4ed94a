package com.rt.market.fresh.home.b;

import android.view.View;

/**
 * 楼层点击Listener
 * */
 class ItemClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final String type;
    final String column;

    ItemClickListener(HomeFragment fragment, String type, String column) {
        this.fragment = fragment;
        this.type = type;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        fragment.onPicExpose(v, type, column, -1, null);
    }
}
