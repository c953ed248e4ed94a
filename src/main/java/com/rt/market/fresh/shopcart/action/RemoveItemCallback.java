/*
 * Answers the delete dialog shown when a row reaches its minimum quantity. Confirm deletes the row
 * through deleteMerchandise. Cancel re-applies the fragment's cart response, unlike the long-press
 * delete callback, whose cancel does nothing.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;

class RemoveItemCallback implements CartFragment.DialogCallback {
    final CartItemActionListener owner;
    final ShopcartMerchandiseMain item;

    RemoveItemCallback(CartItemActionListener owner, ShopcartMerchandiseMain item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        owner.owner.deleteMerchandise(item);
    }

    @Override
    public void onCancel() {
        owner.owner.applyCartResponse();
    }
}
