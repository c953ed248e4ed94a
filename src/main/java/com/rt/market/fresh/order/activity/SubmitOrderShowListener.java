package com.rt.market.fresh.order.activity;

import android.content.DialogInterface;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderShowListener implements DialogInterface.OnShowListener {
    final SubmitOrderActivity activity;

    SubmitOrderShowListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        // Styling runs on show, after the dialog's views exist.
        materialDialog.getTitleView().setTextSize(16);
        ListView listView = (ListView) materialDialog.getCustomView();
        // getCustomView() can return null, so the transparent selector is set only when it returns a list.
        if (listView != null) {
            listView.setSelector(android.R.color.transparent);
        }
    }
}
