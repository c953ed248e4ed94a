package com.rt.market.fresh.address.bean;

/**
 * 地址列表条目，type 取 AddressListAdapter 的 TYPE_ 值
 */
public class AddressListItem {
    public int type;
    public AddressInfo addressInfo;
    public boolean hasDivider = true; //条目下是否有分割线

    public AddressListItem(int type, AddressInfo addressInfo) {
        this.type = type;
        this.addressInfo = addressInfo;
    }
}
