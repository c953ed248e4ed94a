/*
 * Answer to a delivery-range check: the shop that delivers and the place the server located.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.bean.GlobalShopInfo;

/**
 * 配送范围判断结果：配送的门店和定位到的地址
 */
public class RespIsDistribution extends FMResponse<RespIsDistribution> {
    public GlobalShopInfo shopInfo;
    public LocationInfo location;
}
