/*
 * Goods-change notice from submitting an order: a message, the remaining-goods flag and the
 * changed goods as strings.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交订单时商品变化的提示；hasGoodsRemain 为 "1" 表示还有可买商品
 */
public class SubmitExceptionInfo implements Serializable {
    public String ex_msg;
    public String hasGoodsRemain;
    public ArrayList<String> exception_goods_list;
}
