// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeQuery: a place name to find, in
// a city (name, city code or district code).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
