/*
 * Shows one promotion-group header row in the cart list, built from a single CampDataInfo given at
 * construction. Binding fills an optional tag, the group name parsed as HTML, and either a coupon
 * text or an arrow. It then attaches a CampClickListener that reports the whole campData through
 * the shared ShopCartActionListener. The fields are package-private so that listener can read them
 * at click time.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.bean.MTag;
import com.rt.market.fresh.common.view.span.TagSpanHelper;
import com.rt.market.fresh.shopcart.bean.CampDataInfo;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

/**
 * 购物车各组活动
 */
public class CampAdapter extends ShopcartBaseAdapter {

    /**
     * Every bind reads this one object, whatever position is passed in.
     */
    CampDataInfo campData;
    ShopCartActionListener listener;
    public CampAdapter(Context context, CampDataInfo campData, ShopCartActionListener listener) {
        super(context);
        this.campData = campData;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With a null root, the layout_* attributes on the item's root element are not applied.
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_camp, null);
        return new CampViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CampViewHolder campHolder = (CampViewHolder) holder;
        // The single type_tags value is wrapped in a one-element list because TagSpanHelper takes
        // a list. INVISIBLE, unlike GONE, keeps the tag's space in the layout.
        if(!CollectionUtils.isEmpty(campData.type_tags)) {
            ArrayList<MTag> tags = new ArrayList<>();
            tags.add(campData.type_tags);
            campHolder.tagView.setVisibility(View.VISIBLE);
            TagSpanHelper.setTagsAtStart(context, campHolder.tagView, tags, "");
        } else {
            campHolder.tagView.setVisibility(View.INVISIBLE);
        }

        // The name is written only when present, and it is parsed from HTML markup.
        if(!CollectionUtils.isEmpty(campData.camp_name)) {
            campHolder.nameView.setText(Html.fromHtml(campData.camp_name));
        }

        // The coupon text and the arrow exclude each other: with a description the text shows and
        // the arrow is gone; otherwise only the arrow shows.
        if(!CollectionUtils.isEmpty(campData.camp_collect_desc)) {
            campHolder.couponView.setVisibility(View.VISIBLE);
            campHolder.couponView.setText(campData.camp_collect_desc);
            campHolder.arrowView.setVisibility(View.GONE);
        } else {
            campHolder.couponView.setVisibility(View.GONE);
            campHolder.arrowView.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, and it reads campData from this adapter when
        // clicked.
        campHolder.root.setOnClickListener(new CampClickListener(this));
    }

    /**
     * Row type id; the adapters in this package return distinct ids 3, 4, 6, 9, 10 and 11.
     */
    @Override
    public int getItemType() {
        return 4;
    }

    private class CampViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView tagView;
        TextView couponView;
        TextView nameView;
        ImageView arrowView;
        public CampViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
            couponView = (TextView) view.findViewById(R.id.tv_cou);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            arrowView = (ImageView) view.findViewById(R.id.img_arrow);
        }
    }
}
