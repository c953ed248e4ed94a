/*
 * Built the same way as the quantity row, but on bind it leaves the reason text untouched and
 * reports nothing until a choice is confirmed in the dialog. RefundReasonClickListener reads the
 * cells list to fill the dialog. RefundReasonConfirmListener uses the same list to turn the
 * confirmed index into a key.
 */
package com.rt.market.fresh.order.adapter.refund.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.RefundCell;
import com.rt.market.fresh.order.callback.OrderStateCallback;
import com.rt.market.fresh.order.widget.RefundSelectDialog;

import java.util.ArrayList;

/**
 * Refund reason row. The reason list is shown in a dialog on click, and the confirmed key goes to
 * onReasonSelected.
 */
public class RefundReasonCell extends RefundCellAdapter {
    ArrayList<RefundCell> cells;
    OrderStateCallback service;

    public RefundReasonCell(Context context, ArrayList<RefundCell> cells, OrderStateCallback service) {
        super(context);
        this.cells = cells;
        this.service = service;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refunding_reason, parent, false);
        return new ReasonViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        ReasonViewHolder holder = (ReasonViewHolder) v;
        holder.title.setText(Html.fromHtml(context.getString(R.string.refunding_reason)));
        // Set on each bind so a recycled holder opens the dialog with this cell's reasons rather
        // than those of an earlier cell.
        holder.reasonView.setOnClickListener(new RefundReasonClickListener(this,holder));
    }

    @Override
    public int getItemViewType() {
        // The value 1 keeps reason rows a separate view type from quantity (0), info (2) and goods
        // (3).
        return 1;
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView reasonView;
        RefundSelectDialog dialog;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_rr_refund_reason_title);
            reasonView = (TextView) itemView.findViewById(R.id.tv_rr_refund_reason);
            // Created once per holder. Its confirm listener stays tied to the cell that created
            // the holder.
            dialog = new RefundSelectDialog(RefundReasonCell.this.context, reasonView, new RefundReasonConfirmListener(this,RefundReasonCell.this));
        }
    }
}
