/*
 * Serializable bean for one entry in a PopInfo list, with amount, merchant, overseas and
 * purchase-availability fields.
 */
package com.rt.market.fresh.shopcart.bean;

import java.io.Serializable;

public class PopListItem implements Serializable {
    public String total_amount;
    public String merchant_id;
    public String theme;
    public String count;
    public String desc;
    public String overseas_customs;
    public String unable_buy_reason;
    public int able_check;//0不可选，1可选
    public String pop_desc_part_buy;
    public String overseas_url;
    public String overseas_provider;
    public int overseas_mode;
    public int skip_type;
    public int is_overseas;
    /**
     * A boolean kept apart from the int able_check, which the comment above limits to 0 or 1.
     */
    public boolean isChecked;
}
