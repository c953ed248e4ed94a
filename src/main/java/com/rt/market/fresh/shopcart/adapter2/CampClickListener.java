/*
 * Forwards a tap on a promotion header to the adapter's listener with its campData, and does
 * nothing when no listener was given.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

class CampClickListener implements View.OnClickListener {

    final CampAdapter adapter;

    CampClickListener(CampAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCampClick(adapter.campData);
        }
    }
}
