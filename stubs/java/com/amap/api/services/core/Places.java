// Part of the AMap search stand-in (com.amap.api.services): the places it searches, read from the
// data file stubs/data/places.json (path relative to the project root; system property
// fresh.places.file names another), and the matching and distance rules the searches share.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Places {
    /** AMap's search success code. */
    public static final int CODE_SUCCESS = 1000;
    /** Reported when the place data can't be read. */
    public static final int CODE_FAILED = 1900;

    private Places() {
    }

    /**
     * Every place in the data file, in file order.
     */
    public static List<PoiItem> load() throws IOException {
        File file = new File(System.getProperty("fresh.places.file", "stubs/data/places.json"));
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<PoiItem> places = new ArrayList<PoiItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem(o.optString("id"), new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                        o.optString("name"), o.optString("address"));
                item.typeDes = o.optString("type");
                item.provinceName = o.optString("province");
                item.provinceCode = o.optString("provinceCode");
                item.cityName = o.optString("city");
                item.cityCode = o.optString("cityCode");
                item.adName = o.optString("district");
                item.adCode = o.optString("adCode");
                places.add(item);
            }
            return places;
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /**
     * The place nearest to point, null when there is none or the data can't be read.
     */
    public static PoiItem nearest(LatLonPoint point) {
        PoiItem nearest = null;
        try {
            for (PoiItem item : load()) {
                if (nearest == null || distance(point, item.getLatLonPoint()) < distance(point, nearest.getLatLonPoint())) {
                    nearest = item;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return nearest;
    }

    /**
     * True when keyword is empty or the place's name or address holds it.
     */
    public static boolean hasKeyword(PoiItem item, String keyword) {
        return keyword == null || keyword.length() == 0
                || item.title.contains(keyword) || item.snippet.contains(keyword);
    }

    /**
     * True when types ("|" separated) is empty or names the place's type.
     */
    public static boolean hasType(PoiItem item, String types) {
        return types == null || types.length() == 0 || Arrays.asList(types.split("\\|")).contains(item.typeDes);
    }

    /**
     * True when city is empty or is the place's city name, city code, district name or district code.
     */
    public static boolean inCity(PoiItem item, String city) {
        return city == null || city.length() == 0 || city.equals(item.cityName) || city.equals(item.cityCode)
                || city.equals(item.adName) || city.equals(item.adCode);
    }

    /**
     * Distance in metres between two points on the earth's surface.
     */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
