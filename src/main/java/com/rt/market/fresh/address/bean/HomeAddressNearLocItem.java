/*
 * Serializable display row, tagged TYPE_NEAR_LOC, for a nearby location: its coordinates, district
 * code and title, plus shop fields and a selection flag.
 */
package com.rt.market.fresh.address.bean;

import java.io.Serializable;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

public class HomeAddressNearLocItem extends BaseHomeAddressItem implements Serializable {
    public double latitude;
    public double longitude;
    public String adCode;//区code
    public String title;//标题
    public String addrMap;

    /**
     * Shop coordinates are kept as strings, unlike the double coordinates of the location itself.
     */
    public String shopName;
    public String shopId;
    public String deliveryType;
    public boolean enable;
    public String shopAddr;
    public String shopLatitude;
    public String shopLongitude;
    public boolean isSelected = false;

    public HomeAddressNearLocItem() {
        type = AddressDisplayAdapter.TYPE_NEAR_LOC;
    }

}
