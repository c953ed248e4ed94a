/*
 * Handles taps on a usable coupon's detail arrow by flipping the holder's expanded flag and
 * letting the adapter redraw the row, which also records the coupon in expandedIds. Only the
 * change from closed to open sends a Track event, built from fixed string values and passed to
 * TrackHelper.record.
 */
package com.rt.market.fresh.order.coupon;

import android.view.View;

import com.rt.market.fresh.track.bean.Track;
import com.rt.market.fresh.track.TrackHelper;

/**
 * 表示打开更多状态
 */
class AvailableToggleListener implements View.OnClickListener {

    final AvailableCouponAdapter adapter;
    final AvailableCouponAdapter.AvailableCouponViewHolder holder;

    AvailableToggleListener(AvailableCouponAdapter adapter, AvailableCouponAdapter.AvailableCouponViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (holder.expanded) {
            holder.expanded = false;
            adapter.applyExpandState(holder);
        } else {
            holder.expanded = true;
            adapter.applyExpandState(holder);

            // 统计
            Track track = new Track();
            track.setPage_id("17").setPage_col("100106").setTrack_type("2").setCol_position("1");
            TrackHelper.record(track);
        }
    }
}
