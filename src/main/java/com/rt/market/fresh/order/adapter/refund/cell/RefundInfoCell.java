/*
 * Shows the refund info text box and, on every bind, attaches to its EditText a RefundInfoWatcher
 * built from this cell. The cell keeps the OrderStateCallback it was given.
 */
package com.rt.market.fresh.order.adapter.refund.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.callback.OrderStateCallback;

public class RefundInfoCell extends RefundCellAdapter {
    OrderStateCallback service;

    public RefundInfoCell(Context context, OrderStateCallback service) {
        super(context);
        this.service = service;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refunding_reason_info, parent, false);
        return new InfoViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        InfoViewHolder holder = (InfoViewHolder) v;
        // A recycled holder still carries the watcher from its previous bind. Removing it first
        // keeps one watcher on the field; otherwise each rebind would add another, and every edit
        // would fire all of them.
        if (holder.watcher != null) {
            holder.infoEdit.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new RefundInfoWatcher(this);
        holder.infoEdit.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {

        EditText infoEdit;
        /**
         * Holds the watcher that is currently attached, so the next bind can detach it.
         */
        TextWatcher watcher;

        public InfoViewHolder(View itemView) {
            super(itemView);
            infoEdit = (EditText) itemView.findViewById(R.id.et_rri_refund_info);
        }
    }
}
