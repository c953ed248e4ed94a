/*
 * Answers the clear-invalid-items dialog. Confirm passes the request beans built by
 * onClearLoseProducts to deleteCart. Cancel does nothing, so the list is dropped.
 */
package com.rt.market.fresh.shopcart.action;

import java.util.ArrayList;

class ClearLoseCallback implements CartFragment.DialogCallback {
    final CartItemActionListener owner;
    final ArrayList list;

    ClearLoseCallback(CartItemActionListener owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onConfirm() {
        owner.owner.deleteCart(list);
    }

    @Override
    public void onCancel() {
    }
}
