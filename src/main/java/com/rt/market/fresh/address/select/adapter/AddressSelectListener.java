/*
 * Forwards a tap on a whole address row to the adapter's listener as a selection, passing the
 * AddressInfo held in the view tag.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.AddressInfo;

class AddressSelectListener implements View.OnClickListener {

	final HomeAddressAdapter owner;

	AddressSelectListener(HomeAddressAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onAddressClicked((AddressInfo) v.getTag());
		}
	}
}
