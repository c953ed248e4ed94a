/*
 * Closes the new-user gift dialog when its close view is tapped, through the dialog's own
 * dismissDialog.
 */
package com.rt.market.fresh.home.view;

import android.view.View;

class GiftCloseClickListener implements View.OnClickListener {
    final GiftPopupDialog dialog;
    GiftCloseClickListener(GiftPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog();
    }
}
