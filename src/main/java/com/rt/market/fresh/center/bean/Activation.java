/*
 * Envelope whose body is an Activation carrying the balance account's activation code.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 余额账户激活结果，code 为 0 表示已激活
 */
public class Activation extends FMResponse<Activation> {
    public int code;
}
