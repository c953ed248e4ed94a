/*
 * Holds a selected day, date and time as three plain strings.
 */
package com.rt.market.fresh.order.bean;

public class ExpectedTimeData {
    public String selected_day;
    public String selected_date;
    public String selected_time;
}
