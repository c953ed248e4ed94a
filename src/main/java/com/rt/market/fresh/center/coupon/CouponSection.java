/*
 * Builds the rows of one coupon tab, chosen by tabType, inside an adapter section. bindCoupons
 * merges each new page of CouponResponse into the stored one, clears items, then calls
 * addAvailable, addUsed or addExpired for the tab. It appends a load-more row while the
 * ConditionChecker is enabled and notifies the adapter. Each add method walks one or two coupon
 * lists, puts a split row before each coupon and picks the row class from voucherType.
 */
package com.rt.market.fresh.center.coupon;

import android.content.Context;

import com.rt.market.fresh.center.coupon2.CouponAdapter;
import com.rt.market.fresh.center.coupon2.CouponItem;
import com.rt.market.fresh.center.coupon2.CouponLoadMoreItem;
import com.rt.market.fresh.center.coupon2.CouponSplitItem;
import com.rt.market.fresh.center.coupon2.CouponTitleItem;
import com.rt.market.fresh.center.bean.CouponResponse;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.center.callback.ConditionChecker;
import com.rt.market.fresh.center.home.CouponFragment;

import java.util.ArrayList;

import lib.core.adapter.AdapterSection;
import lib.core.util.CollectionUtils;

/**
 * 优惠券信息segment
 */
public class CouponSection extends AdapterSection {

    private Context context;
    private ConditionChecker state;
    private CouponResponse coupons;
    /**
     * Must match one of the CouponFragment tab constants; any other value merges nothing and
     * builds no coupon rows, leaving at most the load-more row.
     */
    private int tabType;

    public CouponSection(Context context, int tabType, ConditionChecker state) {
        super(context);
        this.context = context;
        this.tabType = tabType;
        this.state = state;
    }

    public void bindCoupons(CouponResponse coupons) {
        // 绑定初始数据,否则添加数据
        if (null == this.coupons) {
            // The first response is kept as the stored object. Later pages only extend the lists
            // that belong to this tab, creating a list when the stored one is null.
            this.coupons = coupons;
        } else {
            switch (tabType) {
                // 可使用优惠券
                case CouponFragment.STATUS_UNUSED:
                    // The usable tab keeps two lists, so a page may extend the usable coupons, the
                    // unusable ones, or both.
                    if (!CollectionUtils.isEmpty(coupons.locAbleList)) {
                        if (this.coupons.locAbleList == null) this.coupons.locAbleList = new ArrayList<>();
                        this.coupons.locAbleList.addAll(coupons.locAbleList);
                    }
                    if (!CollectionUtils.isEmpty(coupons.locDisableList)) {
                        if (this.coupons.locDisableList == null) this.coupons.locDisableList = new ArrayList<>();
                        this.coupons.locDisableList.addAll(coupons.locDisableList);
                    }
                    break;
                // 已使用优惠券
                case CouponFragment.STATUS_USED:
                    if (!CollectionUtils.isEmpty(coupons.usedList)) {
                        if (this.coupons.usedList == null) this.coupons.usedList = new ArrayList<>();
                        this.coupons.usedList.addAll(coupons.usedList);
                    }
                    break;
                case CouponFragment.STATUS_EXPIRED:
                    if (!CollectionUtils.isEmpty(coupons.expiredList)) {
                        if (this.coupons.expiredList == null) this.coupons.expiredList = new ArrayList<>();
                        this.coupons.expiredList.addAll(coupons.expiredList);
                    }
                    break;
            }
        }

        if (this.coupons != null) {
            // items is rebuilt from the whole merged response each time, so every page redraws all
            // rows rather than appending.
            items.clear();
            switch (tabType) {
                // 可使用优惠券
                case CouponFragment.STATUS_UNUSED:
                    addAvailable();
                    break;
                // 已使用优惠券
                case CouponFragment.STATUS_USED:
                    addUsed();
                    break;
                case CouponFragment.STATUS_EXPIRED:
                    addExpired();
                    break;
            }

            if (state != null && state.isEnabled()) {
                items.add(new CouponLoadMoreItem(context, tabType, state));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Usable coupons come first, each preceded by a split row; unusable ones follow under a title
     * row. Example with two of each: split, A1, split, A2, title, U1, split, U2, split, nine rows
     * in all.
     */
    private void addAvailable() {
        ArrayList<SingleCoupon> availableList = coupons.locAbleList;
        ArrayList<SingleCoupon> unAvailableList = coupons.locDisableList;
        // Skips the split before the first unusable coupon so it sits directly under the title.
        boolean add = false;
        if (!CollectionUtils.isEmpty(availableList)) {
            for (SingleCoupon coupon : availableList) {
                if (coupon == null) {
                    // A null entry ends the whole method, so later coupons and the trailing split
                    // or title rows are left out.
                    return;
                }
                items.add(new CouponSplitItem(context, tabType));
                // voucherType "0" rows are built by CouponAdapter and "1" rows by CouponItem; any
                // other value leaves only the split row for that coupon.
                if ("0".equals(coupon.voucherType)) {
                    items.add(new CouponAdapter(context, tabType, coupon));
                }
                if ("1".equals(coupon.voucherType)) {
                    items.add(new CouponItem(context, tabType, coupon));
                }
            }
        }
        if (!CollectionUtils.isEmpty(unAvailableList)) {
            // STATUS_OTHER styles unusable coupons apart from usable ones in tab 0.
            items.add(new CouponTitleItem(context, CouponFragment.STATUS_OTHER, coupons.locDisableDesc));
            for (SingleCoupon coupon : unAvailableList) {
                if (coupon == null) {
                    return;
                } else {
                    if (add) items.add(new CouponSplitItem(context, CouponFragment.STATUS_OTHER));
                    add = true;
                }
                if ("0".equals(coupon.voucherType)) {
                    items.add(new CouponAdapter(context, CouponFragment.STATUS_OTHER, coupon));
                }
                if ("1".equals(coupon.voucherType)) {
                    items.add(new CouponItem(context, CouponFragment.STATUS_OTHER, coupon));
                }
            }
            items.add(new CouponSplitItem(context, CouponFragment.STATUS_OTHER));
        } else
        if (!CollectionUtils.isEmpty(availableList)) {
            items.add(new CouponSplitItem(context, CouponFragment.STATUS_UNUSED));
        }
    }

    private void addUsed() {
        ArrayList<SingleCoupon> availableList = coupons.usedList;
        if (!CollectionUtils.isEmpty(availableList)) {
            for (SingleCoupon coupon : availableList) {
                if (coupon == null) {
                    return;
                }
                items.add(new CouponSplitItem(context, tabType));
                if ("0".equals(coupon.voucherType)) {
                    items.add(new CouponAdapter(context, tabType, coupon));
                }
                if ("1".equals(coupon.voucherType)) {
                    items.add(new CouponItem(context, tabType, coupon));
                }
            }
            // Closing split after the last used coupon; nothing is added when the list is empty.
            items.add(new CouponSplitItem(context, tabType));
        }
    }

    private void addExpired() {
        ArrayList<SingleCoupon> availableList = coupons.expiredList;
        if (!CollectionUtils.isEmpty(availableList)) {
            for (SingleCoupon coupon : availableList) {
                if (coupon == null) {
                    return;
                }
                items.add(new CouponSplitItem(context, tabType));
                if ("0".equals(coupon.voucherType)) {
                    items.add(new CouponAdapter(context, tabType, coupon));
                }
                if ("1".equals(coupon.voucherType)) {
                    items.add(new CouponItem(context, tabType, coupon));
                }
            }
            // Expired lists end with a title row carrying invalidCouponDesc instead of a closing
            // split.
            items.add(new CouponTitleItem(context, CouponFragment.STATUS_OTHER, coupons.invalidCouponDesc));
        }
    }
}
