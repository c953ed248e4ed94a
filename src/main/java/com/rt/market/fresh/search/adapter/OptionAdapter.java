/*
 * Shows the chosen filter options as removable chips and resets an option's selection state when
 * it is removed or cleared. Price-range options show their range label and other options show
 * their plain label. A delete button on each row carries its FilterItem as a tag for the click
 * listener given by the caller. The adapter keeps and changes the list it is given.
 */
package com.rt.market.fresh.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.search.request.FilterItem;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    private Context context;

    private List<FilterItem> options;

    private View.OnClickListener clickListener;

    public OptionAdapter(Context context, List<FilterItem> options) {
        this.context = context;
        this.options = options;
    }

    public void setOptions(List<FilterItem> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    /**
     * Resets the option before removing it, then returns the remaining count. For example,
     * removing one of 3 options returns 2. If the option is not in the list, it is still reset,
     * and the size is returned unchanged.
     */
    public int removeOption(FilterItem option) {
        releaseOption(option);
        options.remove(option);
        notifyDataSetChanged();
        return options.size();
    }

    public void clearOptions() {
        for (FilterItem option : options) {
            releaseOption(option);
        }
        // Clears the same list object that was passed in, so the caller's list becomes empty too.
        options.clear();
        notifyDataSetChanged();
    }

    private void releaseOption(FilterItem option) {
        // TYPE_NONE options lose both their real and temporary selection, and price ranges lose
        // their ranges. Other types are left as they are.
        switch (option.getType()) {
            case FilterItem.TYPE_NONE:
                option.setTempSelected(false);
                option.setSelected(false);
                break;
            case FilterItem.TYPE_PRICE_RANGE:
                option.clearRanges();
                break;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public OptionAdapter.OptionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_option_item, parent, false);
        return new OptionViewHolder(view);
    }

    public void bindItem(OptionViewHolder viewHolder, int position) {
        FilterItem option = options.get(position);
        // Price-range options show a label built from their range; all others show their plain
        // label.
        if (option.getType() == FilterItem.TYPE_PRICE_RANGE) {
            viewHolder.optionText.setText(option.getRangeLabel());
        } else {
            viewHolder.optionText.setText(option.getLabel());
        }
        // Without a listener, both the tag and the listener are cleared, so a recycled delete
        // button keeps no stale option.
        if (clickListener != null) {
            viewHolder.deleteButton.setTag(option);
            viewHolder.deleteButton.setOnClickListener(clickListener);
        } else {
            viewHolder.deleteButton.setTag(null);
            viewHolder.deleteButton.setOnClickListener(null);
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private View deleteButton;
        private TextView optionText;
        OptionViewHolder (View view) {
            super(view);
            optionText = (TextView) view.findViewById(R.id.tv_option);
            deleteButton = view.findViewById(R.id.img_btn_delete);
        }
    }
}
