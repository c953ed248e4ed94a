/*
 * Handles the tap on the manual add-address control: it records a click event, then opens the
 * add-address screen only when the session's login check returns true.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

import com.rt.market.fresh.application.AppSession;

/**
 * 手动添加地址回调
 *
 */
class AddAddressPermissionClickListener implements View.OnClickListener {
	final HomeSelectAddressActivity activity;

	AddAddressPermissionClickListener(HomeSelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.trackClick("2", "100049", -1, null);
		if (AppSession.getInstance().requireLogin(activity, 10011)) {
			AddAddressActivity.startAdd(activity, 1001);
		}
	}
}
