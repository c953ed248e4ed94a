/*
 * Go-home button of the gift card result dialog. A click opens the home screen from the fragment's
 * current activity and then dismisses the dialog.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.home.activity.MainActivity;

class CardGoHomeListener implements View.OnClickListener {

    final RechargeBaseFragment fragment;

    final MaterialDialog dialog;

    CardGoHomeListener(RechargeBaseFragment fragment, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.dialog = materialDialog;
    }

    @Override
    public void onClick(View v) {
        // The activity is read at click time, not when the dialog is built.
        MainActivity.launchHome(fragment.getActivity());
        dialog.dismiss();
    }
}
