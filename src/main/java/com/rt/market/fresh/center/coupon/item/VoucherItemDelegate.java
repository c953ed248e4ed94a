/*
 * Renders one voucher row from the coupon passed in. The holder caches four text views, and each
 * bind sets the discount in a Helvetica face with the yuan sign, plus doorsillDesc, the
 * description and the validity time. The PriceFormatter comes from the caller, so a single
 * formatter can serve every voucher row.
 */
package com.rt.market.fresh.center.coupon.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.common.view.span.PriceFormatter;

public class VoucherItemDelegate extends CouponItemBase {

    private SingleCoupon coupon;
    private PriceFormatter formatter;

    public VoucherItemDelegate(Context context, SingleCoupon coupon, PriceFormatter formatter) {
        super(context);
        this.coupon = coupon;
        this.formatter = formatter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.recharge_item_coupon, parent, false);
        return new VoucherHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoucherHolder vh = (VoucherHolder) holder;

        if (coupon != null) {
            String font = "font/Helvetica.ttf";
            // The typeface is loaded from assets again on every bind, and Typeface.createFromAsset
            // throws if the asset path is absent.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
            vh.priceText.setTypeface(typeface);
            // The discount is appended to the yuan sign as it is, with no rounding here, and the
            // whole span is colored color_main.
            CharSequence positive = formatter.buildSpannable(formatter.getYuanSign() + coupon.discount,
                    context.getResources().getColor(R.color.color_main), 0, 0);
            vh.priceText.setText(positive);
            vh.priceLimitText.setText(coupon.doorsillDesc);
            vh.limitText.setText(coupon.activityDesc);
            vh.timeText.setText(coupon.validTime);
        }
    }

    @Override
    public int getItemViewType() {
        return TYPE_VOUCHER;
    }

    private class VoucherHolder extends  RecyclerView.ViewHolder {

        TextView priceText;
        TextView priceLimitText;
        TextView limitText;
        TextView timeText;

        public VoucherHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            limitText = (TextView) itemView.findViewById(R.id.tv_limit);
            priceLimitText = (TextView) itemView.findViewById(R.id.tv_price_limit);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
