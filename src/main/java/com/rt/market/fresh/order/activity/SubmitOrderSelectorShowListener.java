/*
 * Styles a selector dialog when it is shown: the title text is set to size 16 and the custom
 * ListView gets a transparent selector.
 */
package com.rt.market.fresh.order.activity;

import android.content.DialogInterface;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderSelectorShowListener implements DialogInterface.OnShowListener {
    final SubmitOrderActivity activity;

    SubmitOrderSelectorShowListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes the dialog is a MaterialDialog whose custom view is a ListView.
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        materialDialog.getTitleView().setTextSize(16);
        ListView listView = (ListView) materialDialog.getCustomView();
        // The selector is skipped when getCustomView() returns null.
        if (listView != null) {
            listView.setSelector(android.R.color.transparent);
        }
    }
}
