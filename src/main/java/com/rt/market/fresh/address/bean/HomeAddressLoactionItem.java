/*
 * Display row for the current device location, tagged TYPE_LOCATION, which turns an AMapLocation
 * result into either a place name or failure text at construction time.
 */
package com.rt.market.fresh.address.bean;

import com.amap.api.location.AMapLocation;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

//位置item
public class HomeAddressLoactionItem extends BaseHomeAddressItem {
    public AMapLocation aMapLocation;
    public String loactionName;
    public String locationNotNormalStr = "无法获取定位";
    public boolean isNeedDivider = true;

    /**
     * Error code 0 fills loactionName from the POI name and keeps the default failure text. Code
     * 12 blanks the failure text. Any other code, or a null location, keeps the default text and
     * leaves loactionName null.
     */
    public HomeAddressLoactionItem(AMapLocation aMapLocation) {
        type = AddressDisplayAdapter.TYPE_LOCATION;
        this.aMapLocation = aMapLocation;
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                loactionName = aMapLocation.getPoiName();
            } else if (aMapLocation.getErrorCode() == 12) {
                // 缺少定位权限
                locationNotNormalStr = "";
            } else {
                locationNotNormalStr = "无法获取定位";
            }
        } else {
            locationNotNormalStr = "无法获取定位";
        }
    }
}
