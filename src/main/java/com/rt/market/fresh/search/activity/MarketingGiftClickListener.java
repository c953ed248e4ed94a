/*
 * Opens the bottom gift screen, passing the campaign's activityInfo under "GIFT_INFO", and tracks
 * the click. It does this only when the gift list exists.
 */
package com.rt.market.fresh.search.activity;

import android.content.Intent;
import android.view.View;

class MarketingGiftClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    MarketingGiftClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null gift list makes the click do nothing, not even tracking.
        if (activity.campData.activityInfo.giftList != null) {
            Intent intent = new Intent(activity, MarketingBottomGiftActivity.class);
            intent.putExtra("GIFT_INFO", activity.campData.activityInfo);
            activity.startActivity(intent);
            activity.trackClick("2", "13", "100010", -1, null);
        }
    }
}
