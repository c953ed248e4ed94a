/*
 * Display row for a saved address, carrying the address, whether it is checked and whether a
 * divider is drawn, and tagged with AddressDisplayAdapter.TYPE_ADDRESS.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

//地址item
public class HomeAddressAddressItem extends BaseHomeAddressItem {
    public boolean isCheck;
    public AddressInfo addressInfo;
    public boolean hasDivider = true; //条目上是否有分割线

    public HomeAddressAddressItem() {
        type = AddressDisplayAdapter.TYPE_ADDRESS;
    }

    /**
     * Both constructors set type; this one also fills the address and checked state and leaves
     * hasDivider at true.
     */
    public HomeAddressAddressItem(AddressInfo addressInfo, boolean isCheck) {
        this.isCheck = isCheck;
        this.addressInfo = addressInfo;
        type = AddressDisplayAdapter.TYPE_ADDRESS;
    }
}
