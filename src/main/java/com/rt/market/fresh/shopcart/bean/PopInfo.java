/*
 * Serializable bean holding a prompt description and its list of PopListItem entries.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;
import java.util.List;

public class PopInfo implements Serializable {
    public String pop_desc;
    public List<PopListItem> pop_list;
}
