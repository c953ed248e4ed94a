/*
 * Shows a second kind of empty-cart row whose button also triggers onGoShopping, through
 * EmptyFillClickListener. It differs from EmptyAdapter only in its layout, its item type and the
 * way it inflates.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rt.market.fresh.R;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;

public class EmptyFillAdapter extends ShopcartBaseAdapter {

    ShopCartActionListener listener;
    public EmptyFillAdapter(Context context, ShopCartActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false keeps the root element's layout_*
        // attributes without adding the view; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.shopcart_item_empty_fill, parent, false);
        return new EmptyFillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EmptyFillViewHolder)holder).goButton.setOnClickListener(new EmptyFillClickListener(this));
    }

    @Override
    public int getItemType() {
        // Type id 10, distinct from the other row adapters here.
        return 10;
    }

    private class EmptyFillViewHolder extends RecyclerView.ViewHolder {
        Button goButton;
        public EmptyFillViewHolder(View view) {
            super(view);
            goButton = (Button) view.findViewById(R.id.go);
        }
    }
}
