/*
 * On click, hides moreLocationLayout with GONE. LocationAreaCallback then leaves it out of its
 * marker offset.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class LocationAddressCloseClickListener implements View.OnClickListener {

    final LocationAddressActivity activity;

    LocationAddressCloseClickListener(LocationAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreLocationLayout.setVisibility(View.GONE);
    }
}
