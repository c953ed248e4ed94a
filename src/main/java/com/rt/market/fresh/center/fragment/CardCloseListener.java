/*
 * Close button of the gift card result dialog that buildCardLayout wires up. A click only
 * dismisses the dialog, and the stored fragment is not read.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Keeps the fragment and the dialog it dismisses. A new instance is made for each dialog that gets
 * built.
 */
class CardCloseListener implements View.OnClickListener {
    final RechargeBaseFragment fragment;

    final MaterialDialog dialog;

    CardCloseListener(RechargeBaseFragment fragment, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.dialog = materialDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
