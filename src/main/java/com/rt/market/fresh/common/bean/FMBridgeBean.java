/*
 * Plain holder of a boolean state and a title string.
 */
package com.rt.market.fresh.common.bean;

public class FMBridgeBean {
    public boolean state;
    public String title;

}
