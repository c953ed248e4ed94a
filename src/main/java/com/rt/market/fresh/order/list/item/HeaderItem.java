/*
 * Renders the top row of one order in the order list, with a formatted order or refund id and the
 * status text in its status color. The adapter can replace the status through setStatusInfo, and
 * the next bind shows it. Taps anywhere on the row go through HeaderClickListener, which reads
 * listener and orderId from this item.
 */
package com.rt.market.fresh.order.list.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.bean.StatusInfo;
import com.rt.market.fresh.order.callback.OrderOperationCallback;

import lib.core.util.CollectionUtils;

/**
 * 订单列表订单头部ItemAdapter
 */
public class HeaderItem extends OrderItem {

    /**
     * Package-private so that HeaderClickListener can read them.
     */
    OrderOperationCallback listener;
    String orderId;
    private StatusInfo statusInfo;
    private int orderType;

    public HeaderItem(Context context, String orderId, StatusInfo statusInfo, int orderType, OrderOperationCallback listener) {
        super(context);
        this.listener = listener;
        this.orderId = orderId;
        this.statusInfo = statusInfo;
        this.orderType = orderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_header, parent, false);
        HeaderHolder holder = new HeaderHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder h = (HeaderHolder) holder;
        // Refund orders format the id with the refund string and others with the order string;
        // both take orderId as the argument.
        String id = orderType == OrderListActivity.TYPE_REFUND ?
                String.format(context.getString(R.string.order_list_refund_id), orderId) :
                String.format(context.getString(R.string.order_list_order_id), orderId);
        h.orderIdText.setText(id);
        // A null statusInfo, or a color that Color.parseColor rejects, is caught and printed, so
        // the bind still goes on to set the click listener.
        try {
            h.statusText.setText(statusInfo.value);
            // The given color is used when present. Otherwise the text gets the layout's
            // default color back, so a reused row does not keep an old one.
            if (!CollectionUtils.isEmpty(statusInfo.color)) {
                h.statusText.setTextColor(Color.parseColor(statusInfo.color));
            } else {
                h.statusText.setTextColor(h.defaultStatusColors);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        h.itemView.setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    public int getItemViewType() {
        return TYPE_HEADER;
    }

    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView orderIdText;
        TextView statusText;
        ColorStateList defaultStatusColors;

        public HeaderHolder(View itemView) {
            super(itemView);
            orderIdText = (TextView) itemView.findViewById(R.id.tv_olh_order_id);
            statusText = (TextView) itemView.findViewById(R.id.tv_olh_order_type);
            // Read when the holder is created, before any bind changes the color, so it keeps the
            // layout's own color for statuses without one.
            defaultStatusColors = statusText.getTextColors();
        }
    }

}
