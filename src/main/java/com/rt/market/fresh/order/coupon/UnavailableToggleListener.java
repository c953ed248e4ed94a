/*
 * Handles taps on an unavailable coupon's detail arrow by flipping the holder's expanded flag and
 * asking the adapter to redraw the row. Only opening sends a Track event. Its fixed values match
 * the usable-coupon toggle except for the column position string, and the event goes to
 * TrackHelper.record.
 */
package com.rt.market.fresh.order.coupon;

import android.view.View;

import com.rt.market.fresh.track.bean.Track;
import com.rt.market.fresh.track.TrackHelper;

/**
 * 表示打开更多状态
 */
class UnavailableToggleListener implements View.OnClickListener {

    final UnavailableCouponAdapter adapter;
    final UnavailableCouponAdapter.UnavailableCouponViewHolder holder;

    UnavailableToggleListener(UnavailableCouponAdapter adapter, UnavailableCouponAdapter.UnavailableCouponViewHolder holder) {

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
            track.setPage_id("17").setPage_col("100106").setTrack_type("2").setCol_position("2");
            TrackHelper.record(track);
        }
    }
}
