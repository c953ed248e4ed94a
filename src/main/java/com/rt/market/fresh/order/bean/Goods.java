/*
 * One line item of an order, as listed in OrderDetail.goods. It holds display strings, an optional
 * RefundNotice, buttons, tags and a kind code.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.MTag;

import java.io.Serializable;
import java.util.ArrayList;

public class Goods implements Serializable {
    private static final long serialVersionUID = -2751735236457196850L;

    /**
     * Values for kind; GOODS_GIFT (3) extends the two kinds named in the field comment.
     */
    public static final int GOODS_MAIN = 1;
    public static final int GOODS_FREE = 2;
    public static final int GOODS_GIFT = 3;//赠品

    /**
     * String fields start as empty strings, so they stay non-null unless a parser explicitly sets
     * them to null.
     */
    public String goodId = "";
    public String oId = "";
    public String title = ""; //商品title
    public String img = "";
    public String norms = "";
    public String price = "";
    public String amount = "";
    public String serviceNotice = "";
    public RefundNotice notice;
    public ArrayList<OperationButton> btns;
    public ArrayList<MTag> labels;//商品标签
    public int kind; //商品种类(1、主商品;2、免费商品)
}
