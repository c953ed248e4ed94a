/*
 * Handles a delivery check for an address in the submit-order list, showing a loading dialog for
 * the request's life and toasting the server message on failure. If the reply names a shop with a
 * non-empty shopId, the address and that shop go to the activity's switchShop. Otherwise a
 * not-deliverable string resource is toasted and nothing is switched. Unlike
 * SubmitOrderSelectAddressCallback, it does not first compare the shop with the activity's shopId.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class SubmitOrderAddressCheckCallback extends RequestCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;

    SubmitOrderAddressCheckCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDistributionCheck(requestId, (RespIsDistribution) result);
    }

    public void handleDistributionCheck(int statusCode, RespIsDistribution result) {
        super.onSucceed(statusCode, result);
        // A null shopInfo takes the toast branch, so switchShop never gets a null shop from here.
        if (result.shopInfo != null && !CollectionUtils.isEmpty(result.shopInfo.shopId)) {
            this.activity.switchShop(this.info, result.shopInfo);
        } else {
            ToastUtils.show(R.string.submit_order_address_list_not_distribution_toast);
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
