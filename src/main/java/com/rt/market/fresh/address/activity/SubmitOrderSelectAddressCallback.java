/*
 * Handles the delivery check when the user picks an address for the order, with a loading dialog
 * around the request and failures toasted. When the serving shop is the activity's current shop,
 * the pick is applied at once and the screen closes. A different shop goes to
 * showDefaultSureDialog for confirmation. No serving shop toasts the not-deliverable string.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Intent;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class SubmitOrderSelectAddressCallback extends RequestCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;

    SubmitOrderSelectAddressCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleSelectedDistribution(requestId, (RespIsDistribution) result);
    }

    public void handleSelectedDistribution(int statusCode, RespIsDistribution result) {
        super.onSucceed(statusCode, result);
        if (result.shopInfo != null && !CollectionUtils.isEmpty(result.shopInfo.shopId)) {
            // For example, activity shopId "8" and reply shopId "8" closes with the address, while
            // reply "9" shows the dialog instead. If the activity's shopId is null, equals returns
            // false and the dialog path runs.
            if (result.shopInfo.shopId.equals(this.activity.shopId)) {
                // The global shop and address are updated before returning RESULT_OK with the chosen
                // addrId.
                LocationManager2.getInstance().updateShopFromAddress(result.shopInfo, this.info);
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("addrId", this.info.addrId));
                this.activity.finish();
                // Both returns keep the toast below from running after either shop branch.
                return;
            }
            this.activity.showDefaultSureDialog(this.info, result.shopInfo);
            return;
        }
        ToastUtils.show(R.string.submit_order_address_list_not_distribution_toast);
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
