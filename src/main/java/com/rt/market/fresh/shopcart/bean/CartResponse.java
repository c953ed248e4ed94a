/*
 * Parsed reply to CartApi's fetch and update calls. It holds totals, the all-selected flag, the
 * cart packages, amount-bar data, freight subsidy info and several prompt texts.
 */
package com.rt.market.fresh.shopcart.bean;

import com.rt.market.fresh.common.bean.FMResponse;

public class CartResponse extends FMResponse<CartResponse> {

    public String ticket_fix_rowid;
    public int total_items; //总件数
    public int is_all_selected;   //是否全选

    //商品列表
    public ShopCart shopcart;

    //结算栏展示的信息
    public AmountInfo amount;

    //弹出提示
    public String pop_info;

    //运费补贴
    public OrderMakingInfo order_marking_info;

    public ArrivalRemind arrival_remind;  //到货提醒信息

    public String toast_info;

    public String delete_pop_info;

    public Announcement cart_announcement;  //运营提示

}
