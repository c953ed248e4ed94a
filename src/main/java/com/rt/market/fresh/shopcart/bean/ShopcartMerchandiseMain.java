/*
 * Serializable bean for one cart product. The row click listeners read it for quantity, step,
 * limits, selection state and prompt texts; they never write to it.
 */
package com.rt.market.fresh.shopcart.bean;

import com.rt.market.fresh.common.bean.MTag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品信息结构
 */
public class ShopcartMerchandiseMain implements Serializable {

    /**
     * 未选中
     */
    public static final int STATUS_UNCHECK = 0;
    /**
     * 选中
     */
    public static final int STATUS_CHECK = 1;
    /**
     * 商品不可购买
     */
    public static final int STATUS_UNABLE = 2;
    /**
     * 失效 不可选中
     */
    public static final int STATUS_LOSE = 3;


    /**
     * 实际购买数量
     */
    public int qty;
    /**
     * 总价格，展示用
     */
    public String subtotal;
    /**
     * 购物车商品编号
     */
    public String rowid;
    /**
     * 商品价格
     */
    public String sm_price;
    /**
     * 商品sku编号
     */
    public String sku_id;
    /**
     * 商品名字
     */
    public String sm_name;
    /**
     * 商品图片
     */
    public String sm_pic;
    /**
     * Holds one of the STATUS_ constants above. ToggleCheckClickListener ignores clicks while it
     * equals STATUS_LOSE.
     */
    public int selected_status;
    public int kind;
    /**
     * 最小购买数量
     */
    public int min_select;
    /**
     * 最大购买数量
     */
    public int max_select;
    /**
     * 每次增减的数量
     */
    public int multiple;
    public int is_zero_goods;
    /**
     * 不可选理由
     */
    public String disable_reason;

    public int source_sell;
    public ArrayList<MTag> total_tag_list;

    public int force_select; //是否强制选中
    /**
     * When non-empty, PlusClickListener shows it as a toast and leaves the quantity unchanged.
     */
    public String add_pop_info;  //加购提示文案
    public String delete_pop_info;  //删除提示文案
    /**
     * PlusClickListener compares it with 1 to pick which max-limit tip to show.
     */
    public int is_max_select;  // 是否达到最大购买量 1 表示是 其他否
    /**
     * PlusClickListener adds it to qty and compares the sum with max_select; for example, qty 3
     * plus other_qty 3 reaches a max_select of 6.
     */
    public int other_qty; // 其他数量
    public String specificate;
    public String service_name;
    public String service_id;
    public String ssm_limit_desc; // 库存提示文案
    public int ssm_limit_qty; // 最大加购数量
    public String check_pop_info;
    public String spec_unit; //规格单位
    public String weight; //规格单位(重量） 比如 10g
    public String weight_unit; //规格单位 (重量）比如 斤两克等
    public String single_weight;

}
