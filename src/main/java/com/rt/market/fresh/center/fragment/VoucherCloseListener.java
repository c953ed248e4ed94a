/*
 * Close button of the voucher result dialog that buildVoucherLayout wires up. A click only
 * dismisses the dialog; the stored fragment is never read.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class VoucherCloseListener implements View.OnClickListener {

    final RechargeBaseFragment fragment;

    final MaterialDialog dialog;

    VoucherCloseListener(RechargeBaseFragment fragment, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.dialog = materialDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
