/*
 * Renders one coupon as an expandable list row and wires up its interactions. onBindViewHolder
 * fills the texts, image and corner tag from a SingleCoupon, styles the row by the status
 * inherited from CouponAdapterBase, and starts it collapsed. CouponLayoutListener rewraps the name
 * after layout, CouponToggleListener expands or collapses the details, and CouponUseClickListener
 * handles the use button. All three read this item's coupon and status and the holder's views.
 */
package com.rt.market.fresh.center.coupon2;

import android.content.Context;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.center.home.CouponFragment;

import lib.core.util.CollectionUtils;

public class CouponItem extends CouponAdapterBase {
    /**
     * Package-private so the listeners in this package can read the coupon when clicked.
     */
    SingleCoupon coupon;

    public CouponItem(Context context, int status, SingleCoupon coupon) {
        super(context, status);
        this.coupon = coupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_item_gift, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponHolder holder = (CouponHolder) viewHolder;
        // A new layout listener is registered on each bind; it removes itself after its first run,
        // so the name is rewrapped once per bind.
        holder.nameText.setText(coupon.activityDesc);
        // 标题省略号表示
        holder.nameText.getViewTreeObserver().addOnGlobalLayoutListener(new CouponLayoutListener(this,holder));
        // 适用对象不可用隐藏
        if (CollectionUtils.isEmpty(coupon.limitUser)) {
            holder.userInfoText.setVisibility(View.GONE);
        } else {
            holder.userInfoText.setVisibility(View.VISIBLE);
            // The user and store texts are filled here even though the collapse step below hides
            // them again, so the toggle listener only has to change visibility.
            holder.userInfoText.setText(context.getString(R.string.my_coupon_limit_user) + coupon.limitUser);
        }
        // 适用门店不可用隐藏
        if (CollectionUtils.isEmpty(coupon.storeScope)) {
            holder.storeInfoText.setVisibility(View.GONE);
        } else {
            holder.storeInfoText.setVisibility(View.VISIBLE);
            holder.storeInfoText.setText(context.getString(R.string.my_coupon_limit_shop) + coupon.storeScope);
        }
        // 有效期不可用隐藏
        if (CollectionUtils.isEmpty(coupon.validTime)) {
            holder.validTimeText.setVisibility(View.GONE);
        } else {
            holder.validTimeText.setVisibility(View.VISIBLE);
            holder.validTimeText.setText(Html.fromHtml(coupon.validTime));
        }
        // 购物车右侧显示不同描述
        if (status == CouponFragment.STATUS_UNUSED || status == CouponFragment.STATUS_OTHER) {
            // The usable tab and the unusable group show the coupon's own cart description. Used
            // and expired rows show a fixed string picked by vcsStatus: "1", "0" or anything else.
            holder.cartInfoText.setText(coupon.giftInCartDesc);
        } else {
            if ("1".equals(coupon.vcsStatus)) {
                holder.cartInfoText.setText(context.getString(R.string.my_coupon_status_use));
            } else {
                if ("0".equals(coupon.vcsStatus)) {
                    holder.cartInfoText.setText(context.getString(R.string.my_coupon_status_unuse));
                } else {
                    holder.cartInfoText.setText(context.getString(R.string.my_coupon_status_lose));
                }
            }
        }
        // The Fresco drawee view loads the image from the parsed URL.
        holder.image.setImageURI(Uri.parse(coupon.giftPicUrl));
        if ("1".equals(coupon.cornerMark)) { // 新人专享
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.coupon_new);
        } else {
            if ("2".equals(coupon.cornerMark)) { // 限时抢购
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setImageResource(R.drawable.coupon_time);
            } else {
                holder.tagIcon.setVisibility(View.GONE);
            }
        }

        // Every bind starts collapsed, which matters because a recycled holder may still be
        // expanded from an earlier coupon.
        holder.closeLayout.setVisibility(View.GONE); // 默认收起优惠券详情
        holder.storeInfoText.setVisibility(View.GONE);
        holder.userInfoText.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(coupon.limitUser) || !CollectionUtils.isEmpty(coupon.storeScope)) {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.openIcon.setVisibility(View.VISIBLE);
            // Expanding only makes sense when there is a user or store line to show. The listener
            // is cleared otherwise so a recycled holder does not keep a previous coupon's toggle.
            holder.root.setOnClickListener(new CouponToggleListener(this,holder));
        } else {
            holder.infoText.setVisibility(View.GONE);
            holder.openIcon.setVisibility(View.GONE);
            holder.root.setOnClickListener(null);
        }
        if (status == CouponFragment.STATUS_UNUSED) {
            // Both branches set every style property, so a holder reused between usable and
            // greyed-out rows never keeps the other look.
            holder.root.setBackgroundResource(R.drawable.bg_coupon_available_close);
            holder.grayLayout.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.VISIBLE);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.useButton.setBackgroundResource(R.drawable.shopcart_tag_bg);
        } else {
            holder.root.setBackgroundResource(R.drawable.coupon_unuse_close);
            holder.grayLayout.setVisibility(View.VISIBLE);
            holder.useButton.setVisibility(View.GONE);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.color_dark_grey));
            holder.useButton.setBackgroundResource(R.drawable.shopcart_tag_unable_bg);
        }
        // Attached for every status, though the button is only visible on the usable tab.
        holder.useButton.setOnClickListener(new CouponUseClickListener(this));
    }

    @Override
    public int getItemViewType() {
        // Distinct from the title row's 4 and the load-more row's 5, so the CouponHolder cast in
        // onBindViewHolder holds.
        return 1;
    }

    /**
     * Package-private so the listeners in this package can change its views directly.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        SimpleDraweeView image;
        TextView nameText;
        LinearLayout useLayout, grayLayout;
        TextView cartInfoText;
        Button useButton;
        TextView validTimeText;
        TextView infoText, userInfoText, storeInfoText;
        ImageView closeIcon, openIcon, tagIcon;
        LinearLayout closeLayout;

        public CouponHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            image = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            useLayout = (LinearLayout) itemView.findViewById(R.id.ll_use);
            cartInfoText = (TextView) itemView.findViewById(R.id.tv_cart_info);
            useButton = (Button) itemView.findViewById(R.id.btn_use);
            validTimeText = (TextView) itemView.findViewById(R.id.tv_valid_time);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);
            openIcon = (ImageView) itemView.findViewById(R.id.img_open);
            tagIcon = (ImageView) itemView.findViewById(R.id.img_tag);
            userInfoText = (TextView) itemView.findViewById(R.id.tv_user_info);
            storeInfoText = (TextView) itemView.findViewById(R.id.tv_store_info);
            closeIcon = (ImageView) itemView.findViewById(R.id.img_close);
            closeLayout = (LinearLayout) itemView.findViewById(R.id.ll_close);
            grayLayout = (LinearLayout) itemView.findViewById(R.id.layout_gray);
        }
    }
}
