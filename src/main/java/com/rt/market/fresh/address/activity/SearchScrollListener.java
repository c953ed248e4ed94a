/*
 * Drives paging for the POI search list in HomeAddressSearchActivity. It hides the keyboard when a
 * drag begins, and requests the next page of results when the user scrolls past the last data row
 * while more pages remain.
 */
package com.rt.market.fresh.address.activity;

import android.support.v7.widget.RecyclerView;

import lib.core.util.AppHolder;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final HomeAddressSearchActivity activity;
    /**
     * Holds the last visible position already handled. It starts at 0, so the first real change to
     * a new position is acted on.
     */
    private int lastItemCount;

    SearchScrollListener(HomeAddressSearchActivity activity) {
        this.lastItemCount = 0;
        this.activity = activity;
    }

    /**
     * The keyboard is hidden as soon as the user starts dragging.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AppHolder.getInstance().hideSoftInput(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int last = this.activity.layoutManager.findLastVisibleItemPosition();
        // Acting only when the last visible position changes stops repeated scroll events at one
        // position from sending duplicate searches.
        if (last != this.lastItemCount) {
            // A position at or past getDataCount() lies beyond the data rows. For example, with 20
            // results, position 20 is the footer, and reaching it loads the next page for the
            // current query and city.
            if (last >= this.activity.searchAdapter.getDataCount() && this.activity.hasMorePages()) {
                this.activity.searchPoi(this.activity.searchEdit.getText().toString(), HomeAddressSearchActivity.POI_TYPES, this.activity.cityName);
            }
            this.lastItemCount = last;
        }
    }
}
