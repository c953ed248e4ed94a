/*
 * Shows one product line of the order being submitted, either a paid item or a gift. getView
 * inflates the layout once per recycled view and caches its child views in a CommodityHolder kept
 * as the view tag. bind then fills that holder from the CommodityInfo given to the constructor.
 * Gift rows replace the price and quantity with a separate gift quantity, and the spec and
 * services lines collapse when they are empty.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.TagSpanHelper;
import com.rt.market.fresh.order.bean.CommodityInfo;
import lib.core.util.CollectionUtils;

public class CommodityRow extends SubmitRow {

    private CommodityInfo commodity;
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_GIFT = "gift";
    /**
     * Only compared with TYPE_GIFT. Any other value, including TYPE_MAIN or null, renders as a
     * priced item.
     */
    private String type;
    /**
     * Controls whether the dotted divider is visible, and is fixed at construction.
     */
    private boolean showDivider = false;

    public CommodityRow(Context context, CommodityInfo commodity, String type,boolean showDivider) {
        super(context);
        this.commodity = commodity;
        this.type = type;
        this.showDivider = showDivider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommodityHolder holder = null;
        // A recycled view already carries its holder as its tag, so inflation and view lookups
        // happen only for a fresh view. The cast below therefore expects a view that was built by
        // this class.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_submit_commodity_row, parent, false);
            holder = new CommodityHolder();
            holder.picture = (SimpleDraweeView) convertView.findViewById(R.id.sdv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_commodity_name);
            holder.spec = (TextView) convertView.findViewById(R.id.tv_commodity_spc);
            holder.price = (TextView) convertView.findViewById(R.id.tv_commodity_price);
            holder.service = (TextView) convertView.findViewById(R.id.tv_commodity_service);
            holder.num = (TextView) convertView.findViewById(R.id.tv_commodity_num);
            holder.giftNum = (TextView) convertView.findViewById(R.id.tv_gift_num);
            holder.dividerLine = convertView.findViewById(R.id.v_dotted_line);
            convertView.setTag(holder);
        } else {
            holder = (CommodityHolder) convertView.getTag();
        }
        bind(holder);
        return convertView;
    }

    private void bind(CommodityHolder holder) {
        if (showDivider) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the
            // same with or without it.
            holder.dividerLine.setVisibility(View.INVISIBLE);
        }
        // A null commodity leaves every field as the recycled view last showed it, apart from the
        // divider.
        if (commodity != null) {
            //图片
            holder.picture.setImageURI(commodity.sm_pic);
            //数量
            holder.num.setText(commodity.qty);
            //名字
            if (!CollectionUtils.isEmpty(commodity.tag_list)) {
                TagSpanHelper.setTags(context, holder.name, commodity.tag_list, commodity.sm_name);
            } else {
                holder.name.setText(commodity.sm_name);
            }
            //价格和规格
            if (!CollectionUtils.isEmpty(commodity.specificate)) {
                holder.spec.setVisibility(View.VISIBLE);
                holder.spec.setText(commodity.specificate);
            } else {
                holder.spec.setVisibility(View.GONE);
            }
            // The quantity text is set above for both cases; a gift hides it and shows the same
            // qty in giftNum instead. Each branch restores the visibility that the other branch
            // changed, so recycled views stay consistent.
            if (TYPE_GIFT.equals(type)) {
                holder.price.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.giftNum.setText(commodity.qty);
                holder.giftNum.setVisibility(View.VISIBLE);
            } else {
                holder.price.setText(commodity.view_price);
                holder.price.setVisibility(View.VISIBLE);
                holder.num.setVisibility(View.VISIBLE);
                holder.giftNum.setVisibility(View.GONE);
            }
            //服务
            if (!CollectionUtils.isEmpty(commodity.processing_services)) {
                holder.service.setVisibility(View.VISIBLE);
                holder.service.setText(commodity.processing_services);
            } else {
                holder.service.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getRowType() {
        return SubmitRowType.COMMODITY.getValue();
    }

    private class CommodityHolder {
        private SimpleDraweeView picture;
        private TextView name;
        private TextView spec;
        private TextView price;
        private TextView service;
        private TextView num;
        private TextView giftNum;
        private View dividerLine;
    }
}
