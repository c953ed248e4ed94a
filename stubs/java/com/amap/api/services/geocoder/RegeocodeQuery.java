// Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeQuery: a point to name, and
// the radius (metres) within which places around it are listed.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
