/*
 * Acts on the delivery check for a tapped nearby location. When both shop and location come back,
 * HomeAddressSearchActivity finishes with RESULT_OK. For other request codes it also switches the
 * global shop and location through LocationManager2.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Intent;

import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class NearLocationSelectCallback extends RequestCallback<RespIsDistribution> {
    final NearLocationClickListener parent;

    NearLocationSelectCallback(NearLocationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSucceed(int requestId, RespIsDistribution respIsDistribution) {
        super.onSucceed(requestId, respIsDistribution);
        // If either shopInfo or location is null, nothing happens at all: the activity stays open
        // and no toast is shown.
        if (respIsDistribution.shopInfo != null && respIsDistribution.location != null) {
            // For REQUEST_CODE_LOCATION the result goes back to the caller, and the global address
            // is not updated here.
            if (this.parent.activity.requestCode == LocationAddressActivity.REQUEST_CODE_LOCATION) {
                Intent intent = new Intent();
                intent.putExtra("location", respIsDistribution.location);
                intent.putExtra("shopInfo", respIsDistribution.shopInfo);
                this.parent.activity.setResult(Activity.RESULT_OK, intent);
                this.parent.activity.finish();
            } else {
                this.parent.activity.setResult(Activity.RESULT_OK);
                this.parent.activity.finish();
                // The global update runs after setResult and finish. The caller therefore receives
                // RESULT_OK without extras and must read the new location from LocationManager2.
                LocationManager2.getInstance().updateShopFromLocation(respIsDistribution.shopInfo, respIsDistribution.location);
            }
        }
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg) {
        // super.onFailed is not called here, unlike the other callbacks. The server's message is
        // replaced by a fixed toast.
        ToastUtils.show("切换地址失败");
    }
}
