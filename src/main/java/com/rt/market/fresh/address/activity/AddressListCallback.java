/*
 * Receives the address-list reply for the home address selector. Each returned address becomes a
 * row, marked selected when its addrId equals the location manager's current address id, and is
 * appended to the activity's shared addressItems list. The activity is refreshed with true on
 * success and on failure alike, so the screen redraws either way.
 */
package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.HomeAddressAddressItem;
import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.http.RequestCallback;

class AddressListCallback extends RequestCallback<RespAddressList> {
	final HomeSelectAddressActivity activity;

	AddressListCallback(HomeSelectAddressActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onSucceed(int what, RespAddressList addressList) {
		handleAddressList(what, addressList);
	}

	@Override
	public void onFailed(int what, int errType, String errDesp) {
		super.onFailed(what, errType, errDesp);
		activity.refreshItems(true);
	}

	@Override
	public void onRequestStart(int what) {
		super.onRequestStart(what);
	}

	@Override
	public void onResponseFinish(int what) {
		super.onResponseFinish(what);
	}

	/**
	 * Rows are appended to activity.addressItems without clearing it first. A null or empty
	 * addrList adds nothing, but the refresh still runs.
	 */
	public void handleAddressList(int what, RespAddressList addressList) {
		super.onSucceed(what, addressList);

		if (addressList.addrList != null && addressList.addrList.size() > 0) {
			for (AddressInfo address : addressList.addrList) {
				boolean hasSelected = LocationManager2.getInstance().getAddressId().equals(address.addrId);
				HomeAddressAddressItem addressItem = new HomeAddressAddressItem(address, hasSelected);
				activity.addressItems.add(addressItem);
			}
			// The list is non-empty, since its last entry was added in the loop above. That row
			// drops its divider.
			HomeAddressAddressItem addressItem = activity.addressItems.get(activity.addressItems.size() - 1);
			addressItem.hasDivider = false;
		}
		activity.refreshItems(true);
	}
}
