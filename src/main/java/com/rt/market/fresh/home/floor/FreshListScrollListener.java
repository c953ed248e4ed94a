/*
 * Scroll listener that FreshListFloor attaches to its horizontal goods list. Both callbacks only
 * defer to the RecyclerView.OnScrollListener base methods.
 */
package com.rt.market.fresh.home.floor;

import android.support.v7.widget.RecyclerView;

class FreshListScrollListener extends RecyclerView.OnScrollListener {

    final FreshListFloor floor;

    FreshListScrollListener(FreshListFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
