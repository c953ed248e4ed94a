/*
 * On a tap, opens the holder's selection dialog with the owning cell's quantity list. When
 * CollectionUtils reports that list empty, nothing opens.
 */
package com.rt.market.fresh.order.adapter.refund.cell;

import android.view.View;

import lib.core.util.CollectionUtils;

class RefundNumClickListener implements View.OnClickListener {
	final RefundNumCell.NumViewHolder holder;
	final RefundNumCell owner;

	RefundNumClickListener(RefundNumCell owner, RefundNumCell.NumViewHolder holder) {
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
