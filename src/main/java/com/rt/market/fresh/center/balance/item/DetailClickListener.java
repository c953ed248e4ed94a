package com.rt.market.fresh.center.balance.item;

import android.view.View;

/**
 * Forwards a row tap to its DetailAdapter's jumpToDetail, which decides whether and where to
 * navigate.
 */
class DetailClickListener implements View.OnClickListener {
	final DetailAdapter adapter;

	DetailClickListener(final DetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.jumpToDetail();
	}
}
