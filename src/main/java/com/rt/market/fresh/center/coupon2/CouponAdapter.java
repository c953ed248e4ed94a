/*
 * Renders one SingleCoupon as a collapsible card in the coupon list, as an AdapterItem of type
 * VIEW_TYPE_COUPON. onCreateViewHolder inflates the card, and CouponViewHolder caches its views.
 * onBindViewHolder fills the texts from the coupon, resets the card to collapsed, styles it by the
 * status inherited from CouponAdapterBase, and attaches two listeners. CouponAdapterToggleListener
 * later switches the same holder between collapsed and expanded, reading this adapter's coupon and
 * status. CouponAdapterUseClickListener sends the use button to a destination chosen from the
 * coupon's fields.
 */
package com.rt.market.fresh.center.coupon2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.center.home.CouponFragment;

import lib.core.util.CollectionUtils;

public class CouponAdapter extends CouponAdapterBase {
    /**
     * The one coupon this item shows. Bind reads it on every call, and both click listeners read
     * it through the adapter reference, so replacing it changes what later binds and clicks use.
     */
    SingleCoupon coupon;

    public CouponAdapter(final Context context, int status, SingleCoupon coupon) {
        super(context, status);
        this.coupon = coupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the card the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.coupon_item_normal, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CouponViewHolder. The
        // position is ignored because this item has a single coupon.
        CouponViewHolder couponHolder = (CouponViewHolder) holder;
        couponHolder.nameText.setText(coupon.activityDesc);

        // The user and store restriction texts are filled here, with their prefix strings, even
        // though the collapse reset below hides them again. The toggle listener only changes
        // visibility, so the text must already be in place when the card expands.
        if (!CollectionUtils.isEmpty(coupon.limitUser)) {
            couponHolder.userInfoText.setVisibility(View.VISIBLE);
            couponHolder.userInfoText
                    .setText(context.getString(R.string.my_coupon_limit_user) + coupon.limitUser);
        } else {
            couponHolder.userInfoText.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isEmpty(coupon.storeScope)) {
            couponHolder.storeInfoText.setVisibility(View.VISIBLE);
            couponHolder.storeInfoText
                    .setText(context.getString(R.string.my_coupon_limit_shop) + coupon.storeScope);
        } else {
            couponHolder.storeInfoText.setVisibility(View.GONE);
        }

        couponHolder.useInfoText.setText(coupon.doorsillDesc);
        // validTime is parsed as HTML, so markup in it is rendered rather than shown as text.
        if (CollectionUtils.isEmpty(coupon.validTime)) {
            couponHolder.validTimeText.setVisibility(View.GONE);
        } else {
            couponHolder.validTimeText.setVisibility(View.VISIBLE);
            couponHolder.validTimeText.setText(Html.fromHtml(coupon.validTime));
        }
        couponHolder.priceText.setText(coupon.discount);

        // 角标，1是新，2是时间
        if("1".equals(coupon.cornerMark)) {
            couponHolder.tagImage.setVisibility(View.VISIBLE);
            couponHolder.tagImage.setImageResource(R.drawable.coupon_new);
        } else if("2".equals(coupon.cornerMark)) {
            couponHolder.tagImage.setVisibility(View.VISIBLE);
            couponHolder.tagImage.setImageResource(R.drawable.coupon_time);
        } else {
            // Any other cornerMark, including null, hides the tag. This also clears an image left
            // behind by a recycled holder.
            couponHolder.tagImage.setVisibility(View.GONE);
        }

        // 展开状态
        couponHolder.closeLayout.setVisibility(View.GONE);
        // Every bind resets the card to collapsed. A recycled holder may have been left expanded
        // by CouponAdapterToggleListener.
        couponHolder.storeInfoText.setVisibility(View.GONE);
        couponHolder.userInfoText.setVisibility(View.GONE);
        // The card can expand only when there is a user or store restriction to reveal. With
        // neither, the click listener is removed so that a recycled holder does not keep a toggle
        // from an earlier coupon.
        if (CollectionUtils.isEmpty(coupon.limitUser)
                && CollectionUtils.isEmpty(coupon.storeScope)) {
            // 没有额外信息，隐藏展开提示和箭头
            couponHolder.infoText.setVisibility(View.GONE);
            couponHolder.openArrow.setVisibility(View.GONE);
            couponHolder.root.setOnClickListener(null);
        } else {
            couponHolder.infoText.setVisibility(View.VISIBLE);
            couponHolder.openArrow.setVisibility(View.VISIBLE);
            // 绑定展开
            couponHolder.root.setOnClickListener(new CouponAdapterToggleListener(this, couponHolder));
        }

        // Only STATUS_UNUSED gets the main colour, the available background and a visible use
        // button. Every other status gets the gray overlay, a hidden button and gray colours. The
        // toggle listener picks its open and close backgrounds with the same status test, so the
        // two must stay in step.
        if(status == CouponFragment.STATUS_UNUSED) {
            couponHolder.root.setBackgroundResource(R.drawable.bg_coupon_available_close);
            couponHolder.grayLayout.setVisibility(View.GONE);
            couponHolder.useButton.setVisibility(View.VISIBLE);
            couponHolder.useButton.setTextColor(context.getResources().getColor(R.color.color_main));
            couponHolder.useButton.setBackgroundResource(R.drawable.shopcart_tag_bg);
            couponHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            couponHolder.root.setBackgroundResource(R.drawable.coupon_unuse_close);
            couponHolder.grayLayout.setVisibility(View.VISIBLE);
            couponHolder.useButton.setVisibility(View.GONE);
            couponHolder.useButton.setTextColor(context.getResources().getColor(R.color.color_dark_grey));
            couponHolder.useButton.setBackgroundResource(R.drawable.shopcart_tag_unable_bg);
            couponHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_dark_grey));
        }

        // A new listener is attached on each bind. It holds this adapter, not the holder, so it
        // acts on whatever coupon the adapter has at click time.
        couponHolder.useButton.setOnClickListener(new CouponAdapterUseClickListener(this));
    }
    @Override
    public int getItemViewType() {
        return VIEW_TYPE_COUPON;
    }

    /**
     * Caches the card's views once per inflated view, so binding does no lookups. It is an inner
     * class so that its constructor can reach the adapter's context.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView nameText;
        LinearLayout useLayout;
        TextView priceText;

        TextView useInfoText;
        Button useButton;
        TextView validTimeText;

        LinearLayout closeLayout;
        ImageView closeImage;
        TextView userInfoText;
        TextView storeInfoText;

        TextView infoText;
        ImageView openArrow;
        ImageView tagImage;

        LinearLayout grayLayout;
        public CouponViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            useLayout = (LinearLayout) itemView.findViewById(R.id.ll_use);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            useInfoText = (TextView) itemView.findViewById(R.id.tv_use_info);
            useButton = (Button) itemView.findViewById(R.id.btn_use);
            validTimeText = (TextView) itemView.findViewById(R.id.tv_valid_time);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);
            openArrow = (ImageView) itemView.findViewById(R.id.img_open);
            tagImage = (ImageView) itemView.findViewById(R.id.img_tag);

            userInfoText = (TextView) itemView.findViewById(R.id.tv_user_info);
            storeInfoText = (TextView) itemView.findViewById(R.id.tv_store_info);
            closeLayout = (LinearLayout) itemView.findViewById(R.id.ll_close);
            closeImage = (ImageView) itemView.findViewById(R.id.img_close);

            grayLayout = (LinearLayout) itemView.findViewById(R.id.layout_gray);

            // The typeface is loaded from the app assets each time a holder is created, and it is
            // applied only to the price text.
            Typeface priceTypeface = Typeface.createFromAsset(
                    context.getAssets(), "font/Helvetica.ttf");
            priceText.setTypeface(priceTypeface);
        }
    }
}
