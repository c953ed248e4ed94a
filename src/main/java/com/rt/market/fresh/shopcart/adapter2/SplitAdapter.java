/*
 * Shows a divider row from a fixed layout with no data; nothing is bound and the holder keeps no
 * views.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;

/**
 * 分割条
 */
public class SplitAdapter extends ShopcartBaseAdapter {

    public SplitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A null root means the root element's layout_* attributes are not applied.
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_split, null);
        return new SplitViewHolder(view);
    }

    /**
     * No per-row state exists, so binding has nothing to set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemType() {
        return 3;
    }

    private class SplitViewHolder extends RecyclerView.ViewHolder {
        public SplitViewHolder(View view) {
            super(view);
        }
    }
}
