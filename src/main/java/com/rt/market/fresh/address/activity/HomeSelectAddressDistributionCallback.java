/*
 * Handles the check of whether a chosen address is served by a shop. A loading dialog shows from
 * request start until the response finishes, and failures toast the server message. When the reply
 * names a shop with a non-empty shopId, the activity closes and the global shop is updated from
 * that shop and the chosen address. Otherwise a toast says the address can't be delivered to, and
 * the screen stays open.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

/**
 * 判断所选地址是否可配送的回调
 *
 */

class HomeSelectAddressDistributionCallback extends RequestCallback {
    final HomeSelectAddressActivity activity;
    final AddressInfo info;

    HomeSelectAddressDistributionCallback(HomeSelectAddressActivity homeSelectAddressActivity, AddressInfo addressInfo) {
        this.activity = homeSelectAddressActivity;
        this.info = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDistribution(requestId, (RespIsDistribution) result);
    }

    public void handleDistribution(int statusCode, RespIsDistribution result) {
        super.onSucceed(statusCode, result);
        if (result.shopInfo != null && !CollectionUtils.isEmpty(result.shopInfo.shopId)) {
            // finish() only schedules the close, so the global update on the next line still runs
            // in this callback.
            activity.finish();
            LocationManager2.getInstance().updateShopFromAddress(result.shopInfo, info);
        } else {
            ToastUtils.show("当前地址不支持配送");
        }
    }

    @Override
    public void onFailed(int statusCode, int errorType, String errorMsg) {
        super.onFailed(statusCode, errorType, errorMsg);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int statusCode) {
        super.onResponseFinish(statusCode);
        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }
}
