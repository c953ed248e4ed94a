/*
 * Reports a tap on the location row to the adapter's listener. It reads the
 * HomeAddressLoactionItem from the tag of the view captured at construction, not from the clicked
 * view.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.HomeAddressLoactionItem;

class LocationClickListener implements View.OnClickListener {

	final LocationAdapter owner;
	final View view;

	LocationClickListener(LocationAdapter adapter, View view) {
		owner = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onLocationClicked((HomeAddressLoactionItem) view.getTag());
		}
	}
}
