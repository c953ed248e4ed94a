/*
 * One selectable delivery day with its time slots. Look up a slot in freight_desc_map to get its
 * freight text.
 */
package com.rt.market.fresh.order.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 可选配送日期及当天的时间段和运费说明（时间段 = 运费说明）
 */
public class SubmitSetTime {
    public String day;
    public String date;
    public ArrayList<String> times;
    public Map<String, String> freight_desc_map;
}
