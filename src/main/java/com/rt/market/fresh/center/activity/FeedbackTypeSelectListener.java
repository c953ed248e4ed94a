/*
 * Records the choice made in the single-choice feedback type dialog. The chosen label is shown in
 * typeText, and its position is kept in typeIndex.
 */
package com.rt.market.fresh.center.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class FeedbackTypeSelectListener implements MaterialDialog.ListCallbackSingleChoice {
    final FeedbackActivity activity;

    FeedbackTypeSelectListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        activity.typeText.setText(text);
        activity.typeIndex = which;
        // Returning true accepts the selection in the dialog.
        return true;
    }
}
