/*
 * Handles the delivery-range check for an address on the home selector. A loading dialog is shown
 * when the request starts and dismissed when the response finishes. On success with a shop id, the
 * activity finishes and the location manager switches to the returned shop and location. A null
 * shop or an empty shop id shows an out-of-range toast instead.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class IsDistributionCallback extends RequestCallback<RespIsDistribution> {
	final HomeSelectAddressActivity activity;

	IsDistributionCallback(HomeSelectAddressActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onSucceed(int what, RespIsDistribution respIsDistribution) {
		handleDistributionResult(what, respIsDistribution);
	}

	public void handleDistributionResult(int what, RespIsDistribution respIsDistribution) {
		super.onSucceed(what, respIsDistribution);
		if (respIsDistribution.shopInfo == null || CollectionUtils.isEmpty(respIsDistribution.shopInfo.shopId)) {
			ToastUtils.show("地址不在配送范围");
		} else {
            activity.finish();
			LocationManager2.getInstance().updateShopFromLocation(respIsDistribution.shopInfo, respIsDistribution.location);
		}
	}

	@Override
	public void onFailed(int what, int errType, String errDesp) {
		super.onFailed(what, errType, errDesp);
		// After the base handling, the server's error description is shown as the toast text.
		ToastUtils.show(errDesp);
	}

	@Override
	public void onRequestStart(int what) {
		super.onRequestStart(what);
		LoadingDialogManager.getInstance().show(activity, 0);
	}

	@Override
	public void onResponseFinish(int what) {
		super.onResponseFinish(what);
		LoadingDialogManager.getInstance().dismissFor(activity, true);
	}
}
