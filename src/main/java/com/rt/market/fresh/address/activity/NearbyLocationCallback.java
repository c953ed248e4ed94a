/*
 * Handles the delivery-range reply for one page of POI results on the address search screen. Each
 * returned entry becomes a nearby-location row, and the activity's paging fields advance from the
 * POI result. For page 0, the adapter contents are replaced; later pages append to them. An empty
 * reply on page 0 shows the no-data layout, while an empty later page changes no views.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

import com.amap.api.services.poisearch.PoiResult;
import com.rt.market.fresh.address.bean.GpsListRespInfo;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.RespIsDistributionList;
import com.rt.market.fresh.common.LocationManager2;

import java.util.ArrayList;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class NearbyLocationCallback extends RequestCallback<RespIsDistributionList> {
	final PoiSearchListener outerListener;
	final PoiResult result;

	NearbyLocationCallback(PoiSearchListener outerListener, PoiResult result) {
        this.outerListener = outerListener;
		this.result = result;
	}

	@Override
	public void onSucceed(int what, RespIsDistributionList respInfo) {
		handleNearbyResult(what, respInfo);
	}

	public void handleNearbyResult(int what, RespIsDistributionList respInfo) {
		// items holds only the current page: it is cleared before rows are built, so a later page
		// passes just its own rows to addItems.
		outerListener.outerActivity.items.clear();
		// pageNum becomes the next page to ask for; for example, a result for page 0 sets it to 1.
		// pageCount is copied from the POI result.
		outerListener.outerActivity.pageNum = result.getQuery().getPageNum() + 1;
		outerListener.outerActivity.pageCount = result.getPageCount();
		if (respInfo.gpsListRes != null && respInfo.gpsListRes.size() > 0) {
			for (GpsListRespInfo gpsListRespInfo : respInfo.gpsListRes) {
				HomeAddressNearLocItem locationItem = new HomeAddressNearLocItem();
				locationItem.addrMap = gpsListRespInfo.addrMap;
				locationItem.adCode = gpsListRespInfo.gdDistrictCode;
				locationItem.latitude = LocationManager2.parseCoordinate(gpsListRespInfo.latitude);
				locationItem.longitude = LocationManager2.parseCoordinate(gpsListRespInfo.longitude);
				locationItem.title = gpsListRespInfo.title;
				locationItem.shopId = gpsListRespInfo.warehouseCode;
				locationItem.deliveryType = gpsListRespInfo.deliveryType;
				// deliveryType is kept as received, and enable is true only for the exact string
				// "1"; any other value, null included, gives a disabled row.
				locationItem.enable = "1".equals(gpsListRespInfo.deliveryType);
				outerListener.outerActivity.items.add(locationItem);
			}
			if (result.getQuery().getPageNum() == 0) {
				if (!CollectionUtils.isEmpty(outerListener.outerActivity.items)) {
					outerListener.outerActivity.resultList.setVisibility(View.VISIBLE);
					outerListener.outerActivity.coverView.setVisibility(View.GONE);

					outerListener.outerActivity.searchAdapter.setItems(new ArrayList<>(outerListener.outerActivity.items));
				} else {
					outerListener.outerActivity.resultList.setVisibility(View.GONE);
					outerListener.outerActivity.coverView.setVisibility(View.VISIBLE);

				}
			} else {
				outerListener.outerActivity.searchAdapter.addItems(outerListener.outerActivity.items);
			}
		} else {
			// no data
			if (result.getQuery().getPageNum() == 0) {
				outerListener.outerActivity.searchAdapter.clearItems();
				outerListener.outerActivity.items.clear();
				outerListener.outerActivity.resultList.setVisibility(View.GONE);
				outerListener.outerActivity.noDataLayout.setVisibility(View.VISIBLE);
				outerListener.outerActivity.coverView.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void onFailed(int what, int errType, String errDesp) {
		super.onFailed(what, errType, errDesp);
		// On failure, the footer is hidden and items are left as they were.
		outerListener.outerActivity.searchAdapter.hideFooter(outerListener.outerActivity.layoutManager);
	}
}
