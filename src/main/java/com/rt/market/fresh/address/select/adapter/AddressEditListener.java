/*
 * Forwards a tap on an address row's edit area to the adapter's listener as an edit, passing the
 * view's AddressInfo tag.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.AddressInfo;

class AddressEditListener implements View.OnClickListener {

	final HomeAddressAdapter owner;

	AddressEditListener(HomeAddressAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onAddressEdited((AddressInfo) v.getTag());
		}
	}
}
