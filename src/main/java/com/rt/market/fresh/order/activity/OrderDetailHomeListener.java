/*
 * Sends a click on the order detail screen's home control to the main screen through
 * MainActivity.launchHome.
 */
package com.rt.market.fresh.order.activity;

import android.view.View;

import com.rt.market.fresh.home.activity.MainActivity;

class OrderDetailHomeListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailHomeListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.launchHome(activity);
    }
}
