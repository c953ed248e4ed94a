/*
 * Handles a gift tap by opening the detail page for that gift's goodsId, with the gift activity as
 * launching context, and then recording a click track event.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.search.adapter.GiftAdapter;
import com.rt.market.fresh.search.bean.GiftInfo;

class MarketingBottomGiftItemListener implements GiftAdapter.OnGiftClickListener {
    final MarketingBottomGiftActivity activity;

    MarketingBottomGiftItemListener(MarketingBottomGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick(GiftInfo giftInfo) {
        DetailActivity.start(activity, giftInfo.goodsId);
        activity.trackClick("2", "13", "100011", -1, null);
    }
}
