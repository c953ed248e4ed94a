/*
 * Turns an OrderDetail into the ordered list of row adapters that the AdapterSection base
 * displays. showDetail clears the list, then adds the header, each goods row with its optional
 * operation row, an arrival row, the price row and the order info row. It calls
 * notifyDataSetChanged once at the end. The OrderActionCallback given here is handed to every
 * operation row.
 */
package com.rt.market.fresh.order.presenter;

import android.content.Context;

import com.rt.market.fresh.order.adapter.ArrivalTimeAdapter;
import com.rt.market.fresh.order.adapter.GoodsAdapter;
import com.rt.market.fresh.order.adapter.OperationAdapter;
import com.rt.market.fresh.order.adapter.OrderHeaderAdapter;
import com.rt.market.fresh.order.adapter.OrderInfoAdapter;
import com.rt.market.fresh.order.adapter.PriceAdapter;
import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.bean.OrderDetail;
import com.rt.market.fresh.order.bean.PriceInfo;
import com.rt.market.fresh.order.bean.StatusInfo;
import com.rt.market.fresh.order.bean.UserInfo;
import com.rt.market.fresh.order.callback.OrderActionCallback;

import java.util.ArrayList;

import lib.core.adapter.AdapterSection;
import lib.core.util.CollectionUtils;

public class OrderDetailPresenter extends AdapterSection {

    private OrderActionCallback view;

    public OrderDetailPresenter(Context context, OrderActionCallback view) {
        super(context);
        this.view = view;
    }

    public void showDetail(OrderDetail detail) {

        // Clearing first lets showDetail be called again with new data without keeping old rows.
        this.items.clear();

        addStatus(detail.statusInfo, detail.userInfo);

        // This local shadows the inherited items, which is why the row list is reached as
        // this.items from here on.
        ArrayList<Goods> items = detail.goods;
        if (!CollectionUtils.isEmpty(items)) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                Goods good = items.get(i);
                // Empty goods get no row.
                if (CollectionUtils.isEmpty(good)) {
                    continue;
                }

                // A goods row uses TYPE_FULL only when the previous goods has buttons or a notice,
                // meaning an operation row came before it. For A (no buttons or notice), B
                // (buttons) and C: A is default, B is default plus an operation row, and C is
                // full.
                if (i == 0) {
                    addGoods(good, GoodsAdapter.TYPE_DEF);

                    if (!CollectionUtils.isEmpty(good.btns) || !CollectionUtils.isEmpty(good.notice)) {
                        addGoodsOperation(good, detail.orderId);
                    }
                }

                if (i > 0) {
                    Goods lastGood = items.get(i - 1);
                    if (CollectionUtils.isEmpty(lastGood.btns) && CollectionUtils.isEmpty(lastGood.notice)) {
                        addGoods(good, GoodsAdapter.TYPE_DEF);

                        if (!CollectionUtils.isEmpty(good.btns) || !CollectionUtils.isEmpty(good.notice)) {
                            addGoodsOperation(good, detail.orderId);
                        }
                    } else {
                        addGoods(good, GoodsAdapter.TYPE_FULL);

                        if (!CollectionUtils.isEmpty(good.btns) || !CollectionUtils.isEmpty(good.notice)) {
                            addGoodsOperation(good, detail.orderId);
                        }
                    }
                }
            }
        }

        // A last row of goods (view type 2) adds the arrival row with its top view shown and an
        // operation row (type 3) adds it without; any other row adds no arrival row.
        if (this.items.get(this.items.size() - 1).getItemViewType() == 2) {
            addArrivalTime(detail.deliverInfo, true);
        }

        // The header added first keeps the list non-empty, so a last row always exists. After the
        // first check adds an arrival row the last type is 4, so at most one of the two checks
        // matches.
        if (this.items.get(this.items.size() - 1).getItemViewType() == 3) {
            addArrivalTime(detail.deliverInfo, false);
        }

        addPrice(detail.priceInfo);
        addOrderInfo(detail.orderInfo);

        notifyDataSetChanged();
    }

    /**
     * Each helper appends one new adapter, so the order of the calls in showDetail is the display
     * order.
     */
    private void addStatus(StatusInfo info, UserInfo uInfo) {
        items.add(new OrderHeaderAdapter(context, info, uInfo));
    }

    private void addGoods(Goods good, int type) {
        items.add(new GoodsAdapter(context, good, type));
    }

    private void addGoodsOperation(Goods operation, String orderId) {
        items.add(new OperationAdapter(context, operation, orderId, view));
    }

    private void addArrivalTime(String time, boolean showTop) {
        items.add(new ArrivalTimeAdapter(context, time, showTop));
    }

    private void addPrice(ArrayList<PriceInfo> priceInfo) {
        items.add(new PriceAdapter(context, priceInfo));
    }

    private void addOrderInfo(ArrayList<String> orderInfo) {
        items.add(new OrderInfoAdapter(context, orderInfo));
    }
}
