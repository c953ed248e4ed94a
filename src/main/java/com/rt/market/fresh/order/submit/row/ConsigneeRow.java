/*
 * Shows the delivery address block of the submit page and routes taps on it to the callback.
 * setSubmit stores the consignee info, and getView or refresh draw it through bindConsignee.
 * bindConsignee picks one of three layouts by consignee_type and binds a ConsigneeClickListener
 * with matching arguments. The holder from the latest getView is kept in a field so refresh can
 * redraw without a new view.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.order.adapter.submit.SubmitAdapter;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.SubmitConsigneeInfo;
import lib.core.util.CollectionUtils;

public class ConsigneeRow extends SubmitRow {

    /**
     * Holds the views of the last getView call. refresh draws into it, so refresh assumes getView
     * has already run.
     */
    private ConsigneeHolder holder;
    private static final String TYPE_EMPTY = "0";
    private static final String TYPE_NORMAL = "1";
    private static final String TYPE_DESC = "2";
    private SubmitConsigneeInfo consignee;
    /**
     * Set by refresh and cleared when a normal address is drawn. It decides the name colour:
     * color_main when true, color_black otherwise.
     */
    private boolean selected = false;
    SubmitAdapter.SubmitCallback callback;

    public ConsigneeRow(Context context, SubmitAdapter.SubmitCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void setSubmit(FMNetSubmit submit) {
        // A null submit keeps the previous consignee rather than clearing it.
        if (submit != null) {
            consignee = submit.consignee_info;
        }
    }

    public void refresh() {
        // Set before binding so that the prompt layouts show the name in the highlight colour. A
        // normal address clears it again inside bindConsignee.
        selected = true;
        bindConsignee();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_submit_consignee_row, parent, false);
            holder = new ConsigneeHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_consignee);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_consignee_name);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_consignee_tel);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_consignee_address);
            convertView.setTag(holder);
        } else {
            holder = (ConsigneeHolder) convertView.getTag();

        }
        bindConsignee();
        return convertView;
    }

    @Override
    public int getRowType() {
        return SubmitRowType.CONSIGNEE.getValue();
    }

    private void bindConsignee() {
        // With a null consignee, or a type other than "0", "1" or "2", no text or listener is
        // changed, but the name colour is still applied below.
        if (consignee != null) {
            String consignee_type = consignee.consignee_type;
            if (TYPE_EMPTY.equals(consignee_type)) {
                //新增一个地址信息
                holder.nameView.setText(R.string.submit_new_address);
                holder.nameView.getPaint().setFakeBoldText(false);
                holder.telView.setVisibility(View.GONE);
                holder.addressView.setVisibility(View.GONE);
                bindClick(true, "1", null);
            } else if (TYPE_NORMAL.equals(consignee_type)) {
                //取消选中
                selected = false;
                //这里有地址
                holder.nameView.setText(consignee.name);
                holder.nameView.getPaint().setFakeBoldText(true);
                holder.telView.setVisibility(View.VISIBLE);
                holder.telView.setText(consignee.cellPhone);
                holder.addressView.setVisibility(View.VISIBLE);
                holder.addressView.setText(consignee.consignee_desc);
                holder.addressView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
                AddressInfo info = new AddressInfo();
                info.addrId = consignee.addrId;
                info.name = consignee.name;
                info.addr = consignee.consignee_desc;
                info.cellPhone = consignee.cellPhone;
                // An existing address is passed as not empty. Both prompt types pass true and a
                // null address.
                bindClick(false, "3", info);
            } else if (TYPE_DESC.equals(consignee_type)) {
                //配送提示
                holder.nameView.setText(R.string.submit_new_address);
                holder.nameView.getPaint().setFakeBoldText(false);
                holder.telView.setVisibility(View.GONE);
                // The description line shows only when consignee_desc is non-empty; the name line
                // still reads as the new address label.
                if (!CollectionUtils.isEmpty(consignee.consignee_desc)) {
                    holder.addressView.setVisibility(View.VISIBLE);
                    holder.addressView.setText(consignee.consignee_desc);
                    holder.addressView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
                } else {
                    holder.addressView.setVisibility(View.GONE);
                }
                bindClick(true, "2", null);
            }
        }

        if (selected) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_black));
        }
    }

    /**
     * A new listener is created on every bind and replaces the old one, so a tap always reports
     * the arguments of the last drawn state.
     */
    private void bindClick(boolean empty, String type, AddressInfo address) {
        holder.container.setOnClickListener(new ConsigneeClickListener(this, empty, type, address));
    }

    private class ConsigneeHolder {
        private LinearLayout container;
        private TextView nameView;
        private TextView telView;
        private TextView addressView;
    }
}
