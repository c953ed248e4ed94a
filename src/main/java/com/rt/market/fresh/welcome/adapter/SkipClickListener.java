/*
 * Records a skip tracking event for the guide page, then ends the guide through the adapter's
 * finishGuide.
 */
package com.rt.market.fresh.welcome.adapter;

import android.view.View;

import com.rt.market.fresh.track.bean.Track;
import com.rt.market.fresh.track.TrackHelper;

class SkipClickListener implements View.OnClickListener {

    final GuideAdapter adapter;

    SkipClickListener(GuideAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before finishGuide finishes the activity.
        Track bean = new Track();
        bean.setPage_id("2").setPage_col("100051").setTrack_type(
                "2");
        TrackHelper.record(bean);
        adapter.finishGuide();
    }
}
