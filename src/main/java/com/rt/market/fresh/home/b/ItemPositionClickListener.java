/*
 * A floor click handler that forwards the URL, column, position and content to
 * HomeFragment.onPicExpose, which handles the URL and records the click.
 */
package com.rt.market.fresh.home.b;

import android.view.View;

/**
 * 楼层点击Listener
 * */
 class ItemPositionClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final String url;
    final String column;
    /**
     * Passed on unchanged; a value of -1 makes trackPageColumn leave the position out.
     */
    final int position;
    final String content;

    ItemPositionClickListener(HomeFragment fragment, String url, String column, int position, String content) {
        this.fragment = fragment;
        this.url = url;
        this.column = column;
        this.position = position;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        fragment.onPicExpose(v, url, column, position, content);
    }
}
