/*
 * A title row shown above expired products. It holds only the title string given at construction
 * and writes it into the row's text view on every bind.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;

/**
 * 失效标题样式
 */

public class ShopcartLoseTitleAdapter extends ShopcartBaseAdapter {

    /**
     * Shown as given; TextView shows null as empty text.
     */
    private String title;

    public ShopcartLoseTitleAdapter(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public int getItemType() {
        // View type 7 identifies the expired-title row.
        return 7;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_lose_title, null);
        return new LoseTitleViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder v, int position) {
        LoseTitleViewHolder holder = (LoseTitleViewHolder) v;
        // Set on every bind, because a reused holder may still show another adapter's title.
        holder.titleView.setText(title);
    }

    private class LoseTitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public LoseTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

    }

}
