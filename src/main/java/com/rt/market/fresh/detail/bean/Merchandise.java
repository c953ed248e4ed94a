/*
 * Holds the parsed detail response for one product, together with the buy quantity the page works
 * with and its promotions. It also normalizes quantities and tracks which processing option is
 * selected.
 */
package com.rt.market.fresh.detail.bean;

import android.text.TextUtils;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

public class Merchandise extends FMResponse<Merchandise>{
    public int buyQty = 1;
    public ProductDetail productDetail;
    public ArrayList<PromotionItem> campList;

    /**
     * productDetail must be set before this call. Quantities of zero or less become 1, and buyQty
     * starts at the minimum. For example, minQuantity 0 gives buyQty 1, and minQuantity 3 gives
     * buyQty 3.
     */
    public void init() {
        if (productDetail.needBuyQty <= 0) {
            productDetail.needBuyQty = 1;
        }
        if (productDetail.minQuantity <= 0) {
            productDetail.minQuantity = 1;
        }
        buyQty = productDetail.minQuantity;
    }

    public boolean hasProcessSelect() {
        return !CollectionUtils.isEmpty(productDetail.dealManner);
    }

    /**
     * Returns the type of the first option marked selected, or an empty string when there are no
     * options or none is selected.
     */
    public String getSelectedProcessType() {
        if (!CollectionUtils.isEmpty(productDetail.dealManner)) {
            for (ProcessSelect ps : productDetail.dealManner) {
                if (ps.selected) return ps.processType;
            }
        }
        return "";
    }

    /**
     * Selects only the options whose type equals the given one and clears the rest.
     * TextUtils.equals treats two nulls as equal.
     */
    public void initSelectProcessType(String type) {
        if (hasProcessSelect()) {
            for (ProcessSelect ps : productDetail.dealManner) {
                ps.selected = TextUtils.equals(ps.processType, type);
            }
        }
    }

    /**
     * Any positive limitQty means the purchase is limited. Zero or a negative value means no
     * limit.
     */
    public boolean isLimit() {
        return productDetail.limitQty > 0;
    }

}
