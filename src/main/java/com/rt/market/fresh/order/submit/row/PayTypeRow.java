/*
 * Shows the current payment method on the submit page and, when changing it is allowed, passes a
 * tap on the line to the callback. setSubmit stores the pay info, and getView caches the views in
 * a PayTypeHolder. bind then fills in the text, the arrow and the click listener.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.adapter.submit.SubmitAdapter;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.SubmitPayInfo;
import lib.core.util.CollectionUtils;

public class PayTypeRow extends SubmitRow {

    private SubmitPayInfo payInfo;
    SubmitAdapter.SubmitCallback callback;

    public PayTypeRow(Context context, SubmitAdapter.SubmitCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void setSubmit(FMNetSubmit submit) {
        // A null submit keeps the earlier pay info.
        if (submit != null) {
            payInfo = submit.order_pay;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_submit_pay_type_row, parent, false);
            holder = new PayTypeHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_pay_type);
            holder.payText = (TextView) convertView.findViewById(R.id.tv_pay_type);
            holder.arrow = (ImageView) convertView.findViewById(R.id.img_pay_type_right);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeHolder) convertView.getTag();
        }
        bind(holder);
        return convertView;
    }

    @Override
    public int getRowType() {
        return SubmitRowType.PAY_TYPE.getValue();
    }

    private void bind(PayTypeHolder holder) {
        // With no pay info, the recycled view keeps whatever it last showed.
        if (payInfo != null) {
            //显示当前的付款方式
            if (!CollectionUtils.isEmpty(payInfo.pay_name)) {
                holder.payText.setText(payInfo.pay_name);
            } else {
                holder.payText.setText(R.string.submit_to_choose);
            }
            // Only an is_pay of "1" makes the line tappable. Any other value, including null,
            // hides the arrow and removes a listener that a recycled view may still hold.
            if ("1".equals(payInfo.is_pay)) {
                //支持选择付款方式
                holder.arrow.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(new PayTypeClickListener(this));
            } else {
                //不支持选择付款方式
                holder.arrow.setVisibility(View.GONE);
                holder.container.setOnClickListener(null);
            }
        }
    }

    private class PayTypeHolder {

        private LinearLayout container;
        private TextView payText;
        private ImageView arrow;
    }
}
