package com.rt.market.fresh.address.activity;

import com.amap.api.services.core.PoiItem;
import com.rt.market.fresh.common.LocationManager2;

import java.util.List;

/**
 * POI Item搜索后的回调
 *
 */

class LocationPoiListener implements LocationManager2.PoiSearchCallback {

    final LocationAddressActivity activity;

    LocationPoiListener(LocationAddressActivity locationAddressActivity) {
        this.activity = locationAddressActivity;
    }

    @Override
    public void onPoisFound(List<PoiItem> poiItems) {
        // A null list from onSearchFailed is passed through unchanged.
        activity.showPoiList(poiItems);
        // Only the search path refreshes the adapter. onSearchFailed leaves that to showPoiList.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFailed() {
        activity.showPoiList(null);
    }
}
