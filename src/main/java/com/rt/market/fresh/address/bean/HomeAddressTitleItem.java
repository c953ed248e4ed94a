package com.rt.market.fresh.address.bean;

//标题item
public class HomeAddressTitleItem extends BaseHomeAddressItem {
    public String title;

    public HomeAddressTitleItem(String title) {
        type = 3;
        this.title = title;
    }
}
