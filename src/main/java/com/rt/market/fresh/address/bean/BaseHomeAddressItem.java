package com.rt.market.fresh.address.bean;

/**
 * 首页选择地址列表条目，type 取 AddressDisplayAdapter 的 TYPE_ 值
 */
public class BaseHomeAddressItem {
    public int type;
}
