package com.rt.market.fresh.address.bean;

/**
 * 设置默认地址结果，status 为 "1" 表示成功
 */
public class RespDefaultAddress {
    public String status;
}
