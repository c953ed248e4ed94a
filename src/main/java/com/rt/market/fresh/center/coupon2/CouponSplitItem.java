/*
 * A plain divider row in the coupon list. It inflates the split layout, reports VIEW_TYPE_SPLIT,
 * and binds nothing because the row carries no data.
 */
package com.rt.market.fresh.center.coupon2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;

public class CouponSplitItem extends CouponAdapterBase {

    public CouponSplitItem(final Context context, int status) {
        super(context, status);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView when
        // it is inflated.
        View view = View.inflate(parent.getContext(), R.layout.coupon_item_split, null);
        return new SplitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_SPLIT;
    }

    private class SplitViewHolder extends RecyclerView.ViewHolder {

        public SplitViewHolder(View view) {
            super(view);
        }
    }
}
