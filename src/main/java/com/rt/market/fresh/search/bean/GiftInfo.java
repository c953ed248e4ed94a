/*
 * One gift: goods id, title, sm_name and image URL, all strings.
 */
package com.rt.market.fresh.search.bean;

import java.io.Serializable;

/**
 * 活动赠品
 */
public class GiftInfo implements Serializable {
    public String goodsId;
    public String title;
    public String sm_name;
    public String imageUrl;
}
