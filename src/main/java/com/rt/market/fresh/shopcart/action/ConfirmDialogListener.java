package com.rt.market.fresh.shopcart.action;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dismisses the dialog on either button, then forwards b to onConfirm and c to onCancel. A null
 * callback only dismisses.
 */
class ConfirmDialogListener extends MaterialDialog.ButtonCallback {
    final CartFragment owner;
    final CartFragment.DialogCallback callback;

    ConfirmDialogListener(CartFragment owner, CartFragment.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void b(MaterialDialog materialDialog) {
        super.b(materialDialog);
        materialDialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void c(MaterialDialog materialDialog) {
        super.c(materialDialog);
        materialDialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
