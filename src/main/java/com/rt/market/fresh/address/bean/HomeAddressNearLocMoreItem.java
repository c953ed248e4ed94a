/*
 * A row with no data; its constructor sets TYPE_NEAR_LOC_MORE, and that type value decides the row
 * view.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

//更多附近地址item
public class HomeAddressNearLocMoreItem extends BaseHomeAddressItem {

    public HomeAddressNearLocMoreItem() {
        type = AddressDisplayAdapter.TYPE_NEAR_LOC_MORE;
    }
}
