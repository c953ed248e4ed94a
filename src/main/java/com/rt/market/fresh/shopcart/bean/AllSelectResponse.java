/*
 * Cart response type that parameterizes FMResponse with itself and adds one message string.
 */
package com.rt.market.fresh.shopcart.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 全选/全不选的结果，pop_msg 为提示文案
 */
public class AllSelectResponse extends FMResponse<AllSelectResponse> {
    public String pop_msg;
}
