/*
 * Serializable bean for a tag's description text, type and color.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;

public class TagInfo implements Serializable {

    public String desc;
    public int type;
    public String color;

}
