package com.rt.market.fresh.order.adapter.refund.cell;

import com.rt.market.fresh.order.widget.RefundSelectDialog;

class RefundNumConfirmListener implements RefundSelectDialog.SelectListener {
	final RefundNumCell.NumViewHolder holder;
	final RefundNumCell owner;

	RefundNumConfirmListener(RefundNumCell.NumViewHolder holder, RefundNumCell owner) {
		this.holder = holder;
		this.owner = owner;
	}

	@Override
	public void onConfirm(int position) {
		// position is an index into owner.cells, the same list the click listener gave the dialog.
		// Its key goes to onNumSelected.
		owner.service.onNumSelected(owner.cells.get(position).key);
	}
}
