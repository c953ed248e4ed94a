/*
 * Handles a tap on a nearby-location row in the address search screen. An enabled location starts
 * a delivery check through the activity's poiApi, with NearLocationSelectCallback handling the
 * reply. A disabled one only shows a not-in-range toast.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.HomeAddressSearchAdapter;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;

import lib.core.util.ToastUtils;

class NearLocationClickListener implements HomeAddressSearchAdapter.OnNearLocClickListener {
    final HomeAddressSearchActivity activity;

    NearLocationClickListener(HomeAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNearLocClicked(View view, HomeAddressNearLocItem loc) {
        if (loc.enable) {
            // Latitude and longitude are turned into strings by concatenating with "". The first
            // argument is passed as null.
            this.activity.poiApi.checkDistributionDetail(null, loc.latitude + "", loc.longitude + "", loc.addrMap, loc.adCode, new NearLocationSelectCallback(this));
        } else {
            ToastUtils.show(R.string.home_address_select_toast_near_not_in_loc);
        }
        // Returns false in both branches.
        return false;
    }
}
