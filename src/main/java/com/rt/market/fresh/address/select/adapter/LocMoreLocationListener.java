/*
 * Reports a tap on the more-locations row to the adapter's listener via onMoreClicked, ignoring it
 * when no listener is set.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

class LocMoreLocationListener implements View.OnClickListener {

	final LocMoreLocationAdapter owner;

	LocMoreLocationListener(LocMoreLocationAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onMoreClicked();
		}
	}
}
