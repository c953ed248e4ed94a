/*
 * Unlike most beans here, the envelope body is the nested CartInfo, not this class.
 */
package com.rt.market.fresh.common.bean;

/**
 * 加入购物车的应答
 */
public class CartResult extends FMResponse<CartResult.CartInfo> {

    public static class CartInfo {
        public int total_items; //购物车总件数，-1 表示失败
        public String pop_msg;  //加购提示
    }
}
