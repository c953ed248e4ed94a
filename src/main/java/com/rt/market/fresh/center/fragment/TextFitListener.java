/*
 * One-shot layout listener that rewraps the confirm dialog's content text with
 * RechargeBaseFragment.wrapText once the TextView has its measured width.
 */
package com.rt.market.fresh.center.fragment;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.afollestad.materialdialogs.MaterialDialog;

class TextFitListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RechargeBaseFragment fragment;

    final MaterialDialog dialog;

    TextFitListener(RechargeBaseFragment fragment, MaterialDialog materialDialog) {
        this.fragment = fragment;
        this.dialog = materialDialog;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, so the relayout that setText triggers does not run the rewrap
        // again.
        dialog.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

        String text=fragment.wrapText(dialog.getContentView());
        // An empty result leaves the dialog's text unchanged.
        if (!TextUtils.isEmpty(text)){
            dialog.getContentView().setText(text);
        }

    }
}
