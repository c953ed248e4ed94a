/*
 * Receives a location fix for the home address selector. It stops the refresh animation, stores
 * the fix as the location item, and sets the ready and nearby-loaded flags that
 * ChangeCityClickListener checks. A fix with error code 0 fills in the city label and GPS address
 * when none is stored. It then starts a POI search around the fix, passing activity.nearItems. Any
 * other code clears nearItems.
 */
package com.rt.market.fresh.address.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.rt.market.fresh.address.bean.HomeAddressLoactionItem;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.util.CollectionUtils;

class LocationCallback implements LocationManager2.ResultCallback {
	final HomeSelectAddressActivity activity;

	LocationCallback(HomeSelectAddressActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onResult(AMapLocation location) {
        if (activity.locationRefreshIcon != null) {
            activity.stopLocationAnimation(activity.locationRefreshIcon);
        }
        activity.locationItem = new HomeAddressLoactionItem(location);
		// Error code 12 or 13 marks location as not ready; every other code, failures included,
		// marks it ready.
		if (location.getErrorCode() == 12 || location.getErrorCode() == 13) {
			activity.isLocationReady = false;
		} else {
			activity.isLocationReady = true;
		}
		if (location != null && location.getErrorCode() == 0) {
            activity.isNearLoaded = true;
			if (CollectionUtils.isEmpty(LocationManager2.getInstance().gpsAddress)) {
				activity.cityView.setText(activity.locationItem.aMapLocation.getCity());
				LocationManager2.getInstance().gpsAddressId = activity.locationItem.aMapLocation.getAdCode();
				LocationManager2.getInstance().gpsAddress = activity.locationItem.aMapLocation.getCity();
			}
			LocationManager2.getInstance().searchPoi("", location.getCity(),
					new LatLonPoint(location.getLatitude(), location.getLongitude()), 10, activity, activity.nearItems, null, new PoiCallback(this));
		} else {
            activity.isNearLoaded = false;
            activity.nearItems.clear();
		}

        activity.refreshItems(false);
	}
}
