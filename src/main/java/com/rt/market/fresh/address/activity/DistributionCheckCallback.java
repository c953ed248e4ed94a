/*
 * Checks whether the address just saved in AddAddressActivity can be delivered to, then closes the
 * activity. If the check returns a shop, the global shop and address in LocationManager2 are
 * switched to it. No loading dialog is shown for this request.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class DistributionCheckCallback extends RequestCallback<RespIsDistribution> {
    final AddAddressActivity activity;
    final AddressInfo addressInfo;

    DistributionCheckCallback(AddAddressActivity activity, AddressInfo addressInfo) {
        this.activity = activity;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onSucceed(int requestId, RespIsDistribution respIsDistribution) {
        super.onSucceed(requestId, respIsDistribution);
        // A missing shopInfo or an empty shopId both count as not deliverable. A fixed toast is
        // shown, and the activity closes without touching the global shop.
        if (respIsDistribution.shopInfo == null || CollectionUtils.isEmpty(respIsDistribution.shopInfo.shopId)) {
            ToastUtils.show("当前地址不支持配送");
            this.activity.finish();
            return;
        }
        // The activity is finished before the global shop update, so the update runs after finish
        // has been requested.
        this.activity.finish();
        LocationManager2.getInstance().updateShopFromAddress(respIsDistribution.shopInfo, this.addressInfo);
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
        super.onFailed(requestId, errCode, errMsg);
        ToastUtils.show(errMsg);
    }
}
