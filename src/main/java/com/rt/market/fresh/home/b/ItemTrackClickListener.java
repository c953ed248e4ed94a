/*
 * A floor title click handler that forwards the URL, column and title text as content to
 * HomeFragment.onPicExpose, with position -1 so no position is tracked.
 */
package com.rt.market.fresh.home.b;

import android.view.View;

/**
 * 楼层点击Listener
 * */
 class ItemTrackClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final String url;
    final String column;
    final String content;

    ItemTrackClickListener(HomeFragment fragment, String url, String column, String content) {
        this.fragment = fragment;
        this.url = url;
        this.column = column;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        fragment.onPicExpose(v, url, column, -1, content);
    }
}
