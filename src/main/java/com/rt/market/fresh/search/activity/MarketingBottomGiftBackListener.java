/*
 * Click handler that closes the bottom gift screen by calling the activity's back(), the same call
 * the close listener makes.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

class MarketingBottomGiftBackListener implements View.OnClickListener {
    final MarketingBottomGiftActivity activity;

    MarketingBottomGiftBackListener(MarketingBottomGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
