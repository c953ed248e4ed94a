/*
 * Runnable that ends the given fragment's cart flow when run; scheduleFinish posts it with a
 * delay.
 */
package com.rt.market.fresh.common.cart;

class FinishRunnable implements Runnable {
    final GlobalAddCartFragment fragment;

    FinishRunnable(GlobalAddCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishCartFlow();
    }
}
