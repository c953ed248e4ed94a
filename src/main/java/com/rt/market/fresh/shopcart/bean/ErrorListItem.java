/*
 * Serializable bean pairing an error description and product name with verbose text.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;

public class ErrorListItem implements Serializable {

    public String error_desc;
    public String sm_name;
    public String verbose_desc;


}
