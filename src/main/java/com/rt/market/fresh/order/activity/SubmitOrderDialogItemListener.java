/*
 * Receives MaterialDialog list selections for the submit-order screen. Its onSelection takes no
 * action.
 */
package com.rt.market.fresh.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderDialogItemListener implements MaterialDialog.ListCallback {
    final SubmitOrderActivity activity;

    SubmitOrderDialogItemListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    }
}
