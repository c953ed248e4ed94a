/*
 * Answer to saving an address: two string flags plus the address that was saved.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 保存地址结果：success 为 "1" 表示成功，type "1" 新增、"2" 修改
 */
public class RespSaveAddrInfo extends FMResponse<RespSaveAddrInfo> {
    public String success;
    public String type;
    public AddressInfo addrInfo;
}
