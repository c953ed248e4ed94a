/*
 * A floor click handler that forwards the view, URL and column to HomeFragment.onPicExpose, with
 * no position or description.
 */
package com.rt.market.fresh.home.b;

import android.view.View;

/**
 * 楼层点击Listener
 * */
 class ItemClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final String url;
    final String column;

    ItemClickListener(HomeFragment fragment, String url, String column) {
        this.fragment = fragment;
        this.url = url;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        fragment.onPicExpose(v, url, column, -1, null);
    }
}
