/*
 * Confirming the checked-items delete dialog calls requestCartRefresh on the fragment, and cancel
 * does nothing.
 */
package com.rt.market.fresh.shopcart.action;

class DeleteConfirmCallback implements CartFragment.DialogCallback {
    final DeleteClickListener owner;

    DeleteConfirmCallback(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.requestCartRefresh();
    }

    @Override
    public void onCancel() {
    }
}
