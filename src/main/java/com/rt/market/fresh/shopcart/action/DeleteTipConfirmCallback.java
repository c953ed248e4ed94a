/*
 * Answers the long-press delete dialog. On confirm the item is deleted only if its delete_pop_info
 * is empty. Otherwise that message is shown and the item stays. Cancel does nothing.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;

import lib.core.util.CollectionUtils;

class DeleteTipConfirmCallback implements CartFragment.DialogCallback {
    final CartItemActionListener owner;
    final ShopcartMerchandiseMain item;

    DeleteTipConfirmCallback(CartItemActionListener owner, ShopcartMerchandiseMain item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        if (CollectionUtils.isEmpty(item.delete_pop_info)) {
            owner.owner.deleteMerchandise(item);
        } else {
            owner.owner.showMessageDialog(item.delete_pop_info);
        }
    }

    @Override
    public void onCancel() {
    }
}
