/*
 * Public fields; selected defaults to false and both strings to null.
 */
package com.rt.market.fresh.detail.bean;

/**
 * 加工方式选项
 */
public class ProcessSelect {
    public String processType;
    public String processDesc;
    public boolean selected;
}
