package com.rt.market.fresh.address.bean;

//更多附近地址item
public class HomeAddressNearLocMoreItem extends BaseHomeAddressItem {

    public HomeAddressNearLocMoreItem() {
        type = 6;
    }
}
