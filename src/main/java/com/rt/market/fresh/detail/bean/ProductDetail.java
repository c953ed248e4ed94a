package com.rt.market.fresh.detail.bean;

import java.util.ArrayList;

/**
 * Plain data holder for one product's detail fields as the server sends them. The string fields
 * default to empty text, while the lists and serviceTips stay null unless they are filled in.
 */
public class ProductDetail {

    /**
     * 规格展示类型
     */
    public static final int SPEC_TYPE_STANDARD = 1; // 不需要任何界面显示
    /**
     * A fixed spec such as one jin or several jin, in grams. specDesc carries the text for this
     * type.
     */
    public static final int SPEC_TYPE_WEIGHT_SPEC = 2; // 明确规格一斤，几斤，单位为G
    /**
     * A default per-bag spec of roughly so many jin, in kilograms.
     */
    public static final int SPEC_TYPE_WEIGHT_DEFAULT = 3; // 默认规格一袋每袋大约几斤，单位为KG

    /**
     * 售卖状态 saleType
     */
    public static final int SALE_TYPE_ADD_CART = 1;        // 可加入购物车
    /**
     * Coming soon, not yet on sale.
     */
    public static final int SALE_TYPE_OFF_SHELF = 2;       // 即将上架
    /**
     * Outside the delivery area.
     */
    public static final int SALE_TYPE_NO_DELIVERY = 3;     // 超出配送范围
    /**
     * Sold out. BottomBarFragment enables adding to the cart only for SALE_TYPE_ADD_CART and
     * disables it for this and every other value.
     */
    public static final int SALE_TYPE_SOLD_OUT = 4;        // 已售罄

    public String itName = "";                                              //商品名称
    public int specType;                                                     //规格展示类型
    public String specDesc = "";                                            //商品展示规格 specType=2
    public String promotionTag = "";                                        //商品活动标签
    public ArrayList<String> sm_pic_list;                               //商品图片地址
    public String sm_price = "";                                            //商品价格
    public String priceDisplay = "";                                        //商品价格显示格式
    public String goodsTag;                                                         //附件标签
    public String sendStatus = "";                                          //商品发送方式 现货／预售
    /**
     * Used as the key for cache lookups, cart requests and tracking.
     */
    public String goodsNo = "";                                             //商品编码
    public int it_saleqty;                                                    //购买方式
    public int kind;                                                       //分类ID
    public String unit = "";                                                //单位
    public String priceUnit = "";                                           //价格单位
    /**
     * Merchandise.init raises this and needBuyQty to 1 when they are zero or less.
     */
    public int minQuantity;                                                  //最小买入数量
    public int needBuyQty;
    public int limitQty;                                                        //限购数量 limit>0 为限购
    public int saleType;                                                    //售卖状态
    /**
     * Replaces the add-to-cart button text only when it is not empty.
     */
    public String saleTypeDesc = "";                                      //按钮显示内容
    /**
     * Processing options. Merchandise marks at most the matching ones as selected.
     */
    public ArrayList<ProcessSelect> dealManner;                               //选择加工方式
    /**
     * Loaded into the description page. DetailFragment reloads that page only when this URL
     * changes.
     */
    public String goodDetailUrl = "";                                       //商品详情地址
    public ArrayList<PropertyItem> property;                     //商品属性
    public ServiceTips serviceTips;
    public String freight = "";
    public String sellingPoint = "";


}
