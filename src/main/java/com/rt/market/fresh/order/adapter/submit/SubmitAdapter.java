/*
 * Assembles the order submit screen as rows in a fixed order: consignee, an optional delivery time
 * list, main goods, gifts, a goods amount row, coupon, and pay type. The five fixed rows are
 * created once in the constructor and reused. Each bindSubmit clears the row manager, pushes the
 * new FMNetSubmit into those rows and adds them again, while goods rows are rebuilt as new
 * CommodityRow objects. The consignee, coupon and pay type rows share the SubmitCallback given at
 * construction.
 */
package com.rt.market.fresh.order.adapter.submit;

import android.content.Context;

import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.order.submit.row.CommodityRow;
import com.rt.market.fresh.order.submit.row.ConsigneeRow;
import com.rt.market.fresh.order.submit.row.CouponRow;
import com.rt.market.fresh.order.submit.row.ExpectedTimeAdapter;
import com.rt.market.fresh.order.submit.row.PayTypeRow;
import com.rt.market.fresh.order.submit.row.PriceRowAdapter;
import com.rt.market.fresh.order.submit.row.SubmitRow;
import com.rt.market.fresh.order.bean.CommodityInfo;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.SubmitAmount;
import com.rt.market.fresh.order.bean.SubmitGoodsInfo;

import java.util.ArrayList;

import lib.core.adapter.BaseRowAdapter;
import lib.core.util.CollectionUtils;

/**
 * @describe 提交清单的adapter
 */
public class SubmitAdapter extends BaseRowAdapter {
    /**
     * These rows are reused across binds, and bindSubmit only replaces their data.
     */
    private ConsigneeRow infoCell;
    private ExpectedTimeAdapter timeCell;
    private PriceRowAdapter amountCell;
    private CouponRow couponCell;
    private PayTypeRow payTypeCell;

    private SubmitCallback callback;

    public SubmitAdapter(Context context, SubmitCallback callback) {
        super(context);
        this.callback = callback;
        infoCell = new ConsigneeRow(context, this.callback);
        timeCell = new ExpectedTimeAdapter(context);
        amountCell = new PriceRowAdapter(context);
        couponCell = new CouponRow(context, this.callback);
        payTypeCell = new PayTypeRow(context, this.callback);
    }

    /**
     * 显示订单数据
     */
    public void bindSubmit(FMNetSubmit item) {
        // Clearing first makes every bind a full rebuild. Without it the reused rows would be
        // added again on each call.
        this.rowManager.clear();
        /* 收件人信息 */
        infoCell.setSubmit(item);
        // The consignee row is added even when item is null; what it shows then is up to
        // ConsigneeRow.setSubmit.
        this.rowManager.add(infoCell);

        /* 时间列表 */
        if (item != null && !CollectionUtils.isEmpty(item.set_time_list)) {
            // The time row is added only when item is non-null and its time list has entries, so
            // an order without times has no slot for it.
            timeCell.bindSubmit(item);
            this.rowManager.add(timeCell);
        }

        /* 购物清单 */
        if (item != null && item.goods_list != null) {
            // The goods rows and the amount row depend on goods_list. When it is null, neither
            // appears and the coupon row directly follows the consignee or time row.
            SubmitGoodsInfo goods_list = item.goods_list;
            /* 显示购物清单内容 */
            ArrayList<CommodityInfo> mains = goods_list.main;
            if (!CollectionUtils.isEmpty(mains)) {
                for (CommodityInfo info : mains) {
                    addMainGoods(info);
                }
            }
            /* 附品列表 */
            ArrayList<CommodityInfo> gifts = goods_list.gift;
            if (!CollectionUtils.isEmpty(gifts)) {
                // Only the gift at index 0 passes true for showDivider, so three gifts get true,
                // false, false.
                for (int i = 0; i < gifts.size(); i++) {
                    if (i == 0) {
                        addGiftGoods(gifts.get(i), true);
                    } else {
                        addGiftGoods(gifts.get(i), false);
                    }
                }
            }
            /* 底部 */
            amountCell.setGoodsAmount(goods_list.amount);
            this.rowManager.add(amountCell);
        }

        /* 优惠券 */
        couponCell.setSubmit(item);
        // Coupon and pay type rows are always the last two rows, in that order, even when item is
        // null.
        this.rowManager.add(couponCell);

        /* 支付方式 */
        payTypeCell.setSubmit(item);
        this.rowManager.add(payTypeCell);

        notifyDataSetChanged();
    }

    /**
     * 添加商品信息
     */
    private void addMainGoods(CommodityInfo info) {
        // TYPE_MAIN and TYPE_GIFT are the kinds given to CommodityRow. Main rows always pass false
        // for showDivider.
        this.rowManager.add(new CommodityRow(context, info, CommodityRow.TYPE_MAIN, false));
    }

    /**
     * 添加附品
     */
    private void addGiftGoods(CommodityInfo info, boolean showDivider) {
        this.rowManager.add(new CommodityRow(context, info, CommodityRow.TYPE_GIFT, showDivider));
    }

    @Override
    public int getViewTypeCount() {
        // The count is one view type per SubmitRowType constant, so adding a row kind to that enum
        // raises the count without any change here.
        return SubmitRow.SubmitRowType.values().length;
    }

    /**
     * 获取购物卡使用金额
     */
    public String getCardText() {
        if (couponCell != null) {
            return couponCell.getCardUse();
        }
        return "0";
    }

    /**
     * 更新余额使用的金额
     */
    public void updateBalanceUse() {
        if (couponCell != null) {
            couponCell.updateBalanceUse();
        }
    }

    /**
     * 获取余额使用的金额
     */
    public String getBalanceText() {
        return couponCell != null ? couponCell.getBalanceUse() : "0";
    }

    /** 交互事件处理 */
    public interface SubmitCallback {
        void onSubmitRefresh();

        void onAddressSelected(boolean empty, String type, AddressInfo info);

        void onBalanceSelected(SubmitAmount.BalanceInfo info);

        void onPayClick();

        void onCouponClick();
    }

}
