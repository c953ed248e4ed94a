package com.rt.market.fresh.shopcart.action;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Same as ConfirmDialogListener but with the mapping reversed: onPositive forwards to onCancel and
 * onNegative to onConfirm. Dismissal always comes first, and a null callback only dismisses.
 */
class CancelDialogListener extends MaterialDialog.ButtonCallback {
    final CartFragment owner;
    final CartFragment.DialogCallback callback;

    CancelDialogListener(CartFragment owner, CartFragment.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        materialDialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        super.onNegative(materialDialog);
        materialDialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
