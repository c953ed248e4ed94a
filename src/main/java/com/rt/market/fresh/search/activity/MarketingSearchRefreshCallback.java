/*
 * Handles a refresh or next-page search response. It replaces campData with the new response and
 * appends merchandise rather than rendering everything again. Failures use only the base
 * RequestCallback handling.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.bean.MarketingSearchInfo;
import lib.core.http.RequestCallback;

class MarketingSearchRefreshCallback extends RequestCallback {
    final MarketingActivity activity;

    MarketingSearchRefreshCallback(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int reqType, Object data) {
        onSearchRefreshed(reqType, (MarketingSearchInfo) data);
    }

    public void onSearchRefreshed(int reqType, MarketingSearchInfo respSearchMceCampaign) {
        super.onSucceed(reqType, respSearchMceCampaign);
        activity.campData = respSearchMceCampaign;
        activity.appendMerchandise();
    }
}
