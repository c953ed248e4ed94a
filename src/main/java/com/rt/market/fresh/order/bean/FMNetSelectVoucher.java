/*
 * Parsed response of VoucherRequest.selectVouchers, carrying only the hideVouchers map.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.Map;

public class FMNetSelectVoucher extends FMResponse<FMNetSelectVoucher> {
    public Map<String, String> hideVouchers;//map<不使用的券码,使用的同品类最新券码>
}
