package com.rt.market.fresh.address.bean;

//搜索结果加载更多item
public class HomeAddressSearchFooterItem extends BaseHomeAddressItem {

    public HomeAddressSearchFooterItem() {
        type = 10;
    }
}
