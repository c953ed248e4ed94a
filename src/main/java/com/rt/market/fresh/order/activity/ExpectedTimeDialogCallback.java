/*
 * Handles the positive button of the expected-time dialog. It clears the chosen expected time and
 * refreshes the list, scrolls to the expected-time row, then resubmits the order.
 */
package com.rt.market.fresh.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.order.submit.row.ExpectedTimeAdapter;
import com.rt.market.fresh.order.bean.ExpectedTimeData;

class ExpectedTimeDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    ExpectedTimeDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        if (activity.adapter != null) {
            // The cast picks the setExpectedTime overload that takes ExpectedTimeData.
            activity.setExpectedTime((ExpectedTimeData) null);
            activity.adapter.notifyDataSetChanged();
            // The loop does not stop at the first match, so the last ExpectedTimeAdapter row in
            // the list is the one that gets selected.
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                if (activity.adapter.getItem(i) instanceof ExpectedTimeAdapter) {
                    activity.listView.setSelection(i);
                }
            }
        }
        activity.submitOrder(true);
    }
}
