// Stand-in for AMap location's com.amap.api.location.AMapLocationListener: receives each fix (or
// failure) AMapLocationClient reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
