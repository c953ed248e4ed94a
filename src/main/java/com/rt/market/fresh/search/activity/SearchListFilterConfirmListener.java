/*
 * Applies the confirmed filter and brings the result page's header in line with it. applyFilter
 * runs first, then the selected range items decide whether the option bar is filled and shown or
 * cleared and hidden, and the sliding panel closes last. The sort adapter's flag is set for every
 * page type, but the bar and header change only on keyword and category pages.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.request.FilterItem;

import java.util.List;

/** 确认筛选条件，最后点击“确认”按钮触发后续处理 */
class SearchListFilterConfirmListener implements FilterView.FilterConfirmListener {

    final SearchListActivity activity;

    SearchListFilterConfirmListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(final FilterItem parentFilter) {
        activity.applyFilter();
        final List<FilterItem> flatChecked = parentFilter.getSelectedRangeItems();
        // For example, two selected range items give a size of 2, and both become chips in the
        // option bar.
        if (flatChecked.size() > 0) {
            activity.sortAdapter.setFilterSelected(true);
            if (activity.pageType == SearchListActivity.PAGE_TYPE_KEYWORD
                    || activity.pageType == SearchListActivity.PAGE_TYPE_CATEGORY) {
                activity.optionAdapter.setOptions(flatChecked);
                if (activity.sortLayout.getVisibility() != View.VISIBLE) {
                    // Shown if hidden, so options never appear while the sort bar is hidden.
                    activity.sortLayout.setVisibility(View.VISIBLE);
                }
                activity.optionsLayout.setVisibility(View.VISIBLE);
                activity.merchandiseAdapter.updateHeaderHeight(activity.computeBottomOffset());
            }
        } else {
            activity.sortAdapter.setFilterSelected(false);
            if (activity.pageType == SearchListActivity.PAGE_TYPE_KEYWORD
                    || activity.pageType == SearchListActivity.PAGE_TYPE_CATEGORY) {
                activity.optionAdapter.setOptions(null);
                activity.merchandiseAdapter.updateHeaderHeight(activity.computeBottomOffset());
                if (activity.optionsLayout.getVisibility() == View.VISIBLE) {
                    activity.optionsLayout.setVisibility(View.GONE);
                }
                // With no options, the sort bar is shown again only if the delivery layout is
                // visible.
                if (activity.deliveryLayout.getVisibility() == View.VISIBLE) {
                    activity.sortLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        activity.slidingLayout.close();
    }

    @Override
    public void onReset(final FilterItem item) {
    }
}
