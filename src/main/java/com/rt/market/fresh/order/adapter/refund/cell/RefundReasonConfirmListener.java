package com.rt.market.fresh.order.adapter.refund.cell;

import com.rt.market.fresh.order.widget.RefundSelectDialog;

class RefundReasonConfirmListener implements RefundSelectDialog.SelectListener {
	final RefundReasonCell.ReasonViewHolder holder;
	final RefundReasonCell owner;

	RefundReasonConfirmListener(RefundReasonCell.ReasonViewHolder holder, RefundReasonCell owner) {
		this.holder = holder;
		this.owner = owner;
	}

	@Override
	public void onConfirm(int position) {
		// position is an index into owner.cells, the list the click listener showed. The chosen
		// key is passed to onReasonSelected.
		owner.service.onReasonSelected(owner.cells.get(position).key);
	}
}
