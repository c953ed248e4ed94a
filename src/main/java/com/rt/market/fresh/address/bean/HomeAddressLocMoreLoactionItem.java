/*
 * A row marker with no data; its constructor fixes the row type that decides the view.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

//更多位置item
public class HomeAddressLocMoreLoactionItem extends BaseHomeAddressItem {

    public HomeAddressLocMoreLoactionItem() {
        type = AddressDisplayAdapter.TYPE_LOCATION_MORE;
    }
}
