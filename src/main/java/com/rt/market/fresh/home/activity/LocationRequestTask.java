/*
 * Delayed location retry posted by MainActivity.onLazyLoad: when it runs, it starts one more
 * location request only if LocationManager2 is still in MODE_NONE.
 */
package com.rt.market.fresh.home.activity;

import com.rt.market.fresh.common.LocationManager2;

class LocationRequestTask implements Runnable {
    final MainActivity activity;

    LocationRequestTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int mode = LocationManager2.getInstance().mode;
        if (mode == LocationManager2.MODE_NONE) {
            // The result comes back through the same locationCallback as the first attempt.
            LocationManager2.getInstance().locateOnce(activity, activity.locationCallback);
        }
    }
}
