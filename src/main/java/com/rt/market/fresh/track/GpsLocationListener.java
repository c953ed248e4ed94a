/*
 * Stores each location result as a "longitude,latitude" string under the "GPS" preference key,
 * which TrackHelper.getGpsLocation reads back.
 */
package com.rt.market.fresh.track;

import com.amap.api.location.AMapLocation;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.util.PreferenceStore;

final class GpsLocationListener implements LocationManager2.ResultCallback {

  @Override public void onResult(AMapLocation location) {
    String result = String.format("%s,%s", location.getLongitude(), location.getLatitude());
    PreferenceStore.getInstance().putString("GPS", result);
  }
}
