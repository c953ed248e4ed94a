/*
 * Fills a ListView or GridView with coupon rows from a list of GiftCoupon. Each row view is
 * inflated once and its child views are kept in a holder stored as the view's tag, so recycled
 * rows skip the lookups. Coupons of TYPE_VOUCHER show a value and threshold block; all other
 * coupons hide that block and show only their name. A null list counts as empty.
 */
package com.rt.market.fresh.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.GiftCoupon;

import java.util.List;

/**
 * 新人礼&返券-返券
 *
 */
public class VoucherAdapter extends BaseAdapter {
    /**
     * 返券
     */
    public static final int TYPE_VOUCHER = 1;
    private Context context;
    private List<GiftCoupon> coupons;

    public VoucherAdapter(Context context, List<GiftCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never called for it.
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_home_gift_voucher_item, parent, false);
            holder = new VoucherViewHolder(convertView);
            // The holder goes into the tag so the else branch can get it back from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (VoucherViewHolder) convertView.getTag();
        }

        GiftCoupon g = coupons.get(position);

        // Both branches set visibility and text size because a recycled row may come from the
        // other coupon type.
        if (g.couponType == TYPE_VOUCHER) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            // getDimension gives pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it
            // a second time.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_22));
            holder.valueView.setText(g.couponValue);
            holder.nameView.setText(g.couponThreshold);
        } else {
            // Non voucher coupons show only their name, in the larger fc_D text size.
            holder.contentLayout.setVisibility(View.GONE);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fc_D));
            holder.nameView.setText(g.couponName);
        }

        // The type name is set for every coupon type.
        holder.typeNameView.setText(g.couponTypeName);

        return convertView;
    }

    /**
     * ViewHolder: 返券
     *
     */
    private class VoucherViewHolder {
        TextView valueView;
        TextView nameView;
        TextView typeNameView;
        LinearLayout contentLayout;

        VoucherViewHolder(View view) {
            contentLayout = (LinearLayout) view.findViewById(R.id.layout_voucher_content);
            valueView = (TextView) view.findViewById(R.id.tv_coupon_value);
            nameView = (TextView) view.findViewById(R.id.tv_coupon_name);
            typeNameView = (TextView) view.findViewById(R.id.tv_coupon_type_name);
        }
    }
}
