package com.rt.market.fresh.address.activity;

import android.support.v7.widget.RecyclerView;

import lib.core.util.AppHolder;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final HomeAddressSearchActivity activity;
    private int lastItemCount;

    SearchScrollListener(HomeAddressSearchActivity activity) {
        this.lastItemCount = 0;
        this.activity = activity;
    }

    /**
     * The keyboard is hidden as soon as the user starts dragging.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AppHolder.getInstance().hideSoftInput(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Compared with the last seen value, so repeated scroll events at the same position start
        // at most one search.
        int last = this.activity.layoutManager.findLastVisibleItemPosition();
        if (last != this.lastItemCount) {
            if (last >= this.activity.searchAdapter.getDataCount() && this.activity.hasMorePages()) {
                // The category list must match the one in SearchTextChangeListener, or later pages
                // will differ from the first.
                this.activity.searchPoi(this.activity.searchEdit.getText().toString(), "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业", this.activity.cityName);
            }
            this.lastItemCount = last;
        }
    }
}
