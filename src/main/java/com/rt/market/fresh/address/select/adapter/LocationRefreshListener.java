/*
 * Reports a tap on the refresh area, passing the holder's refresh icon and the adapter's location
 * item, read at click time, to the listener.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

class LocationRefreshListener implements View.OnClickListener {

	final LocationAdapter owner;
	final LocationAdapter.LocationViewHolder holder;

	LocationRefreshListener(LocationAdapter adapter, LocationAdapter.LocationViewHolder holder) {
		owner = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onLocationImageClicked(holder.refreshIcon, owner.locationItem);
		}
	}
}
