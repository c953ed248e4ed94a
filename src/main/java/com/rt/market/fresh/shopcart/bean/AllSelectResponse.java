package com.rt.market.fresh.shopcart.bean;

/**
 * 全选/全不选的结果，pop_msg 为提示文案
 */
public class AllSelectResponse {
    public String pop_msg;
}
