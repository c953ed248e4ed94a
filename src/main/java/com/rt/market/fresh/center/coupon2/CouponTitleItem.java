/*
 * Shows a group heading row in a coupon tab. CouponSection supplies its text, such as the
 * unusable-coupon description or the expired-coupon note.
 */
package com.rt.market.fresh.center.coupon2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;

import lib.core.util.CollectionUtils;

/**
 * 分组标题
 */
public class CouponTitleItem extends CouponAdapterBase {

    private String title;

    public CouponTitleItem(Context context, int status, String title) {
        super(context, status);
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.coupon_item_lose_title, null);
        return new CouponTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponTitleHolder holder = (CouponTitleHolder) viewHolder;
        // A null or empty title leaves the text already in the view, whether it came from the
        // layout or an earlier bind.
        if (!CollectionUtils.isEmpty(title)) holder.tipText.setText(title);
    }

    @Override
    public int getItemViewType() {
        // Kept apart from CouponItem's 1 and the load-more row's 5, so the CouponTitleHolder cast
        // holds.
        return 4;
    }

    private class CouponTitleHolder extends RecyclerView.ViewHolder {

        TextView tipText;

        public CouponTitleHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
