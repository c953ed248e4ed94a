/*
 * Clears every selected filter option at once: the option bar is emptied and hidden and the header
 * resized, then the filter view is reset and applyFilter queries again.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

/** 清空筛选项的按钮点击事件处理 */
class SearchFilterResetClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    SearchFilterResetClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // 1、刷新头部视图，显示重置后的界面
        activity.optionAdapter.clearOptions();
        activity.sortAdapter.setFilterSelected(false);
        activity.optionsLayout.setVisibility(View.GONE);
        activity.merchandiseAdapter.updateHeaderHeight(activity.computeBottomOffset());

        // 2、重置筛选条件，同时发送查询请求
        activity.filterView.reset();
        activity.applyFilter();
        // Uses the same tracking codes as removing a single chip in SearchFilterItemClickListener.
        activity.trackClick("2", "10", "100026", -1, null);
    }

}
