package com.rt.market.fresh.search.bean;

/**
 * 商品可选的加工服务
 */
public class Service {
}
