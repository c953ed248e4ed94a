/*
 * Handles the server reply when the home selector switches to an address; a loading dialog is
 * shown from request start until the response finishes. Success carrying both a shop and a
 * location finishes the activity and moves the location manager to them; success missing either
 * changes nothing visible. Failure shows only a fixed toast, without calling the base onFailed.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class SwitchAddressCallback extends RequestCallback<RespIsDistribution> {
	final HomeSelectAddressActivity activity;

	SwitchAddressCallback(HomeSelectAddressActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onSucceed(int what, RespIsDistribution respIsDistribution) {
		handleSwitchResult(what, respIsDistribution);
	}

	public void handleSwitchResult(int what, RespIsDistribution respIsDistribution) {
		super.onSucceed(what, respIsDistribution);
		if (respIsDistribution.shopInfo != null && respIsDistribution.location != null) {
            activity.finish();
			LocationManager2.getInstance().updateShopFromLocation(respIsDistribution.shopInfo, respIsDistribution.location);
		}
	}

	@Override
	public void onFailed(int what, int errType, String errDesp) {
		ToastUtils.show("切换地址失败");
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
