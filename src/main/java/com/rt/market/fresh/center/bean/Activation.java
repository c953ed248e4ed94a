package com.rt.market.fresh.center.bean;

/**
 * 余额账户激活结果，code 为 0 表示已激活
 */
public class Activation {
    public int code;
}
