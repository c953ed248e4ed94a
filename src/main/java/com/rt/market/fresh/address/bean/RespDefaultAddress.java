/*
 * Server answer to setting the default address; status is a string flag.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 设置默认地址结果，status 为 "1" 表示成功
 */
public class RespDefaultAddress extends FMResponse<RespDefaultAddress> {
    public String status;
}
