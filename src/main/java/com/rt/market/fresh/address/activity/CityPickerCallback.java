/*
 * Applies a city chosen in the change-city picker: the city label shows the picked name, and the
 * location manager's GPS address id and name take the picked code and name. Back does nothing.
 */
package com.rt.market.fresh.address.activity;

import com.loopview.PickerItem;
import com.rt.market.fresh.address.view.TagSelectPopup;
import com.rt.market.fresh.common.LocationManager2;

class CityPickerCallback implements TagSelectPopup.TagSelectListener {
	final ChangeCityClickListener outerListener;

	CityPickerCallback(ChangeCityClickListener outerListener) {
        this.outerListener = outerListener;
	}

	@Override
	public void onSelected(PickerItem addressTag) {
        outerListener.activity.cityView.setText(addressTag.name);
		LocationManager2.getInstance().gpsAddressId = addressTag.code;
		LocationManager2.getInstance().gpsAddress = addressTag.name;
	}

	@Override
	public void back() {
	}
}
