/*
 * Answers the check-tip dialog from onCheckChanged. Confirm sends the held selection request
 * through syncRequest. Cancel re-applies the fragment's cart response without sending anything.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.shopcart.bean.ShopCartRequestBean;

class CheckConfirmCallback implements CartFragment.DialogCallback {
    final CartItemActionListener owner;
    final ShopCartRequestBean bean;

    CheckConfirmCallback(CartItemActionListener owner, ShopCartRequestBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        owner.owner.syncRequest(bean);
    }

    @Override
    public void onCancel() {
        owner.owner.applyCartResponse();
    }
}
