/*
 * Connects the quantity control to SpecActivity. Every change the control reports is written to
 * merchandise.buyQty, and reaching the minimum or maximum limit shows a toast instead.
 */
package com.rt.market.fresh.detail.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.detail.view.DetailNumControl;

import lib.core.util.ToastUtils;

/**
 * 数量输入监听。
 */
class NumControlListener implements DetailNumControl.NumChangeListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    NumControlListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumChanged(int newNum, Object extra) {
        // Writes into the shared Merchandise instance that bindQuantity read from, so the chosen
        // quantity stays with that object.
        activity.merchandise.buyQty = newNum;
    }

    @Override
    public void onMinReached(int minLimit) {
        ToastUtils.show(activity.getString(R.string.spec_merchandise_buy_qty_min_tip));
    }

    @Override
    public void onMaxReached(int maxLimit) {
        ToastUtils.show(activity.getString(R.string.spec_merchandise_buy_qty_max_tip));
    }
}
