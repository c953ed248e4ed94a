package com.rt.market.fresh.address.activity;

import android.view.View;

class SubmitOrderAddAddressClickListener implements View.OnClickListener {
    final SubmitOrderAddressListActivity activity;

    SubmitOrderAddAddressClickListener(SubmitOrderAddressListActivity submitOrderAddressListActivity) {
        this.activity = submitOrderAddressListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick (View view) {
        // Opens the add form for the current shop. Its result returns under
        // REQUEST_CODE_ADD_ADDRESS.
        AddAddressActivity.startAddForShop(this.activity, this.activity.shopId, SubmitOrderAddressListActivity.REQUEST_CODE_ADD_ADDRESS);
        // The tracking call runs after the form has been launched.
        this.activity.trackEvent("2", "100112", -1, null);
    }
}
