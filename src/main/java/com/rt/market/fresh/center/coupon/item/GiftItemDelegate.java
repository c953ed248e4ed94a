/*
 * Renders one gift-coupon row: onCreateViewHolder inflates recharge_item_gift into a GiftHolder,
 * and onBindViewHolder fills its picture, description and validity time from the coupon given at
 * construction. The row reports TYPE_GIFT, so the adapter must hand this delegate only the holders
 * it created itself.
 */
package com.rt.market.fresh.center.coupon.item;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.center.bean.SingleCoupon;

public class GiftItemDelegate extends CouponItemBase {

    private SingleCoupon coupon;

    public GiftItemDelegate(Context context, SingleCoupon coupon) {
        super(context);
        this.coupon = coupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.recharge_item_gift, parent, false);
        return new GiftHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while holders are matched to delegates by the TYPE_GIFT view type.
        GiftHolder gh = (GiftHolder) holder;
        // With a null coupon nothing is written to the views.
        if (coupon != null) {
            // giftPicUrl must not be null, because Uri.parse throws NullPointerException on null.
            gh.picture.setImageURI(Uri.parse(coupon.giftPicUrl));
            gh.name.setText(coupon.activityDesc);
            gh.time.setText(coupon.validTime);
        }
    }

    @Override
    public int getItemViewType() {
        return TYPE_GIFT;
    }

    private class GiftHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView picture;
        TextView name;
        TextView time;

        public GiftHolder(View itemView) {
            super(itemView);
            picture = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
