/*
 * Shows the empty-cart row with a button that sends the user shopping. Binding only attaches an
 * EmptyClickListener, which calls onGoShopping on the listener kept here.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rt.market.fresh.R;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;

/**
 * 购物车为空
 */
public class EmptyAdapter extends ShopcartBaseAdapter {

    /**
     * Package-private so EmptyClickListener can read it; it may be null, which the click handler
     * checks.
     */
    ShopCartActionListener listener;


    public EmptyAdapter(Context context, ShopCartActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the layout_* attributes on the item's root element are not
        // applied.
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_empty, null);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EmptyViewHolder)holder).goButton.setOnClickListener(new EmptyClickListener(this));
    }

    @Override
    public int getItemType() {
        // Type id 9, distinct from the other row adapters in this package.
        return 9;
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        Button goButton;
        public EmptyViewHolder(View view) {
            super(view);
            goButton = (Button) view.findViewById(R.id.go);
        }
    }
}
