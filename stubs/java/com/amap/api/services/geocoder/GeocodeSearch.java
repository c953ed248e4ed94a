// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (+OnGeocodeSearchListener):
// geocodes a name to the places of stubs/data/places.json whose name or address holds it (or that
// it holds), and reverse-geocodes a point to the area of the nearest place and the places within
// the query's radius, nearest first (see Places). Results reach the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The lookup runs on the main thread, including the read of the data file, when this posted
     * task runs; AMap runs it off the main thread and only delivers the result on the main thread.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = Places.CODE_SUCCESS;
                try {
                    result = new RegeocodeResult(regeocode(query));
                } catch (IOException e) {
                    code = Places.CODE_FAILED;
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int code = Places.CODE_SUCCESS;
                try {
                    result = new GeocodeResult(geocode(query));
                } catch (IOException e) {
                    code = Places.CODE_FAILED;
                }
                if (listener != null) {
                    listener.onGeocodeSearched(result, code);
                }
            }
        });
    }

    private static RegeocodeAddress regeocode(final RegeocodeQuery query) throws IOException {
        List<PoiItem> places = Places.load();
        Collections.sort(places, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(Places.distance(query.point, a.getLatLonPoint()),
                        Places.distance(query.point, b.getLatLonPoint()));
            }
        });
        List<PoiItem> around = new ArrayList<PoiItem>();
        for (PoiItem item : places) {
            if (Places.distance(query.point, item.getLatLonPoint()) <= query.radius) {
                around.add(item);
            }
        }
        if (places.isEmpty()) {
            return new RegeocodeAddress("", "", around);
        }
        return new RegeocodeAddress(places.get(0).getCityName(), places.get(0).getAdCode(), around);
    }

    private static List<GeocodeAddress> geocode(GeocodeQuery query) throws IOException {
        List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String name = query.locationName == null ? "" : query.locationName;
        if (name.length() == 0) {
            return found;
        }
        for (PoiItem item : Places.load()) {
            if ((Places.hasKeyword(item, name) || name.contains(item.getTitle())) && Places.inCity(item, query.city)) {
                found.add(new GeocodeAddress(item.getLatLonPoint(), item.getCityName()));
            }
        }
        return found;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
