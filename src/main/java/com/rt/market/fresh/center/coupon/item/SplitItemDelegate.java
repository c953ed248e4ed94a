/*
 * Adds a divider row between coupons: it inflates recharge_item_split and binds nothing, since the
 * row carries no data. Its TYPE_SPLIT code keeps its holders apart from voucher and gift rows.
 */
package com.rt.market.fresh.center.coupon.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;

public class SplitItemDelegate extends CouponItemBase {

    public SplitItemDelegate(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.recharge_item_split, parent, false);
        return new SplitHolder(root);
    }

    /**
     * Empty on purpose: the split layout is static, so a recycled holder needs no update.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType() {
        return TYPE_SPLIT;
    }

    private class SplitHolder extends RecyclerView.ViewHolder {

        public SplitHolder(View itemView) {
            super(itemView);
        }
    }
}
