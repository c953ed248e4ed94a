/*
 * Handles the change-city tap on the home address selector. A toast refuses the change unless
 * nearby results have loaded, location is ready, and the stored GPS address id differs from the
 * default city code. Otherwise it opens a tag picker whose only entry is the default city, shown
 * preselected, and hands the choice to CityPickerCallback.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

import com.loopview.PickerItem;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.view.TagSelectPopup;
import com.rt.market.fresh.common.LocationManager2;

import java.util.ArrayList;
import java.util.List;

import lib.core.util.ToastUtils;

/**
 * 切换城市的回调
 *
 */
class ChangeCityClickListener implements View.OnClickListener {
	final HomeSelectAddressActivity activity;

	ChangeCityClickListener(HomeSelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isNearLoaded || !activity.isLocationReady || HomeSelectAddressActivity.DEFAULT_CITY_CODE.equals(LocationManager2.getInstance().gpsAddressId)) {
			ToastUtils.show(activity.getString(R.string.home_address_select_change_city_no_dialog));

			return;
		}
		List<PickerItem> cityList = new ArrayList<>();
		cityList.add(new PickerItem(HomeSelectAddressActivity.DEFAULT_CITY_NAME, HomeSelectAddressActivity.DEFAULT_CITY_CODE));
		TagSelectPopup cityPicker = new TagSelectPopup(activity, activity.cityView, cityList);
		cityPicker.show(HomeSelectAddressActivity.DEFAULT_CITY_NAME);
		cityPicker.setListener(new CityPickerCallback(this));
	}
}
