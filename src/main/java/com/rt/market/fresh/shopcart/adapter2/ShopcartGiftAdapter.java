/*
 * Builds one list row for a gift. createViewHolder inflates the gift layout, and bindViewHolder
 * fills it with the gift's name (with its tag drawn in front when there is one), its picture, and
 * its quantity with spec. The row's root forwards taps through GiftClickListener, which reads gift
 * and listener from this adapter when it fires.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.bean.MTag;
import com.rt.market.fresh.common.view.span.TagSpanHelper;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseGift;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;
import lib.core.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 赠品Item类型
 */

public class ShopcartGiftAdapter extends ShopcartBaseAdapter {
    /**
     * The gift this row shows; GiftClickListener reads it from here at tap time.
     */
    ShopcartMerchandiseGift gift;
    /**
     * Optional; when it is null, taps on the row are ignored.
     */
    ShopCartActionListener listener;

    public ShopcartGiftAdapter(Context context, ShopcartMerchandiseGift gift, ShopCartActionListener listener) {
        super(context);
        this.gift = gift;
        this.listener = listener;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_gift, null);
        return new GiftViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder v, int position) {
        GiftViewHolder holder = (GiftViewHolder) v;
        // With no tag the plain name is shown. Otherwise the single MTag in total_tag_list is
        // wrapped in a one-item list so TagSpanHelper can draw it before the name.
        if(CollectionUtils.isEmpty(gift.total_tag_list)) {
            holder.nameView.setText(gift.sm_name);
        }else {
            ArrayList<MTag> tags = new ArrayList<>();
            tags.add(gift.total_tag_list);
            TagSpanHelper.setTagsAtStart(context, holder.nameView, tags, gift.sm_name);
        }
        holder.pictureView.setImageURI(Uri.parse(gift.sm_pic));
        // Quantity and spec are joined with no separator, so qty 2 and specificate "kg" show as
        // "2kg".
        holder.specView.setText(gift.qty + gift.specificate);
        // A new listener is attached on every bind, so a reused holder always reports this
        // adapter's gift.
        holder.rootLayout.setOnClickListener(new GiftClickListener(ShopcartGiftAdapter.this));
    }

    /**
     * Looks up the row's child views once at creation, so bind only sets their content.
     */
    private class GiftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        SimpleDraweeView pictureView;
        TextView tagView;
        TextView specView;
        TextView nameView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            pictureView = itemView.findViewById(R.id.img_pic);
            tagView = itemView.findViewById(R.id.tv_tag);
            specView = itemView.findViewById(R.id.txt_spec);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
