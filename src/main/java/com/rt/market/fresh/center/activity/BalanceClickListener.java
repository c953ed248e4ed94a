/*
 * Click handler that shows the balance screen's more-options popup, anchored to the clicked view.
 */
package com.rt.market.fresh.center.activity;

import android.view.View;

import com.rt.market.fresh.center.view.BalanceMorePopup;
import lib.core.util.CollectionUtils;

class BalanceClickListener implements View.OnClickListener {
    final BalanceActivity balanceActivity;

    BalanceClickListener(BalanceActivity balanceActivity) {
        this.balanceActivity = balanceActivity;
    }

    @Override
    public void onClick(View v) {
        // The popup is built once and then reused, so later clicks keep the first anchor view and
        // the entryType read at creation.
        if (CollectionUtils.isEmpty(balanceActivity.balanceView)) {
            balanceActivity.balanceView = new BalanceMorePopup(balanceActivity, v,
                    balanceActivity.entryType);
        }
        balanceActivity.balanceView.show();
    }
}
