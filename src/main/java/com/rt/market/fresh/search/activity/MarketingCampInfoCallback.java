/*
 * Both gift-shown and gift-hidden events refresh the total price from the given campaign info, so
 * the price display follows either visibility change.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.bean.RespGetCampInfo;

class MarketingCampInfoCallback implements MarketingActivity.GiftVisibilityListener {
    final MarketingActivity activity;

    MarketingCampInfoCallback(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftShown(RespGetCampInfo campInfo) {
        activity.showTotalPrice(campInfo);
    }

    @Override
    public void onGiftHidden(RespGetCampInfo campInfo) {
        activity.showTotalPrice(campInfo);
    }
}
