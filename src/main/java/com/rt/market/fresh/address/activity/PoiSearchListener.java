/*
 * Receives AMap POI search results for the address search screen. It ignores any reply whose code
 * is not 1000, or whose query differs from the one this listener was built with. An empty first
 * page shows the no-data layout at once. Otherwise page 0 reveals the result list, and the POIs
 * are sent for a delivery-range check whose reply NearbyLocationCallback turns into rows.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
	final HomeAddressSearchActivity outerActivity;
	final PoiSearch.Query query;

	PoiSearchListener(HomeAddressSearchActivity activity, PoiSearch.Query query) {
		this.outerActivity = activity;
		this.query = query;
	}

	@Override
	public void onPoiSearched(final PoiResult result, int rCode) {
		if (rCode == 1000 && result != null && result.getQuery() != null &&
				query.equals(result.getQuery())) {
			List<PoiItem> poiList = result.getPois();
			if (result.getQuery().getPageNum() == 0 && (poiList == null || poiList.size() == 0)) {
				// 第一页没有搜索结果
				outerActivity.searchAdapter.clearItems();
				outerActivity.items.clear();
				outerActivity.resultList.setVisibility(View.GONE);
				outerActivity.noDataLayout.setVisibility(View.VISIBLE);
				outerActivity.coverView.setVisibility(View.GONE);
			} else {
				//搜索的是第一页显示
				if (result.getQuery().getPageNum() == 0) {
					outerActivity.resultList.setVisibility(View.VISIBLE);
					outerActivity.noDataLayout.setVisibility(View.GONE);
				}
				// 验证poi点是否在配送范围内
				outerActivity.poiApi.checkDistributionByPois(poiList, new NearbyLocationCallback(this, result));
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
	}
}
