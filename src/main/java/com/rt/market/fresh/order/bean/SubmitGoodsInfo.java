/*
 * Goods section of a settlement: main and gift item lists, plus the amount strings.
 */
package com.rt.market.fresh.order.bean;

import java.util.ArrayList;

public class SubmitGoodsInfo {

    public ArrayList<CommodityInfo> main; //主商品
    public ArrayList<CommodityInfo> gift;//赠品
    public GoodsAmount amount;

    public static class GoodsAmount {

        public String freight_desc;
        public String amount_free_freight_desc;
        public String total_prices;
        public String camp_preferential_price;

        /**
         * These defaults show an empty free-freight text and a freight of ¥0.00 whenever a
         * response leaves those fields unset.
         */
        public GoodsAmount() {
            amount_free_freight_desc = "";
            freight_desc = "¥0.00";
        }
    }
}
