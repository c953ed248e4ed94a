/*
 * Shows a blank spacer row whose height is fixed at construction and applied to the spacer view on
 * each bind.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;

public class SpaceAdapter extends ShopcartBaseAdapter {

    /**
     * Height in pixels, since LayoutParams takes pixel sizes; the width is always full.
     */
    private int spaceHeight;

    public SpaceAdapter(Context context, int spaceHeight) {
        super(context);
        this.spaceHeight = spaceHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A null root means the layout_* attributes on the item's root element are not applied.
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_space, null);
        return new SpaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpaceViewHolder spaceHolder = (SpaceViewHolder) holder;
        // New RelativeLayout params replace the layout's own on every bind, so tv_space must sit
        // directly inside a RelativeLayout for them to fit its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, spaceHeight);
        spaceHolder.spaceView.setLayoutParams(params);
    }

    @Override
    public int getItemType() {
        // Type id 6, distinct from the other row adapters here.
        return 6;
    }

    private class SpaceViewHolder extends RecyclerView.ViewHolder {
        TextView spaceView;
        public SpaceViewHolder(View view) {
            super(view);
            spaceView = (TextView) view.findViewById(R.id.tv_space);
        }
    }
}
