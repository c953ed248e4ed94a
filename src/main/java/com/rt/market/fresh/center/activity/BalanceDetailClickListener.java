/*
 * Shows the balance detail screen's popup when the view is clicked. The popup is stored on the
 * activity, so later clicks reuse that instance instead of building a new one.
 */
package com.rt.market.fresh.center.activity;

import android.view.View;

import com.rt.market.fresh.center.view.BalanceMorePopup;

import lib.core.util.CollectionUtils;

class BalanceDetailClickListener implements View.OnClickListener {
    final BalanceDetailActivity activity;

    BalanceDetailClickListener(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is created lazily on the first click
        if(CollectionUtils.isEmpty(activity.progressView)) {
            // The clicked view and the name read from the shared BalanceActivity.HelpPage instance
            // go into the popup only when it is first built.
            activity.progressView = new BalanceMorePopup(activity, view, BalanceActivity.HelpPage.getInstance().name);
        }

        activity.progressView.show();
    }
}
