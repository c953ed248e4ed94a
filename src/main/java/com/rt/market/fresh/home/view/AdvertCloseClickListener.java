/*
 * Dismisses the floating advert dialog when its close button is tapped, reaching the advert
 * through the show listener that created it.
 */
package com.rt.market.fresh.home.view;

import android.view.View;

class AdvertCloseClickListener implements View.OnClickListener {
    final AdvertShowListener showListener;
    AdvertCloseClickListener(AdvertShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        showListener.dialog.dismissDialog();
    }
}
