/*
 * Reports a tap on the row after the nearby locations by calling onCloseClicked, when the adapter
 * has a listener.
 */
package com.rt.market.fresh.address.select.adapter;

import android.view.View;

class NearLocMoreListener implements View.OnClickListener {

	final NearLocMoreAdapter owner;

	NearLocMoreListener(NearLocMoreAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCloseClicked();
		}
	}
}
