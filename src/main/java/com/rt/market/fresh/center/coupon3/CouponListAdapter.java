/*
 * Turns a list of coupons into adapter rows, once, at construction time. Each non-null coupon adds
 * a voucher or gift row, chosen by voucherType, and then a divider row.
 */
package com.rt.market.fresh.center.coupon3;

import android.content.Context;

import com.rt.market.fresh.center.coupon.item.GiftItemDelegate;
import com.rt.market.fresh.center.coupon.item.SplitItemDelegate;
import com.rt.market.fresh.center.coupon.item.VoucherItemDelegate;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.common.view.span.PriceFormatter;

import java.util.ArrayList;

import lib.core.adapter.AdapterSection;
import lib.core.util.CollectionUtils;

public class CouponListAdapter extends AdapterSection {

    private Context context;
    private ArrayList<SingleCoupon> coupons;
    private PriceFormatter formatter;

    public CouponListAdapter(Context context, ArrayList<SingleCoupon> coupons, PriceFormatter formatter) {
        super(context);
        this.context = context;
        this.coupons = coupons;
        this.formatter = formatter;
        // Rows are built only here, so changing the coupon list afterwards does not rebuild them.
        buildItems();
    }

    private void buildItems() {
        // A null or empty list leaves items untouched and skips the notify.
        if (!CollectionUtils.isEmpty(coupons)) {
            items.clear();
            for(SingleCoupon bonus: coupons) {
                if (bonus == null) continue;
                // Example: types "0", "1", "7" give voucher, split, gift, split, split, because an
                // unknown type still adds its divider.
                if ("0".equals(bonus.voucherType)) {
                    items.add(new VoucherItemDelegate(context, bonus, formatter));
                }
                if ("1".equals(bonus.voucherType)) {
                    items.add(new GiftItemDelegate(context, bonus));
                }
                items.add(new SplitItemDelegate(context));
            }
            notifyDataSetChanged();
        }

    }
}
