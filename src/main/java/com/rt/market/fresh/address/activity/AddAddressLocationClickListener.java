package com.rt.market.fresh.address.activity;

import android.view.View;

class AddAddressLocationClickListener implements View.OnClickListener {
    final AddAddressActivity activity;

    AddAddressLocationClickListener(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override
    public void onClick(View view) {
        if (AddAddressActivity.isEditMode) {
            // In edit mode the map opens at the saved position and district. Both paths return
            // under REQUEST_CODE_LOCATION.
            LocationAddressActivity.launchWithLocation(activity, this.activity.addressInfo.addrMap, this.activity.addressInfo.gdDistrictCode, LocationAddressActivity.REQUEST_CODE_LOCATION);
        } else {
            LocationAddressActivity.launchForResult(activity, LocationAddressActivity.REQUEST_CODE_LOCATION);
        }
    }
}
