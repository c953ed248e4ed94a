/*
 * One entry of a cart update request. It holds the row id with the selection, quantity, other_qty
 * and force_select values, and is built either field by field or copied from a cart item.
 */
package com.rt.market.fresh.shopcart.bean;

/**
 * 修改购物车的一个商品（作为 item_detail_list 的一项发给服务端）
 */
public class ShopCartRequestBean {
    public String id;          //购物车商品编号 rowid
    public int selected;       //选中状态
    public int qty;
    public int other_qty;
    public int force_select;

    public ShopCartRequestBean(String id, int selected, int qty, int other_qty, int force_select) {
        this.id = id;
        this.selected = selected;
        this.qty = qty;
        this.other_qty = other_qty;
        this.force_select = force_select;
    }

    /**
     * Copies rowid and selected_status into the request names id and selected.
     */
    public ShopCartRequestBean(ShopcartMerchandiseMain main) {
        this(main.rowid, main.selected_status, main.qty, main.other_qty, main.force_select);
    }
}
