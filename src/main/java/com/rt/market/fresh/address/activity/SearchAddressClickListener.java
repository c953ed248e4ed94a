/*
 * Opens the address search screen for a result with request code 1003, passing as curCityName the
 * stored GPS city name or, when none is stored, the default city name. The title bar is hidden
 * when present, and a click is recorded.
 */
package com.rt.market.fresh.address.activity;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.common.LocationManager2;

import lib.core.util.CollectionUtils;

/**
 * 搜索地址的回调
 *
 */
class SearchAddressClickListener implements View.OnClickListener {
	final HomeSelectAddressActivity activity;

	SearchAddressClickListener(HomeSelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, HomeAddressSearchActivity.class);
		it.putExtra("curCityName", CollectionUtils.isEmpty(LocationManager2.getInstance().gpsAddress) ? HomeSelectAddressActivity.DEFAULT_CITY_NAME : LocationManager2.getInstance().gpsAddress);
		activity.startActivityForResult(it, 1003);
		if (activity.titleBar != null) {
			activity.titleBar.setVisibility(View.GONE);
		}
		activity.trackClick("2", "100044", -1, null);
	}
}
