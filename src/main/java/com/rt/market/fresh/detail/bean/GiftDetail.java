/*
 * One public string field, null until something assigns it.
 */
package com.rt.market.fresh.detail.bean;

/**
 * 促销赠品
 */
public class GiftDetail {
    public String sm_pic;
}
