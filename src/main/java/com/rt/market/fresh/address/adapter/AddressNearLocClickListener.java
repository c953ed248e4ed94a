/*
 * Forwards a near-location row click to the search adapter's nearLocClickListener with the bound
 * item. It reads that field at click time and discards the boolean result.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;

class AddressNearLocClickListener implements View.OnClickListener {

    private final HomeAddressNearLocItem item;

    private final HomeAddressSearchAdapter adapter;

    AddressNearLocClickListener(HomeAddressSearchAdapter adapter, HomeAddressNearLocItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.nearLocClickListener.onNearLocClicked(v, item);
    }

}
