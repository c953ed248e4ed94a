/*
 * Provides the order-submission summary row, showing the promotional discount, goods total and
 * freight text from a GoodsAmount supplied through setGoodsAmount. getView inflates the row or
 * reuses it through a holder stored as the view's tag, then fills it on every call.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.order.bean.SubmitGoodsInfo;

import lib.core.util.CollectionUtils;

/**
 * 展示总价
 */
public class PriceRowAdapter extends SubmitRow {

    private SubmitGoodsInfo.GoodsAmount goodsAmount;

    public PriceRowAdapter(Context context) {
        super(context);
    }

    public void setGoodsAmount(SubmitGoodsInfo.GoodsAmount goodsAmount) {
        this.goodsAmount= goodsAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceRowHolder viewHolder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_submit_price_row, parent, false);
            viewHolder = new PriceRowHolder();
            viewHolder.promoContainer= (LinearLayout) convertView.findViewById(R.id.ll_promotional_discount);
            viewHolder.promoText= (TextView) convertView.findViewById(R.id.tv_promotional_discount);
            viewHolder.totalText= (TextView) convertView.findViewById(R.id.tv_commodity_total);
            viewHolder.freightText= (TextView) convertView.findViewById(R.id.tv_freight);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PriceRowHolder) convertView.getTag();
        }

        bindRow(viewHolder);
        return convertView;
    }

    @Override
    public int getRowType() {
        return SubmitRowType.TOTAL.getValue();
    }

    /**
     * 显示优惠、总价与运费
     * @param holder
     */
    private void bindRow(PriceRowHolder holder) {
        // Nothing is written when goodsAmount is null, so a reused view keeps whatever it showed
        // before.
        if(goodsAmount!= null) {
            // The discount line is hidden rather than left blank when it has no text. It is made
            // visible again when a recycled view gets text.
            if (!CollectionUtils.isEmpty(goodsAmount.camp_preferential_price)) {
                holder.promoContainer.setVisibility(View.VISIBLE);
                holder.promoText.setText(goodsAmount.camp_preferential_price);
            }else {
                holder.promoContainer.setVisibility(View.GONE);
            }
            // The total is built as yuan sign, a space and the amount through PriceFormatter with
            // a fixed colour. An empty total leaves the view's previous text.
            if (!CollectionUtils.isEmpty(goodsAmount.total_prices)) {

                PriceFormatter formatter = new PriceFormatter(context);
                holder.totalText.setText(formatter.buildSpannable(formatter.getYuanSign() + " " + goodsAmount.total_prices,
                        0xFFC7063B, 2, 2));
            }

            // The two freight strings are joined and only the leading free-freight part is greyed.
            // For parts of 8 and 5 characters, the span covers 0 to 8 and the last 5 keep the
            // view's colour.
            SpannableString spannableString= new SpannableString(goodsAmount.amount_free_freight_desc+
                    goodsAmount.freight_desc);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_medium_grey)),
                    0, goodsAmount.amount_free_freight_desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.freightText.setText(spannableString);
        }

    }



    private class PriceRowHolder {
        private LinearLayout promoContainer;
        private TextView promoText;
        private TextView totalText;
        private TextView freightText;
    }
}
