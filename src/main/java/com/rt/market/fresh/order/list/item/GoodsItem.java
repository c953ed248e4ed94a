/*
 * Renders one goods line of an order in the order list: image, title with optional leading tags,
 * specification, price and amount, and an optional service notice. The list adapter creates one
 * item per goods entry. It passes topLayout to pick which top view shows and orderType to switch
 * the row to show only the refunded amount. Taps on the whole row go through GoodsClickListener,
 * which reads listener and orderId from this item to open the order detail.
 */
package com.rt.market.fresh.order.list.item;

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
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.callback.OrderOperationCallback;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

/**
 * 订单列表商品ItemAdapter
 */
public class GoodsItem extends OrderItem {

    /**
     * OrderListAdapter gives TOP_FULL to the first goods row of an order and TOP_DEFAULT to the
     * rest; each bind shows exactly one of the two top views.
     */
    public static final int TOP_DEFAULT = 0;
    public static final int TOP_FULL = 1;

    /**
     * Package-private so that GoodsClickListener can read them.
     */
    OrderOperationCallback listener;
    String orderId;

    private Goods goods;
    private int topLayout;
    private int orderType;


    public GoodsItem(Context context, Goods goods, String orderId, int topLayout, int orderType, OrderOperationCallback listener) {
        super(context);
        this.listener = listener;
        this.goods = goods;
        this.orderId = orderId;
        this.topLayout = topLayout;
        this.orderType = orderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_content, parent, false);
        GoodsHolder holder = new GoodsHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsHolder h = (GoodsHolder) holder;

        h.topDefault.setVisibility(topLayout == TOP_DEFAULT ? View.VISIBLE : View.GONE);
        h.topFull.setVisibility(topLayout == TOP_FULL ? View.VISIBLE : View.GONE);

        // goods.img is loaded as an image URI by the Fresco SimpleDraweeView.
        h.image.setImageURI(goods.img);

        ArrayList<MTag> labels = goods.labels;
        // Without labels the title is plain text; with labels, TagSpanHelper writes the tags
        // before the title into the same TextView.
        if (CollectionUtils.isEmpty(labels)) {
            h.title.setText(goods.title);
        } else {
            TagSpanHelper.setTagsAtStart(context, h.title, labels, goods.title, true);
        }

        h.specification.setText(goods.norms);
        // 退款单只显示退款数量
        if (orderType == OrderListActivity.TYPE_REFUND) {
            h.refundCount.setVisibility(View.VISIBLE);
            h.count.setVisibility(View.GONE);
            h.unitPrice.setVisibility(View.GONE);
            h.refundCount.setText(goods.amount);
        } else {
            h.refundCount.setVisibility(View.GONE);
            h.count.setVisibility(View.VISIBLE);
            h.unitPrice.setVisibility(View.VISIBLE);
            h.unitPrice.setText(goods.price);
            h.count.setText(goods.amount);
        }

        // The service notice line is GONE when empty, so rows without one take no space for it.
        if (CollectionUtils.isEmpty(goods.serviceNotice)) {
            h.process.setVisibility(View.GONE);
        } else {
            h.process.setText(goods.serviceNotice);
            h.process.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so the row reports the order id of the item bound to
        // it now.
        h.itemView.setOnClickListener(new GoodsClickListener(this));
    }

    public String getOrderId() {
        return orderId;
    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        View topDefault;
        View topFull;
        SimpleDraweeView image;
        TextView title;
        TextView specification;
        TextView unitPrice;
        TextView count;
        TextView refundCount;
        TextView process;

        public GoodsHolder(View itemView) {
            super(itemView);
            topDefault = itemView.findViewById(R.id.v_olc_top_def);
            topFull = itemView.findViewById(R.id.v_olc_top_full);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_iom_img);
            title = (TextView) itemView.findViewById(R.id.tv_iom_title);
            specification = (TextView) itemView.findViewById(R.id.tv_iom_specification);
            unitPrice = (TextView) itemView.findViewById(R.id.tv_iom_unit_price);
            count = (TextView) itemView.findViewById(R.id.tv_iom_count);
            refundCount = (TextView) itemView.findViewById(R.id.tv_iom_count_for_refund);
            process = (TextView) itemView.findViewById(R.id.tv_iom_process);
        }
    }

    @Override
    public int getItemViewType() {
        return TYPE_GOODS;
    }
}
