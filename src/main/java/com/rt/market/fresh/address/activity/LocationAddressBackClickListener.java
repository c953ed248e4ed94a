/*
 * On click, closes the location picker with finish(), without calling setResult here.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class LocationAddressBackClickListener implements View.OnClickListener {
    final LocationAddressActivity activity;

    LocationAddressBackClickListener(LocationAddressActivity locationAddressActivity) {
        this.activity = locationAddressActivity;
    }

    @Override
    public void onClick (View view) {
        activity.finish();
    }
}
