/*
 * Button in the gift card result dialog that opens CardActivity from the fragment's activity and
 * then dismisses the dialog. buildCardLayout wires it to btn_go_coupon.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.center.activity.CardActivity;

class CardShowListener implements View.OnClickListener {

    final RechargeBaseFragment fragment;

    final MaterialDialog dialog;

    CardShowListener(RechargeBaseFragment fragment, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.dialog = materialDialog;
    }

    @Override
    public void onClick(View v) {
        CardActivity.start(fragment.getActivity());
        dialog.dismiss();
    }
}
