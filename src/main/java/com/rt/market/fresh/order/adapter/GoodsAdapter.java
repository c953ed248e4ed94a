/*
 * Renders one goods row of the order detail: image, title with optional tag spans, specification,
 * price, amount and an optional service notice. The row type picks which of two top views appears.
 * Tapping the image's parent opens the goods detail through GoodsClickListener, which reads this
 * adapter's context and goods.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.bean.MTag;
import com.rt.market.fresh.common.view.span.TagSpanHelper;
import com.rt.market.fresh.order.bean.Goods;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

public class GoodsAdapter extends OrderBaseAdapter {

    /**
     * OrderDetailPresenter uses TYPE_FULL when the previous goods had buttons or a notice, so an
     * operation row sits above; otherwise it uses TYPE_DEF.
     */
    public static final int TYPE_FULL = 1;
    public static final int TYPE_DEF = 0;

    private int type = TYPE_DEF;
    /**
     * Package-visible so GoodsClickListener can read goodId when the image area is tapped.
     */
    Goods goods;

    public GoodsAdapter(Context context, Goods good, int type) {
        super(context);
        this.type = type;
        this.goods = good;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_mer, parent, false);
        return new GoodsViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder h = (GoodsViewHolder) holder;

        // Exactly one of the two top views is visible for the two known types; any other type
        // value hides both.
        h.topDefView.setVisibility(type == TYPE_DEF ? View.VISIBLE : View.GONE);
        h.topFullView.setVisibility(type == TYPE_FULL ? View.VISIBLE : View.GONE);

        // With no goods nothing below is set, and the views keep their current content.
        if (!CollectionUtils.isEmpty(goods)) {

            h.imageView.setImageURI(goods.img);
            ((View) h.imageView.getParent()).setOnClickListener(new GoodsClickListener(this));

            ArrayList<MTag> tags = goods.labels;
            if (CollectionUtils.isEmpty(tags)) {
                h.titleView.setText(goods.title);
            } else {
                // With labels, TagSpanHelper writes the title with the tags placed before it;
                // without labels the plain title is set.
                TagSpanHelper.setTagsAtStart(context, h.titleView, tags, goods.title, true);
            }

            h.specView.setText(goods.norms);
            h.priceView.setText(goods.price);
            h.countView.setText(goods.amount);

            // The notice line is hidden when empty and shown with its text otherwise, so a reused
            // holder does not keep a stale notice.
            if (CollectionUtils.isEmpty(goods.serviceNotice)) {
                h.processView.setVisibility(View.GONE);
            } else {
                h.processView.setVisibility(View.VISIBLE);
                h.processView.setText(goods.serviceNotice);
            }
        }
    }


    @Override
    public int getItemViewType() {
        // View type 2; OrderDetailPresenter checks for this value to decide whether an arrival row
        // with its top view follows.
        return 2;
    }


    class GoodsViewHolder extends RecyclerView.ViewHolder {

        View topDefView;
        View topFullView;

        SimpleDraweeView imageView;
        TextView titleView;
        TextView specView;
        TextView priceView;
        TextView countView;
        TextView processView;

        public GoodsViewHolder(View root_view) {
            super(root_view);

            topDefView = root_view.findViewById(R.id.v_odm_top_def);
            topFullView = root_view.findViewById(R.id.v_odm_top_full);

            imageView = (SimpleDraweeView) root_view.findViewById(R.id.iv_odm_img);
            titleView = (TextView) root_view.findViewById(R.id.tv_odm_title);
            specView = (TextView) root_view.findViewById(R.id.tv_odm_specification);
            priceView = (TextView) root_view.findViewById(R.id.tv_odm_unit_price);
            countView = (TextView) root_view.findViewById(R.id.tv_odm_count);
            processView = (TextView) root_view.findViewById(R.id.tv_odm_process);

        }
    }
}
