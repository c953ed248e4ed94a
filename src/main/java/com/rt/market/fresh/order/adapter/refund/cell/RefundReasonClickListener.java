/*
 * On a tap, shows the holder's dialog with the owning reason cell's list. When CollectionUtils
 * reports that list empty, the tap opens nothing.
 */
package com.rt.market.fresh.order.adapter.refund.cell;

import android.view.View;

import lib.core.util.CollectionUtils;

class RefundReasonClickListener implements View.OnClickListener {
	final RefundReasonCell.ReasonViewHolder holder;
	final RefundReasonCell owner;

	RefundReasonClickListener(RefundReasonCell owner, RefundReasonCell.ReasonViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!CollectionUtils.isEmpty(owner.cells)) {
			holder.dialog.show(owner.cells);
		}
	}
}
