/*
 * Location callback passed to LocationManager2.locateOnce; it stores the located POI name on
 * MainActivity, or null when no location came back, for update() to use when location is
 * unavailable.
 */
package com.rt.market.fresh.home.activity;

import com.amap.api.location.AMapLocation;
import com.rt.market.fresh.common.LocationManager2;

class PoiNameCallback implements LocationManager2.LocateCallback {
    final MainActivity activity;

    PoiNameCallback(MainActivity aty){
        this.activity = aty;
    }

    @Override
    public void onLocated(AMapLocation location) {
        if (location != null) {
            activity.locationName = location.getPoiName();
        } else {
            activity.locationName = null;
        }
    }
}
