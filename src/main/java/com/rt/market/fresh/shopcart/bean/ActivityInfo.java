/*
 * Holds one activity's discount text, name and tag list as a serializable bean.
 */
package com.rt.market.fresh.shopcart.bean;

import com.rt.market.fresh.common.bean.MTag;

import java.io.Serializable;
import java.util.List;

public class ActivityInfo implements Serializable {

    public String discount;

    public String act_name;

    public List<MTag> type_tags;
}
