/*
 * Passes a menu item tap on the recharge screen to the activity's more-menu display. It returns
 * false, so the tap stays unconsumed.
 */
package com.rt.market.fresh.center.activity;

import android.view.MenuItem;

class RechargeMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final RechargeActivity activity;

    RechargeMenuClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showMoreMenu();
        return false;
    }
}
