/*
 * Removes a tapped chip from the selected-filter bar and runs the filter again. The FilterItem
 * comes from the view's tag, and a view without a tag skips straight to the tracking call.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.search.request.FilterItem;

/** 筛选项点击 listener */
class SearchFilterItemClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchFilterItemClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Object tagItem = v.getTag();
        if (tagItem != null) {
            // A tag of any type other than FilterItem throws ClassCastException.
            final FilterItem filterItem = (FilterItem) tagItem;
            // 1、刪除“已选筛选项”中选中的节点
            if (activity.optionAdapter.removeOption(filterItem) == 0) {
                // 2、当所有已选的筛选项均被删除后，隐藏“已选筛选项栏”
                activity.sortAdapter.setFilterSelected(false);
                // Recomputed only after the last option is removed, so the list header offset
                // follows the emptied option bar.
                activity.merchandiseAdapter.updateHeaderHeight(activity.computeBottomOffset());
                if (activity.optionsLayout.getVisibility() == View.VISIBLE) {
                    activity.optionsLayout.setVisibility(View.GONE);
                }
            }
            //3、刷新筛选页的选中状态
            activity.filterView.reset();
            //4、发送网络请求
            activity.applyFilter();
        }
        // Reported on every tap, including taps on views that carry no tag.
        activity.trackClick("2", "10", "100026", -1, null);
    }

}
