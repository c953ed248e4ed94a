/*
 * Receives the shop delivery areas for the map picker, showing a loading dialog for the request's
 * life and toasting failures. On success with no city name and exactly one shop, it reads that
 * shop's coordinates. On the first location it also moves the camera there and pins the center
 * marker. It then drops the old POI list and, when neither coordinate is -1.0, searches shops
 * around a POI built from the shop's address. In every success case the areas are then drawn
 * through drawShopAreas.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.rt.market.fresh.address.bean.RespDistributionArea;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

/**
 * 门店配送区域拉取回调
 *
 */

class LocationAreaCallback extends RequestCallback {
    final LocationAddressActivity activity;
    final String cityName;

    LocationAreaCallback(LocationAddressActivity locationAddressActivity, String cityName) {
        this.activity = locationAddressActivity;
        this.cityName = cityName;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        handleDistributionArea(requestId, (RespDistributionArea) result);
    }

    public void handleDistributionArea(int statusCode, RespDistributionArea result) {
        super.onSucceed(statusCode, result);
        // 未指定城市且只有一个门店时，以该门店的位置为准
        if (CollectionUtils.isEmpty(cityName)
                && result.shopList != null
                && result.shopList.size() == 1) {
            double shopLatitude = this.activity.parseDoubleOrDefault(result.shopList.get(0).shopInfo.shopLatitude);
            double shopLongitude = this.activity.parseDoubleOrDefault(result.shopList.get(0).shopInfo.shopLongitude);
            // 首次定位时把地图移到门店位置
            if (this.activity.firstLocation) {
                this.activity.currentLatLng = new LatLng(shopLatitude, shopLongitude);
                this.activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this.activity.currentLatLng, 17.0f), 1000, null);
                // firstLocation is cleared so that later responses leave the camera and marker
                // where they are.
                this.activity.firstLocation = false;
                int moreLocationLayoutHeight = 0;
                if (this.activity.moreLocationLayout.getVisibility() == View.VISIBLE) {
                    moreLocationLayoutHeight = this.activity.moreLocationLayout.getHeight();
                }
                // The marker sits at half the map's width and at half of (map height + visible
                // moreLocationLayout height). For example, a 1000px-tall map with a visible 200px
                // layout puts it at y 600; with the layout hidden it sits at y 500.
                this.activity.centerMarker.setPositionByPixels((this.activity.mapView.getRight() - this.activity.mapView.getLeft()) / 2,
                        (moreLocationLayoutHeight + (this.activity.mapView.getBottom() - this.activity.mapView.getTop())) / 2);
            }
            // 清空旧的 POI，并以门店位置重新搜索
            if (!CollectionUtils.isEmpty(this.activity.poiItems)) {
                this.activity.poiItems.clear();
            }
            // If either coordinate equals -1.0 the new search is skipped, and the POI list stays
            // cleared.
            if (shopLatitude != -1.0 && shopLongitude != -1.0) {
                String shopAddrMap = result.shopList.get(0).shopInfo.shopAddrMap;
                String shopAddr = result.shopList.get(0).shopInfo.shopAddr;
                PoiItem poiItem = new PoiItem(null, new LatLonPoint(shopLatitude, shopLongitude), shopAddrMap, shopAddr);
                // The POI carries the shop's gdDistrictCode as its adcode before it is passed to
                // requestShops.
                poiItem.setAdCode(result.shopList.get(0).shopInfo.gdDistrictCode);
                this.activity.requestShops(poiItem, null);
            }
        }
        // 绘制配送区域
        this.activity.drawShopAreas(result);
    }

    @Override
    public void onFailed(int statusCode, int errorType, String errorMsg) {
        super.onFailed(statusCode, errorType, errorMsg);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int statusCode) {
        super.onResponseFinish(statusCode);
        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }
}
