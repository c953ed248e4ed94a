/*
 * Shows the floating address view once the list is scrolled past its first row, and hides it when
 * the first row is visible again.
 */
package com.rt.market.fresh.order.activity;

import android.view.View;
import android.widget.AbsListView;

class SubmitOrderScrollListener implements AbsListView.OnScrollListener {
    final SubmitOrderActivity activity;

    SubmitOrderScrollListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the INVISIBLE and VISIBLE states are switched, so a view set to GONE elsewhere
        // stays gone. An empty list hides the view.
        if (firstVisibleItem > 0 && totalItemCount > 0) {
            if (activity.addressView.getVisibility() == View.INVISIBLE) {
                activity.addressView.setVisibility(View.VISIBLE);
            }
        } else if (activity.addressView.getVisibility() == View.VISIBLE) {
            activity.addressView.setVisibility(View.INVISIBLE);
        }
    }
}
