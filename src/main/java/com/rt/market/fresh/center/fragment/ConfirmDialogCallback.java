package com.rt.market.fresh.center.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the confirm dialog. onPositive dismisses and then calls onConfirm. onNegative only
 * dismisses.
 */
class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {


    final RechargeBaseFragment fragment;

    ConfirmDialogCallback(RechargeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        materialDialog.dismiss();
        // The dialog is dismissed before onConfirm, which in the subclasses starts the recharge
        // request.
        fragment.onConfirm();
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        super.onNegative(materialDialog);
        materialDialog.dismiss();
    }
}
