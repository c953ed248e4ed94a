/*
 * Shows the refund quantity row: a title read from an HTML string resource and a text view holding
 * the current choice from the cells list. Tapping the value opens a RefundSelectDialog over the
 * same list. A confirmed choice is reported to OrderStateCallback.onNumSelected through
 * RefundNumConfirmListener.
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

import lib.core.util.CollectionUtils;

public class RefundNumCell extends RefundCellAdapter {
    ArrayList<RefundCell> cells;
    OrderStateCallback service;

    public RefundNumCell(Context context, ArrayList<RefundCell> cells, OrderStateCallback service) {
        super(context);
        this.cells = cells;
        this.service = service;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refunding_num, parent, false);

        return new NumViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        NumViewHolder holder = (NumViewHolder) v;
        // The title resource is parsed as HTML, so any markup in it shows as styling.
        holder.title.setText(Html.fromHtml(context.getString(R.string.refunding_num)));
        // A new click listener is set on each bind so the dialog opens with this cell's list, not
        // the list of whatever cell the holder showed before.
        holder.numView.setOnClickListener(new RefundNumClickListener(this,holder));

        // Each bind shows the first entry and reports its key through onNumSelected, so a rebind
        // puts the shown value back to index 0.
        if (!CollectionUtils.isEmpty(cells)) {
            holder.numView.setText(cells.get(0).value);
            service.onNumSelected(cells.get(0).key);
        }
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    class NumViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView numView;
        RefundSelectDialog dialog;

        public NumViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_rn_refund_num_title);
            numView = (TextView) itemView.findViewById(R.id.tv_rn_refund_num);

            // The dialog is built once per holder with numView as its target. Its confirm listener
            // stays tied to the cell that created the holder.
            dialog = new RefundSelectDialog(RefundNumCell.this.context, numView, new RefundNumConfirmListener(this,RefundNumCell.this));
        }
    }
}
