package com.rt.market.fresh.address.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;

/**
 * The item is fixed when the row is bound. The adapter's nearLocClickListener is read when the
 * click happens.
 */
class AddressNearLocClickListener implements View.OnClickListener {

    private final HomeAddressNearLocItem item;

    private final HomeAddressSearchAdapter that;

    AddressNearLocClickListener(HomeAddressSearchAdapter adapter, HomeAddressNearLocItem item1) {
        this.that = adapter;
        this.item = item1;
    }

    @Override
    public void onClick(View v) {
        // The listener is only attached when nearLocClickListener was non-null at bind time. This
        // call assumes it is still set.
        that.nearLocClickListener.onNearLocClicked(v, item);
    }

}
