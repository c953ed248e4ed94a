/*
 * Reports a tap on a nearby-location row, passing the adapter's nearLocItem to onNearLocClicked
 * when a listener is set.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

class NearLocListener implements View.OnClickListener {

	final NearLocAdapter owner;

	NearLocListener(NearLocAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onNearLocClicked(owner.nearLocItem);
		}
	}
}
