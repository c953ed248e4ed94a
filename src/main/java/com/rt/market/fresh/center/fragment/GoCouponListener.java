/*
 * Button in the voucher result dialog that opens CouponActivity and then dismisses the dialog. It
 * is wired the same way whatever the number or type of coupons.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.center.activity.CouponActivity;

class GoCouponListener implements View.OnClickListener {

    final RechargeBaseFragment fragment;

    final MaterialDialog dialog;

    GoCouponListener(RechargeBaseFragment fragment, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.dialog = materialDialog;
    }

    @Override
    public void onClick(View v) {
        CouponActivity.start(fragment.getActivity());
        dialog.dismiss();
    }
}
