/*
 * Click handler of the title-bar pay item: it calls onToPay and records the same event as the
 * bottom button, but with column position "2".
 */
package com.rt.market.fresh.order.activity;

import android.view.MenuItem;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class PayMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final AbstractPayListActivity payActivity;

    PayMenuItemClickListener(AbstractPayListActivity activity) {
        payActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        payActivity.onToPay();

        Track track = new Track();
        track.setPage_id("19").setPage_col("100116").setTrack_type("2").setCol_position("2");
        TrackHelper.record(track);

        // Returning false reports the click as not consumed to the menu framework.
        return false;
    }
}
