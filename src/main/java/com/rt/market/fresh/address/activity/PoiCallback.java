/*
 * Ends the nearby POI search started by LocationCallback. Whether POIs are found or the search
 * fails, the home selector refreshes with false; the found list itself is not read.
 */
package com.rt.market.fresh.address.activity;

import com.amap.api.services.core.PoiItem;
import com.rt.market.fresh.common.LocationManager2;

import java.util.List;

class PoiCallback implements LocationManager2.PoiSearchCallback {
	final LocationCallback outerListener;

	PoiCallback(LocationCallback outerListener) {
        this.outerListener = outerListener;
	}

	@Override
	public void onPoisFound(List<PoiItem> poiList) {
		// Refresh the lists.
		outerListener.activity.refreshItems(false);
	}

	@Override
	public void onSearchFailed() {
        outerListener.activity.refreshItems(false);
    }
}
