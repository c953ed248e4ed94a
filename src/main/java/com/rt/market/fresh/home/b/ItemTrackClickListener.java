package com.rt.market.fresh.home.b;

import android.view.View;

/**
 * 楼层点击Listener
 * */
 class ItemTrackClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final String type;
    final String column;
    final String content;

    ItemTrackClickListener(HomeFragment fragment, String type, String column, String content) {
        this.fragment = fragment;
        this.type = type;
        this.column = column;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        fragment.onPicExpose(v, type, column, -1, content);
    }
}
