/*
 * The row under the expired products that holds the clear button. bindViewHolder attaches a
 * LoseButtonClickListener to the button; when tapped, it reads this adapter's listener and asks it
 * to clear the expired products.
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
 * 失效底部清空购物车样式
 */

public class ShopcartLoseButtonAdapter extends ShopcartBaseAdapter {

    /**
     * May be null, in which case the click listener ignores the tap.
     */
    ShopCartActionListener listener;

    public ShopcartLoseButtonAdapter(Context context, ShopCartActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemType() {
        // View type 8 identifies this button row.
        return 8;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_lose_button, null);
        return new LoseButtonViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder v, int position) {
        LoseButtonViewHolder holder = (LoseButtonViewHolder) v;
        // A fresh listener on every bind keeps a reused holder's button tied to this adapter.
        holder.clearButton.setOnClickListener(new LoseButtonClickListener(ShopcartLoseButtonAdapter.this));
    }

    private class LoseButtonViewHolder extends RecyclerView.ViewHolder {

        Button clearButton;

        public LoseButtonViewHolder(View itemView) {
            super(itemView);
            clearButton = itemView.findViewById(R.id.btn_clear);
        }

    }

}
