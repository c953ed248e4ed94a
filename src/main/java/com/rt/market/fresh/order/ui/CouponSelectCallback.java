/*
 * Wraps the voucher-selection request in a loading dialog and, on success, pushes the fragment's
 * current selection and the server's hidden vouchers into the coupon adapter.
 */
package com.rt.market.fresh.order.ui;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.FMNetSelectVoucher;

import lib.core.http.RequestCallback;

/**
 * 请求选中优惠券回调
 */
class CouponSelectCallback extends RequestCallback {
    final AvailableCouponFragment fragment;

    CouponSelectCallback(AvailableCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(int requestCode) {
        super.onRequestStart(requestCode);
        LoadingDialogManager.getInstance().show(fragment.getActivity(), 0);
    }

    @Override
    public void onSucceed(int what, Object result) {
        // Routes through onSelectSucceed, which also runs the base onSucceed.
        onSelectSucceed(what, (FMNetSelectVoucher) result);
    }

    @Override
    public void onResponseFinish(int requestCode) {
        super.onResponseFinish(requestCode);
        LoadingDialogManager.getInstance().dismissFor(fragment.getActivity(), false);
    }

    public void onSelectSucceed(int what, FMNetSelectVoucher voucher) {
        super.onSucceed(what, voucher);
        // A null result leaves the rows as they are.
        if (voucher != null) {
            // The adapter is used without a null check; the fragment is handed out as a select
            // listener only when showVouchers builds the adapter.
            fragment.adapter.updateSelection(fragment.selectedVouchers, voucher.hideVouchers);
        }
    }

}
