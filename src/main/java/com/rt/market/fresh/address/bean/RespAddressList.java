/*
 * Both lists may be null or empty, and the list screen shows its empty view only when both are.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 地址列表（可配送 / 不可配送）；删除地址时 success 为 "1" 表示成功
 */
public class RespAddressList extends FMResponse<RespAddressList> {
    public List<AddressInfo> addrList;
    public List<AddressInfo> unAddrList;
    public String success;
}
