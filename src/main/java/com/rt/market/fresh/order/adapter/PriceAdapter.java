/*
 * Renders the price breakdown of the order detail screen as one RecyclerView row.
 * onCreateViewHolder inflates the block and PriceHolder finds its LinearLayout. onBindViewHolder
 * then inflates one title and value row per PriceInfo into that layout, taking the key, value and
 * text color from the entry and bolding the value of the last entry.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.PriceInfo;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

/**
 * 订单详情-价格信息适配器
 */
public class PriceAdapter extends OrderBaseAdapter {

    private ArrayList<PriceInfo> prices;

    public PriceAdapter(Context context, ArrayList<PriceInfo> prices) {
        super(context);
        this.prices = prices;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_price, parent, false);
        PriceHolder holder = new PriceHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PriceHolder h = (PriceHolder) holder;
        // Rows are added only while the list layout has no children, so a later bind of the same
        // holder keeps the rows from the first bind instead of adding a second set.
        if (!CollectionUtils.isEmpty(prices) && h.priceList.getChildCount() == 0) {
            LinearLayout row;
            TextView title;
            TextView value;
            int total = prices.size();
            for (int index = 0; index < total; index++) {
                PriceInfo price = prices.get(index);
                // Skipped entries still count toward index, so they never shift which position
                // counts as last.
                if(CollectionUtils.isEmpty(price)) {continue;}
                row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_order_price_row, h.priceList, false);
                title = (TextView) row.findViewById(R.id.tv_opr_title);
                value = (TextView) row.findViewById(R.id.tv_opr_price);
                title.setText(price.key);
                value.setText(price.value);
                value.setTextColor(Color.parseColor(price.color));
                // Only the entry at position total - 1 gets a bold value. With 4 entries that is
                // index 3, and if that entry was skipped as empty, no row is bold.
                if (index == total - 1) {
                    value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                h.priceList.addView(row);
            }
        }
    }

    class PriceHolder extends RecyclerView.ViewHolder {

        LinearLayout priceList;

        public PriceHolder(View itemView) {
            super(itemView);
            priceList = (LinearLayout) itemView.findViewById(R.id.ll_odp_price_list);
        }
    }
}
