/*
 * Opens the cart screen on click, then records a click-tracking event with fixed codes through the
 * marketing activity.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.shopcart.activity.CartActivity;

/**
 * 打开购物车
 */
class CartOpenClickListener implements View.OnClickListener {

    final MarketingActivity activity;

    CartOpenClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CartActivity.start(activity);
        activity.trackClick("2", "13", "100009", -1, null);
    }
}
