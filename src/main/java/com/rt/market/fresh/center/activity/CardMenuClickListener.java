/*
 * Handles a menu item tap on the card screen by starting the recharge screen from that activity.
 */
package com.rt.market.fresh.center.activity;

import android.view.MenuItem;

class CardMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final CardActivity activity;

    CardMenuClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        RechargeActivity.start(this.activity);
        // Returning false leaves the tap unconsumed, so the normal menu handling still runs.
        return false;
    }
}
