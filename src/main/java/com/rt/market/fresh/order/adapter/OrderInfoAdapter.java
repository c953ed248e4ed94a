/*
 * Renders the order info block as one grey 12dip TextView per string, stacked in a LinearLayout
 * with an 8dp top margin on each line.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class OrderInfoAdapter extends OrderBaseAdapter {
    private ArrayList<String> infos;

    public OrderInfoAdapter(Context context, ArrayList<String> infos) {
        super(context);
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_order, parent, false);
        return new OrderInfoViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderInfoViewHolder h = (OrderInfoViewHolder) holder;

        // One LayoutParams instance is shared by every added line; it is built on each bind even
        // when nothing is added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.getInstance().dpToPx(context, 8.0F), 0, 0);

        // Lines are only added to an empty layout, so binding the same holder again does not
        // append a second copy; a layout that already has lines is left as it is.
        if (!CollectionUtils.isEmpty(infos) && h.infoList.getChildCount() == 0) {
            for (String txt : infos) {
                TextView view = new TextView(context);
                view.setTextColor(ContextCompat.getColor(context, R.color.color_medium_grey));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Dropping the extra font padding leaves the 8dp margin as the main gap between
                // lines.
                view.setIncludeFontPadding(false);
                view.setText(txt);
                h.infoList.addView(view, params);
            }
        }
    }

    @Override
    public int getItemViewType() {
        // View type 6; OrderDetailPresenter adds this row last.
        return 6;
    }

    class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout infoList;

        public OrderInfoViewHolder(View root_view) {
            super(root_view);
            infoList = (LinearLayout) root_view.findViewById(R.id.ll_odo_order_info_list);
        }
    }
}
