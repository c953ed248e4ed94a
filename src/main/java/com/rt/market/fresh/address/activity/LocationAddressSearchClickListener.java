package com.rt.market.fresh.address.activity;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.common.LocationManager2;
import lib.core.util.CollectionUtils;

class LocationAddressSearchClickListener implements View.OnClickListener {

    final LocationAddressActivity activity;

    LocationAddressSearchClickListener(LocationAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The search opens in the GPS city when one is known, else in cityName. The result
        // comes back under REQUEST_CODE_ADDRESS.
        activity.startActivityForResult(
                new Intent(activity, HomeAddressSearchActivity.class)
                        .putExtra("curCityName", CollectionUtils.isEmpty(LocationManager2.getInstance().gpsAddress) ? activity.cityName : LocationManager2.getInstance().gpsAddress)
                        .putExtra("REQUEST_CODE", LocationAddressActivity.requestCode),
                LocationAddressActivity.REQUEST_CODE_ADDRESS);
    }
}
