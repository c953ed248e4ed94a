/*
 * Handles the reply to saving a new address. It shows a loading dialog from request start until
 * the response finishes, and it toasts the server message on failure. On success it compares the
 * shop that serves the address with the activity's shopId. A matching shop updates the global
 * address and shop and closes the form. Any other reply goes to the activity's set-default dialog
 * with the returned shop info, which may be null.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Intent;

import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

/**
 * 新增地址提交后，判断地址是否由当前门店配送的回调
 *
 */
class AddAddressSubmitCallback extends RequestCallback {
    final AddAddressActivity activity;
    final AddressInfo info;

    AddAddressSubmitCallback(AddAddressActivity addAddressActivity, AddressInfo addressInfo) {
        this.activity = addAddressActivity;
        this.info = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDistribution(requestId, (RespIsDistribution) result);
    }

    public void handleDistribution(int statusCode, RespIsDistribution result) {
        super.onSucceed(statusCode, result);
        // A null shopInfo, an empty shopId or a different shop all take the dialog path, so the
        // form stays open. For example, activity shopId "12" and reply shopId "15" shows the
        // dialog, while "12" and "12" closes the form.
        if (result.shopInfo == null || CollectionUtils.isEmpty(result.shopInfo.shopId) || !result.shopInfo.shopId.equals(this.activity.shopId)) {
            this.activity.showSetDefaultDialog(this.info, result.shopInfo);
            return;
        }
        LocationManager2.getInstance().updateAddressInfo(this.info);
        LocationManager2.getInstance().applyShopInfo(result.shopInfo);
        // RESULT_OK returns the new addrId to the caller.
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("addrId", this.info.addrId));
        this.activity.finish();
    }

    @Override
    public void onFailed(int statusCode, int errorType, String errorMsg) {
        super.onFailed(statusCode, errorType, errorMsg);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int statusCode) {
        super.onResponseFinish(statusCode);
        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }
}
