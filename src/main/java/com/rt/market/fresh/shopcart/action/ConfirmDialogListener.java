package com.rt.market.fresh.shopcart.action;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dismisses the dialog on either button, then forwards onPositive to onConfirm and onNegative to
 * onCancel. A null callback only dismisses.
 */
class ConfirmDialogListener extends MaterialDialog.ButtonCallback {
    final CartFragment owner;
    final CartFragment.DialogCallback callback;

    ConfirmDialogListener(CartFragment owner, CartFragment.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        materialDialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        super.onNegative(materialDialog);
        materialDialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
