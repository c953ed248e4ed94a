/*
 * Cart button of the voucher result dialog. buildVoucherLayout chooses it only when there is
 * exactly one coupon and its voucherType is not "0".
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.shopcart.activity.CartActivity;

import java.util.ArrayList;

class GoCartListener implements View.OnClickListener {

    final RechargeBaseFragment fragment;

    final ArrayList<SingleCoupon> list;

    final MaterialDialog dialog;

    GoCartListener(RechargeBaseFragment fragment, ArrayList<SingleCoupon> list, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.list = list;
        this.dialog = materialDialog;
    }

    @Override
    public void onClick(View v) {

        // Only the first coupon's voucherSn is passed on. At the shown call site the list holds
        // exactly one entry here, so get(0) cannot fail.
        CartActivity.startWithVoucherId(fragment.getActivity(), list.get(0).voucherSn);
        dialog.dismiss();
    }
}
