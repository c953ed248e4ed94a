/*
 * The locate callback behind HomeFragment's refresh buttons. It stores the POI name of the fix as
 * the fragment's manualLocation, or null when there is no fix.
 */
package com.rt.market.fresh.home.b;

import com.amap.api.location.AMapLocation;
import com.rt.market.fresh.common.LocationManager2;

/**
* 定位回调接口
*/
 class LocationCallback implements LocationManager2.LocateCallback {
    final HomeFragment homeFragment;

    LocationCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLocated(AMapLocation aMapLocation) {
        String pioName = null;
        if(aMapLocation != null){
            // showNoLocation later shows this name in the switching prompt.
            pioName = aMapLocation.getPoiName();
            this.homeFragment.setManualLocation(pioName);
        }else{
            this.homeFragment.setManualLocation(null);
        }
    }
}
