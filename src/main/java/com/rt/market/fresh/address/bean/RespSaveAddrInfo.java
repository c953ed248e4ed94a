package com.rt.market.fresh.address.bean;

/**
 * 保存地址结果：success 为 "1" 表示成功，type "1" 新增、"2" 修改
 */
public class RespSaveAddrInfo {
    public String success;
    public String type;
    public AddressInfo addrInfo;
}
