/*
 * Shows the single row used when the order list has no orders, with a button that sends the user
 * home. The view comes from the adapter_order_list_empty layout. Each bind attaches a new
 * EmptyClickListener that holds this item, and that item supplies the context for the launch.
 */
package com.rt.market.fresh.order.list.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;

/**
 * 订单列表空Item
 */
public class EmptyItem extends OrderItem {

    public EmptyItem(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_empty, parent, false);
        EmptyHolder holder = new EmptyHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmptyHolder h = (EmptyHolder) holder;
        h.goHomeButton.setOnClickListener(new EmptyClickListener(this));
    }

    @Override
    public int getItemViewType() {
        return TYPE_EMPTY;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        private View goHomeButton;

        public EmptyHolder(View itemView) {
            super(itemView);
            goHomeButton = itemView.findViewById(R.id.btn_ole_go_home);
        }
    }

}
