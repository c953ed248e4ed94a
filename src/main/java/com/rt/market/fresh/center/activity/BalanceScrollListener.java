/*
 * Shows and hides the balance screen's title layout when scrolling crosses the first item. It
 * decides by comparing the first visible position with the one stored from the previous scroll
 * event.
 */
package com.rt.market.fresh.center.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class BalanceScrollListener extends RecyclerView.OnScrollListener {
    final BalanceActivity balanceActivity;
    LinearLayoutManager layoutManager;
    /**
     * Starting at -1 means the list counts as at the top before any scroll, the same as position
     * 0.
     */
    int lastFirstVisible = -1;

    BalanceScrollListener(BalanceActivity balanceActivity) {
        this.balanceActivity = balanceActivity;
        // The cast requires the recycler's layout manager to be a LinearLayoutManager, already set
        // before this listener is built.
        this.layoutManager = (LinearLayoutManager) balanceActivity.recyclerView.getLayoutManager();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisible = layoutManager.findFirstVisibleItemPosition();

        // This fires only on the crossing. For example, a previous value of 0 and a current value
        // of 1 while scrolling down (dy > 0) shows a GONE title; moving from 2 to 3 does nothing.
        final boolean invisibleToVisible = lastFirstVisible < 1 && firstVisible >= 1;
        if (invisibleToVisible && dy > 0 &&
                balanceActivity.titleLayout.getVisibility() == View.GONE) {
            balanceActivity.titleLayout.setVisibility(View.VISIBLE);
        }

        // The mirror case: a previous value of 1 and a current value of 0 while scrolling up hides
        // a visible title.
        final boolean visibleToInvisible = firstVisible < 1 && lastFirstVisible >= 1;
        if (visibleToInvisible && dy < 0 &&
                balanceActivity.titleLayout.getVisibility() == View.VISIBLE) {
            balanceActivity.titleLayout.setVisibility(View.GONE);
        }

        // This is stored on every event, so the next call compares against this one.
        lastFirstVisible = firstVisible;

    }
}
