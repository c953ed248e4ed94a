/*
 * Per-item notice referenced by Goods.notice. It pairs a type code, matching one of the three
 * constants, with a text value that defaults to empty.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 商品赔付说明信息
 */
public class RefundNotice implements Serializable {

    public static final int NOTICE_SHORT_WEIGHT = 1;
    public static final int NOTICE_PRICE_CHANGE = 2;
    public static final int NOTICE_GOODS_EMPTY = 3;

    public RefundNotice() {
    }

    public int type;
    public String value = "";
    private static final long serialVersionUID = -6214295098957543150L;

}
