/*
 * A divider row with no data. It inflates the line layout and binds nothing, so every instance
 * looks the same.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;

/**
 * 分割线类型
 */

public class ShopcartLineAdapter extends ShopcartBaseAdapter {

    public ShopcartLineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType() {
        // View type 2 identifies the divider among the row adapters.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_line, null);
        return new LineViewHolder(view);
    }

    /**
     * Nothing to bind, since the divider layout has no per-row content.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder v, int position) {

    }

    private class LineViewHolder extends RecyclerView.ViewHolder {

        public LineViewHolder(View itemView) {
            super(itemView);
        }

    }

}
