/*
 * Applies the server's answer to a reported GPS position to LocationManager2. On success the
 * warning is refreshed and the response type chooses the update: 1 stores the returned location
 * and shop, 2 stores the returned address and shop, and 3 records an error URL and reports a
 * failed locate. A failed request resets everything instead.
 */
package com.rt.market.fresh.common;

import com.rt.market.fresh.address.bean.RespGPSHomeInfo;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class GpsHomeCallback extends RequestCallback {
    final LocationManager2 manager;

    GpsHomeCallback(final LocationManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSucceed(final int what, final Object result) {
        this.handleResponse(what, (RespGPSHomeInfo) result);
    }

    public void handleResponse(final int what, final RespGPSHomeInfo info) {
        super.onSucceed(what, info);
        // An empty warning is stored as null, so readers only need a null test.
        this.manager.addrWarning = (CollectionUtils.isEmpty(info.addrWarn) ? null : info.addrWarn);
        // Cleared on every success so that a URL from an earlier type 3 answer does not linger.
        this.manager.errorUrl = null;
        // Any other type only updates the warning and notifies no observer.
        switch (info.type) {
            case 1: {
                this.manager.updateShopLocation(info.shopInfo, LocationManager2.parseCoordinate(info.location.latitude), LocationManager2.parseCoordinate(info.location.longitude), info.location.addrMap, info.location.gdDistrictCode);
                break;
            }
            case 2: {
                this.manager.updateShopFromAddress(info.shopInfo, info.addr);
                break;
            }
            case 3: {
                // Set before notifying, so observers already see the URL.
                this.manager.errorUrl = (CollectionUtils.isEmpty(info.errorUrl) ? null : info.errorUrl);
                this.manager.notifyLocateFailed();
                break;
            }
        }
    }

    @Override
    public void onFailed(final int what, final int statusCode, final String msg) {
        super.onFailed(what, statusCode, msg);
        // Any request failure clears all stored location and shop state (MODE_CLEARED).
        this.manager.resetToDefault();
    }
}
