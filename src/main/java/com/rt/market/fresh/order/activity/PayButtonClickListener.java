/*
 * Click handler of the bottom pay button: it calls onToPay and then records a tracking event with
 * column position "1", which tells it apart from the menu entry's "2".
 */
package com.rt.market.fresh.order.activity;

import android.view.View;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class PayButtonClickListener implements View.OnClickListener {
    final AbstractPayListActivity payActivity;

    PayButtonClickListener(AbstractPayListActivity activity) {
        payActivity = activity;
    }

    @Override
    public void onClick(View v) {
        payActivity.onToPay();

        Track track = new Track();
        track.setPage_id("19").setPage_col("100116").setTrack_type("2").setCol_position("1");
        TrackHelper.record(track);
    }
}
