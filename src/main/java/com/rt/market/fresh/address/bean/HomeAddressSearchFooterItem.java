/*
 * Load-more footer row; HomeAddressSearchAdapter keeps one instance as the last entry and finds it
 * with instanceof.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;

//搜索结果加载更多item
public class HomeAddressSearchFooterItem extends BaseHomeAddressItem {

    public HomeAddressSearchFooterItem() {
        type = AddressDisplayAdapter.TYPE_LOAD_MORE;
    }
}
