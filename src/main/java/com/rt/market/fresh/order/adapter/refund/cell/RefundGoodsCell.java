/*
 * Renders one goods row of the refund list from a Goods bean and a display type fixed at
 * construction. The type only decides which of two top views is shown: TYPE_MAIN shows the default
 * one and TYPE_GIFT the full one. The rest of the binding fills the image, title, spec, price,
 * count and service notice the same way for both types. The view holder looks up its views once
 * when it is created, so binding does no lookups.
 */
package com.rt.market.fresh.order.adapter.refund.cell;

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

public class RefundGoodsCell extends RefundCellAdapter {
    private Goods goods;
    private int type;

    /**
     * Any other type value hides both top views, because each view is shown only on an exact
     * match.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_GIFT = 1;

    public RefundGoodsCell(Context context, Goods goods, int type) {
        super(context);
        this.type = type;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refunding_mer, parent, false);
        return new GoodsViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        GoodsViewHolder holder = (GoodsViewHolder) v;

        // Both visibilities are set on every bind because holders are recycled. Skipping either
        // would leave the state from the cell this holder last showed.
        holder.topDefault.setVisibility(type == TYPE_MAIN ? View.VISIBLE : View.GONE);
        holder.topFull.setVisibility(type == TYPE_GIFT ? View.VISIBLE : View.GONE);

        // 图片
        holder.image.setImageURI(goods.img);

        // 商品头像
        holder.image.setImageURI(goods.img);
        // 标题,如果有标签则显示标签
        ArrayList<MTag> labels = goods.labels;
        if (CollectionUtils.isEmpty(labels)) {
            holder.title.setText(goods.title);
        } else {
            TagSpanHelper.setTagsAtStart(context, holder.title, labels, goods.title, true);
        }
        // 描述
        holder.norms.setText(goods.norms);
        // 价格
        holder.price.setText(goods.price);
        // 数量
        holder.amount.setText(goods.amount);
        // 说明
        if (CollectionUtils.isEmpty(goods.serviceNotice)) {
            // The notice view is hidden when there is no text and made visible again otherwise, so
            // a recycled holder never keeps a stale visibility.
            holder.process.setVisibility(View.GONE);
        } else {
            holder.process.setText(goods.serviceNotice);
            holder.process.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType() {
        // The value 3 keeps goods rows apart from the quantity, reason and info cells, which
        // return 0, 1 and 2.
        return 3;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Top views toggled by type: topDefault is shown for TYPE_MAIN and topFull for TYPE_GIFT.
         */
        View topDefault;
        View topFull;
        // 商品缩略图
        SimpleDraweeView image;
        // 商品标题
        TextView title;
        // 商品规格
        TextView norms;
        // 商品价格
        TextView price;
        // 商品数量
        TextView amount;
        // 商品说明
        TextView process;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            topDefault = itemView.findViewById(R.id.v_rm_top_def);
            topFull = itemView.findViewById(R.id.ll_rm_top_full);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_iom_img);
            title = (TextView) itemView.findViewById(R.id.tv_iom_title);
            norms = (TextView) itemView.findViewById(R.id.tv_iom_specification);
            price = (TextView) itemView.findViewById(R.id.tv_iom_unit_price);
            amount = (TextView) itemView.findViewById(R.id.tv_iom_count);
            process = (TextView) itemView.findViewById(R.id.tv_iom_process);
        }
    }

}
