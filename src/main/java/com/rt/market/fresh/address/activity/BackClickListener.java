/*
 * Sends a click on the search screen's back control to HomeAddressSearchActivity.back().
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HomeAddressSearchActivity activity;

    BackClickListener(HomeAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.back();
    }
}
