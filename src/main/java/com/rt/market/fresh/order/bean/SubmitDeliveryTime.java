/*
 * The chosen delivery day and time slot, sent back inside SubmitOrderBean.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 选中的配送日期和时间段
 */
public class SubmitDeliveryTime implements Serializable {
    public String delivery_day;
    public String delivery_time;
}
