package com.rt.market.fresh.address.bean;

//更多位置item
public class HomeAddressLocMoreLoactionItem extends BaseHomeAddressItem {

    public HomeAddressLocMoreLoactionItem() {
        type = 2;
    }
}
