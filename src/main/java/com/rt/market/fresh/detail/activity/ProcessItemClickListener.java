/*
 * Handles taps on the processing options in the spec page list. Tapping the selected item clears
 * it, and tapping any other item selects that item alone. The list is then redrawn and a track
 * event with the goods number is recorded.
 */
package com.rt.market.fresh.detail.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rt.market.fresh.detail.bean.ProcessSelect;
import com.rt.market.fresh.detail.view.custom.CustomItemClickListener;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

/**
 * 加工方式点击监听。
 */
class ProcessItemClickListener implements CustomItemClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    ProcessItemClickListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dealManner directly, the same list bindProcess handed to the adapter.
        ProcessSelect clicked = activity.merchandise.productDetail.dealManner.get(position);

        // At most one item ends up selected. E.g. with A, B and C and B selected, tapping C leaves
        // only C selected, and tapping B again leaves none.
        if (clicked.selected) {
            clicked.selected = false;
        } else {
            for (int i = 0; i < activity.merchandise.productDetail.dealManner.size(); ++i) {
                activity.merchandise.productDetail.dealManner.get(i).selected = i == position;
            }
        }

        // The adapter shares the dealManner items, so notifying it is enough to redraw the new
        // selection.
        activity.processList.getAdapter().notifyDataSetChanged();

        // 埋点
        Track clickProcessItemTypeTrack = new Track();
        clickProcessItemTypeTrack.setTrack_type("2").setPage_id("54").setPage_col("100074")
                .setCol_pos_content(activity.merchandise.productDetail.goodsNo);
        TrackHelper.record(clickProcessItemTypeTrack);
    }
}
