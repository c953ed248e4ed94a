/*
 * Shows the freight-subsidy row from one OrderMakingInfo, made of a description text and a jump
 * text, both copied as they are on each bind. The jump text and the whole row get separate click
 * listeners. The row listener opens freightInfo.url through the shared ShopCartActionListener. The
 * fields are package-private so those listeners can read them when clicked.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.shopcart.bean.OrderMakingInfo;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;

/**
 * 运费补贴
 */
public class FreightAdapter extends ShopcartBaseAdapter {

    /**
     * Must be non-null before binding, because its fields are read without checks.
     */
    OrderMakingInfo freightInfo;
    ShopCartActionListener listener;
    public FreightAdapter(Context context, OrderMakingInfo freightInfo, ShopCartActionListener listener) {
        super(context);
        this.freightInfo = freightInfo;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the root element's layout_* attributes
        // are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.shopcart_item_freight, parent, false);
        return new FreightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreightViewHolder freightHolder = (FreightViewHolder)holder;
        freightHolder.descView.setText(freightInfo.oder_making_desc);
        freightHolder.goView.setText(freightInfo.jump_desc);

        // A clickable child consumes its own tap. Taps on the jump text therefore reach only its
        // listener, and taps elsewhere on the row reach the row listener.
        freightHolder.goView.setOnClickListener(new FreightGoTextClickListener(this));
        freightHolder.root.setOnClickListener(new FreightRowClickListener(this));
    }

    @Override
    public int getItemType() {
        // Type id 11, distinct from the other row adapters here.
        return 11;
    }

    private class FreightViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView descView;
        TextView goView;
        public FreightViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.root);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            goView = (TextView) view.findViewById(R.id.tv_go);
        }
    }
}
