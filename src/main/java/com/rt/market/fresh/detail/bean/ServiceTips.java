/*
 * A title and content string, public and null until assigned.
 */
package com.rt.market.fresh.detail.bean;

/**
 * 加工服务说明
 */
public class ServiceTips {
    public String serviceTipsTitle;
    public String serviceContent;
}
