/*
 * A presenter whose onStart runs the base start and then loads the cart with the flag set to true,
 * while refresh paths pass false.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.common.BasePresenter;

class LoadingStartCallback extends BasePresenter {
    final CartFragment owner;

    LoadingStartCallback(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.loadCart(true);
    }
}
