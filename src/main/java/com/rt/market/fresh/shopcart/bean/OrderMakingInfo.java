/*
 * Plain holder for an add-on prompt, its link label and URL.
 */
package com.rt.market.fresh.shopcart.bean;

/**
 * 运费凑单提示及其链接
 */
public class OrderMakingInfo {
    public String oder_making_desc;
    public String jump_desc;
    public String url;
}
