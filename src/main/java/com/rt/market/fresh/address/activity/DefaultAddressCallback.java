/*
 * Handles the reply to a set-default-address request made from AddressListActivity. It keeps the
 * AddressInfo that was tapped, so that on success the activity can mark that address as default. A
 * loading dialog covers the request from start to finish.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespDefaultAddress;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class DefaultAddressCallback extends RequestCallback<RespDefaultAddress> {
    final AddressListActivity activity;
    final AddressInfo addressInfo;

    DefaultAddressCallback(AddressListActivity addressListActivity, AddressInfo addressInfo) {
        this.activity = addressListActivity;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, RespDefaultAddress respDefaultAddress) {
        super.onSucceed(requestId, respDefaultAddress);
        // Only a status of "1" counts as success, and that status is passed on with the address to
        // updateDefaultState. Any other status shows a fixed error hint rather than a server
        // message.
        if (respDefaultAddress.status.equals("1")) {
            this.activity.updateDefaultState(this.addressInfo, respDefaultAddress.status);
        } else {
            ToastUtils.show(R.string.address_list_default_address_error_hint);
        }
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
        super.onFailed(requestId, errCode, errMsg);
        // A transport or server failure shows errMsg as it was returned. A non-"1" status, by
        // contrast, gets the fixed hint above.
        ToastUtils.show(errMsg);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, true);
    }
}
