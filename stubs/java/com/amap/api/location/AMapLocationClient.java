// Stand-in for AMap location's com.amap.api.location.AMapLocationClient (a device): reports, on the
// main thread, the location set in system properties, once or every interval until stopped:
//   fresh.location          "latitude,longitude" (no fix when unset: error 13, no position)
//   fresh.location.address  street address      fresh.location.adcode  district code
//   fresh.location.city     city name           fresh.location.poi     name of the place
// Each of the last four, when unset, is taken from the nearest place of the AMap search stand-in's
// data (its name as address and POI, its city and district code).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    /** AMap's code for "no fix: no GPS, Wi-Fi or cell information". */
    private static final int ERROR_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(locate(option.needAddress));
            }
        }
    };

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("A non-null Context must be provided");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String value = System.getProperty("fresh.location", "").trim();
        String[] latLng = value.split(",");
        try {
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
        } catch (RuntimeException e) {
            location.errorCode = ERROR_NO_FIX;
            return location;
        }
        if (needAddress) {
            PoiItem place = Places.nearest(new LatLonPoint(location.getLatitude(), location.getLongitude()));
            location.address = System.getProperty("fresh.location.address", place == null ? "" : place.getTitle());
            location.adCode = System.getProperty("fresh.location.adcode", place == null ? "" : place.getAdCode());
            location.city = System.getProperty("fresh.location.city", place == null ? "" : place.getCityName());
            location.poiName = System.getProperty("fresh.location.poi", place == null ? "" : place.getTitle());
        }
        return location;
    }
}
