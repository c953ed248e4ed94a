/*
 * Turns pages of orders into the flat row list of the order list screen. Each order becomes a
 * header row, one goods row per goods entry and a footer row, all stored in itemManager under the
 * order id, and a filled page ends with one loading row stored without a key. resetOrders replaces
 * the rows and appendOrders adds after the previous page. updateOrderStatus refreshes header and
 * footer data in place, while removeOrder and showEmpty can fall back to a single empty row. Each
 * public change ends with notifyDataSetChanged.
 */
package com.rt.market.fresh.order.list;

import android.content.Context;

import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.bean.Order;
import com.rt.market.fresh.order.bean.StatusInfo;
import com.rt.market.fresh.order.callback.OrderOperationCallback;
import com.rt.market.fresh.order.list.item.EmptyItem;
import com.rt.market.fresh.order.list.item.FooterItem;
import com.rt.market.fresh.order.list.item.GoodsItem;
import com.rt.market.fresh.order.list.item.HeaderItem;
import com.rt.market.fresh.order.list.item.LoadingItem;
import com.rt.market.fresh.order.list.item.OrderItem;

import java.util.ArrayList;
import java.util.List;

import lib.core.adapter.AdapterItem;
import lib.core.adapter.MultiTypeAdapter;
import lib.core.util.CollectionUtils;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends MultiTypeAdapter {

    /**
     * Handed to the header, goods, footer and loading rows, so their clicks and load-more requests
     * reach the screen.
     */
    private OrderOperationCallback listener;

    /**
     * Forwarded to the rows, which compare it with TYPE_REFUND to switch texts and tracking.
     */
    private int orderType;

    public OrderListAdapter(Context context, int orderType, OrderOperationCallback listener) {
        super(context);
        this.orderType = orderType;
        this.listener = listener;
    }

    public void resetOrders(ArrayList<Order> orders, final boolean noMore) {
        fillOrders(orders, noMore, true);
    }

    public void appendOrders(ArrayList<Order> orders, boolean noMore) {
        fillOrders(orders, noMore, false);
    }

    /**
     * Only orders that already have rows are touched. Header rows get the new statusInfo and
     * footer rows get the whole order, while goods rows keep their old data. The rebind from
     * notifyDataSetChanged shows the change.
     */
    public void updateOrderStatus(ArrayList<Order> orders) {
        for (Order order : orders) {
            if (CollectionUtils.isEmpty(order)) {
                continue;
            }
            List<AdapterItem> items = itemManager.getItems(order.orderId);
            if (CollectionUtils.isEmpty(items)) {
                continue;
            }
            for(AdapterItem item : items) {
                if(item.getItemViewType() == OrderItem.TYPE_HEADER) {
                    HeaderItem headerItem = (HeaderItem) item;
                    headerItem.setStatusInfo(order.statusInfo);
                }
                if(item.getItemViewType() == OrderItem.TYPE_FOOTER) {
                    FooterItem footerItem = (FooterItem) item;
                    footerItem.updateOrder(order);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeOrder(String orderId) {
        // Nothing is removed when the list holds no rows.
        int count = itemManager.getCount();
        if (count > 0) {
            itemManager.remove(orderId);
            // Every order adds at least a header and a footer, so at most one row left means no
            // order remains, and the list becomes the empty row. Example: one order with two goods
            // plus the loading row is 5 rows; removing it leaves 1, which the empty row replaces.
            if (itemManager.getCount() <= 1) {
                itemManager.clear();
                addEmpty();
            }
            notifyDataSetChanged();
        }
    }

    private void fillOrders(ArrayList<Order> orders, final boolean noMore, boolean isReset) {
        // A reset drops every row. An append drops only the last row, which a fill with orders
        // leaves as the loading row, so the new page goes before a fresh loading row.
        if (isReset) {
            itemManager.clear();
        } else {
            itemManager.removeLast();
        }

        if (!CollectionUtils.isEmpty(orders)) {
            for (Order order : orders) {
                if (CollectionUtils.isEmpty(order)) {
                    continue;
                }

                addHeader(order.orderId, order.statusInfo);

                ArrayList<Goods> goodsList = order.goods;
                if (!CollectionUtils.isEmpty(goodsList)) {
                    int goodsCount = goodsList.size();
                    for (int i = 0; i < goodsCount; i++) {
                        Goods goodsItem = goodsList.get(i);
                        // The first goods row of an order uses the TOP_FULL top and later ones use
                        // TOP_DEFAULT, so three goods give FULL, DEFAULT, DEFAULT.
                        if (i == 0) {
                            addGoodsItem(goodsItem, order.orderId, GoodsItem.TOP_FULL);
                        }
                        if (i > 0) {
                            addGoodsItem(goodsItem, order.orderId, GoodsItem.TOP_DEFAULT);
                        }
                    }
                }

                addFooter(order);
            }

            // A reset with no orders adds no loading row, while an append always puts one back.
            addLoading(noMore);
        } else if (!isReset) {
            addLoading(noMore);
        }
        notifyDataSetChanged();
    }

    public void showEmpty() {
        itemManager.clear();
        addEmpty();
        notifyDataSetChanged();
    }

    private void addHeader(String orderId, StatusInfo statusInfo) {
        OrderItem item = new HeaderItem(context, orderId, statusInfo, orderType, listener);
        itemManager.add(orderId, item);
    }

    private void addGoodsItem(Goods goods, String orderId, int topLayout) {
        OrderItem item = new GoodsItem(context, goods, orderId, topLayout, orderType, listener);
        itemManager.add(orderId, item);
    }

    private void addFooter(Order order) {
        OrderItem item = new FooterItem(context, order, orderType, listener);
        itemManager.add(order.orderId, item);
    }

    /**
     * The loading and empty rows are added without an order id, unlike the header, goods and
     * footer rows.
     */
    private void addLoading(boolean noMore) {
        OrderItem item = new LoadingItem(context, noMore, listener);
        itemManager.add(item);
    }

    private void addEmpty() {
        OrderItem item = new EmptyItem(context);
        itemManager.add(item);
    }

}
