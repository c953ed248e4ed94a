/*
 * Search button handler: non-empty cover search text is submitted, and empty text clears the cover
 * search instead.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import lib.core.util.CollectionUtils;

class MarketingSearchButtonClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    MarketingSearchButtonClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String searchKey = activity.coverSearchEdit.getText().toString();
        if (!CollectionUtils.isEmpty(searchKey)) {
            activity.submitSearch();
        } else {
            activity.clearCoverSearch();
        }
    }
}
