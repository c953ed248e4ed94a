/*
 * Scrolls the category list to the tapped row, jumping with setSelection on devices matched by the
 * fragment's brand check and smoothly placing the row at the top elsewhere.
 */
package com.rt.market.fresh.category.child;

import android.annotation.TargetApi;
import android.os.Build;

class ScrollToSelectionTask implements Runnable {
    final FirstCategoryClickListener clickListener;

    ScrollToSelectionTask(FirstCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * smoothScrollToPositionFromTop is an API 11 method, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        try {
            if (this.clickListener.adapter.fragment.isSmartisanDevice()) {
                this.clickListener.adapter.fragment.categoryListView.setSelection(this.clickListener.position);
            } else {
                this.clickListener.adapter.fragment.categoryListView.smoothScrollToPositionFromTop(this.clickListener.position, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
