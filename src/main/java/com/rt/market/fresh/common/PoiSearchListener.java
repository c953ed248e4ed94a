/*
 * Handles the asynchronous result of one AMap POI search started by LocationManager2.searchPoi and
 * sends usable POIs to the server for a delivery check. For a successful result that matches its
 * query, it puts the optional extra item first, clears the caller's list and passes the POIs to
 * AddressApi. The DistributionCallback it creates reports back through this listener's list and
 * callback.
 */
package com.rt.market.fresh.common;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final LocationManager2 manager;
    final PoiSearch.Query query;
    final PoiItem item;
    final List list;
    final LocationManager2.PoiSearchCallback callback;

    PoiSearchListener(final LocationManager2 manager, final PoiSearch.Query query, final PoiItem item, final List list, final LocationManager2.PoiSearchCallback callback) {
        this.manager = manager;
        this.query = query;
        this.item = item;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onPoiSearched(final PoiResult poiResult, final int rCode) {
        // Only rCode 1000 with a result built for this listener's own query goes on; anything else
        // ends here without calling the callback.
        if (rCode == 1000 && poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(this.query)) {
            final List resultPois = poiResult.getPois();
            if (this.item != null) {
                // The extra item becomes the first POI checked and the first one passed to
                // onPoisFound.
                resultPois.add(0, this.item);
            }
            if (resultPois != null && resultPois.size() > 0) {
                // The list is cleared only when there are POIs to check, so the caller's earlier
                // items stay if nothing is found.
                this.list.clear();
                this.manager.addressRequester.checkDistributionByPois(resultPois, new DistributionCallback(this, resultPois));
            }
        }
    }

    @Override
    public void onPoiItemSearched(final PoiItem poiItem, final int rCode) {
    }
}
