package com.rt.market.fresh.address.activity;

import com.rt.market.fresh.address.view.DelayClearEditText;

import lib.core.util.CollectionUtils;

/**
 * Starts a new search once typing pauses.
 */
class SearchTextChangeListener implements DelayClearEditText.TextDelayListener {
    final HomeAddressSearchActivity activity;

    SearchTextChangeListener(HomeAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextDelayed(String text) {
        // Empty text does nothing, so the previous results stay visible.
        if (!CollectionUtils.isEmpty((Object) this.activity.searchEdit.getText())) {
            // Paging and items are reset before searching, so results start again from page 0.
            this.activity.searchAdapter.clearItems();
            this.activity.pageNum = 0;
            this.activity.pageCount = 0;
            this.activity.items.clear();
            this.activity.searchPoi(this.activity.searchEdit.getText().toString(), "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业", this.activity.cityName);
        }
    }
}
