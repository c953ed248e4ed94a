/*
 * Click handler that closes the bottom gift screen through back(), exactly as the back listener
 * does.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

class MarketingBottomGiftCloseListener implements View.OnClickListener {
    final MarketingBottomGiftActivity activity;

    MarketingBottomGiftCloseListener(MarketingBottomGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
