/*
 * Opens the detail screen for a tapped order preview card, first recording a tracking event that
 * carries the order id.
 */
package com.rt.market.fresh.center.home;

import android.view.View;

import com.rt.market.fresh.center.bean.OrderInfoBean;
import com.rt.market.fresh.order.activity.OrderDetailActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

class OrderClickListener implements coverflow.OnCoverItemClickListener {

    final CenterFragment fragment;

    final ArrayList<OrderInfoBean> orders;

    OrderClickListener(CenterFragment fragment, ArrayList<OrderInfoBean> orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    @Override
    public void onItemClick(View view, int position) {
        Track track = new Track();
        track.setTrack_type("2")
                .setPage_id("21")
                .setPage_col("")
                .setCol_pos_content(orders.get(position).orderId);
        TrackHelper.record(track);

        // The position indexes the list handed over together with the adapter, so the tapped card
        // and the tracked order id match.
        OrderDetailActivity.start(fragment.getActivity(), orders.get(position).orderId);
    }
}
