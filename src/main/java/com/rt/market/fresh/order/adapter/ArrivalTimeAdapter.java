/*
 * Renders one arrival-time row in the order detail list from a fixed text and a flag.
 * onCreateViewHolder inflates the row layout and wraps it in the holder. onBindViewHolder then
 * shows or hides the top view by the flag, and shows or hides the text and its separator by
 * whether the text is empty.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;

import lib.core.util.CollectionUtils;

public class ArrivalTimeAdapter extends OrderBaseAdapter {

    /**
     * Text shown as the arrival time; when it is empty, both the text and the separator are
     * hidden.
     */
    private String arrTime;
    private boolean showTop;

    public ArrivalTimeAdapter(Context context, String arrTime, boolean showTop) {
        super(context);
        this.arrTime = arrTime;
        this.showTop = showTop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_arr_time, parent, false);
        return new ArrivalTimeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrivalTimeViewHolder h = (ArrivalTimeViewHolder) holder;

        // OrderDetailPresenter passes true only when the row just before this one is a goods row.
        h.topView.setVisibility(showTop ? View.VISIBLE : View.GONE);

        if (CollectionUtils.isEmpty(arrTime)) {
            h.arrTimeView.setVisibility(View.GONE);
            h.splitView.setVisibility(View.GONE);
        } else {
            h.arrTimeView.setVisibility(View.VISIBLE);
            h.splitView.setVisibility(View.VISIBLE);
        }

        // Set even when hidden, so a reused holder never keeps an earlier row's text.
        h.arrTimeView.setText(arrTime);
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    class ArrivalTimeViewHolder extends RecyclerView.ViewHolder {
        View topView;
        View splitView;
        TextView arrTimeView;

        public ArrivalTimeViewHolder(View root_view) {
            super(root_view);

            topView = root_view.findViewById(R.id.v_odat_top);
            splitView = root_view.findViewById(R.id.v_odat_split);
            arrTimeView = (TextView) root_view.findViewById(R.id.tv_odat_arr_time);

        }
    }
}
