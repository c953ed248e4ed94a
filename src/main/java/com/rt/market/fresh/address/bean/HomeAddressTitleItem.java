/*
 * Header row that carries display text; the constructor sets both the TYPE_TITLE row type and the
 * title.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

//标题item
public class HomeAddressTitleItem extends BaseHomeAddressItem {
    public String title;

    public HomeAddressTitleItem(String title) {
        type = AddressDisplayAdapter.TYPE_TITLE;
        this.title = title;
    }
}
