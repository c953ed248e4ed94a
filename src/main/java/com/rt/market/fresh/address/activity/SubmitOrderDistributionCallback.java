/*
 * Checks whether an address is served by a shop before the user is asked to confirm it, with a
 * loading dialog around the request and failures toasted. A reply with a non-empty shopId passes
 * the address and shop to showDefaultSureDialog, whatever shop the activity currently has. A null
 * shopInfo or an empty shopId toasts the not-deliverable string instead.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class SubmitOrderDistributionCallback extends RequestCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;

    SubmitOrderDistributionCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDistribution(requestId, (RespIsDistribution) result);
    }

    public void handleDistribution(int statusCode, RespIsDistribution result) {
        super.onSucceed(statusCode, result);
        if (result.shopInfo != null && !CollectionUtils.isEmpty(result.shopInfo.shopId)) {
            // No shop or address state changes in this callback. Only the dialog is shown.
            this.activity.showDefaultSureDialog(this.info, result.shopInfo);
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
