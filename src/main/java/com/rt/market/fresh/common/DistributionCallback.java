/*
 * Turns a server delivery check for searched POIs into HomeAddressNearLocItem entries, then
 * reports back to whoever started the POI search. PoiSearchListener creates one of these per
 * search, after it has cleared its list. onSucceed casts the result and passes it to
 * handleResponse, which adds entries to that list and calls onPoisFound; onFailed calls
 * onSearchFailed.
 */
package com.rt.market.fresh.common;

import com.rt.market.fresh.address.bean.GpsListRespInfo;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.RespIsDistributionList;

import java.util.List;

import lib.core.http.RequestCallback;

class DistributionCallback extends RequestCallback {
    /**
     * Gives access to the caller's result list and to the search callback.
     */
    final PoiSearchListener listener;
    final List pois;

    DistributionCallback(final PoiSearchListener listener, final List pois) {
        this.listener = listener;
        this.pois = pois;
    }

    @Override
    public void onSucceed(final int what, final Object result) {
        // A result of any other type throws ClassCastException here.
        this.handleResponse(what, (RespIsDistributionList) result);
    }

    public void handleResponse(final int what, final RespIsDistributionList result) {
        super.onSucceed(what, result);
        if (result.gpsListRes != null && result.gpsListRes.size() > 0) {
            for (final GpsListRespInfo item : result.gpsListRes) {
                final HomeAddressNearLocItem locItem = new HomeAddressNearLocItem();
                locItem.addrMap = item.addrMap;
                locItem.adCode = item.gdDistrictCode;
                // Coordinate strings that are null or cannot be parsed become -1.0.
                locItem.latitude = LocationManager2.parseCoordinate(item.latitude);
                locItem.longitude = LocationManager2.parseCoordinate(item.longitude);
                locItem.title = item.title;
                locItem.shopId = item.warehouseCode;
                locItem.deliveryType = item.deliveryType;
                // Only a deliveryType of exactly "1" enables the item; null or any other value
                // gives false.
                locItem.enable = "1".equals(item.deliveryType);
                this.listener.list.add(locItem);
            }
        }
        if (this.listener.callback != null) {
            // Passes the POI list that was sent for checking, not the built items; the caller
            // finds those in the list it gave to searchPoi.
            this.listener.callback.onPoisFound(this.pois);
        }
    }

    @Override
    public void onFailed(final int what, final int statusCode, final String msg) {
        super.onFailed(what, statusCode, msg);
        if (this.listener.callback != null) {
            this.listener.callback.onSearchFailed();
        }
    }
}
