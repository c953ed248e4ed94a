/*
 * Shows a row of sort options from a SortParam list and keeps their selection state. A click
 * updates the clicked param in place, resets the other sort options, redraws, and reports the
 * param to the SortSelectListener. Each item carries its param as the view tag, and onClick reads
 * that tag back. Clicks do not change a param with sort_type -1. Its selected look is set from
 * outside through setFilterSelected, which looks only at the last item.
 */
package com.rt.market.fresh.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.search.bean.SortParam;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> implements View.OnClickListener {
    private List<SortParam> sortParams;
    private SortSelectListener sortListener;

    public void setOnSortListener(SortSelectListener listener){
        this.sortListener = listener;
    }

    @Override
    public void onBindViewHolder(SortViewHolder sortViewHolder, int position) { bindSortHolder(sortViewHolder, position);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSortHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // The tag is set in bindSortHolder. The listener is called on every click, filter items
        // included, after the state has changed.
        SortParam param = (SortParam) v.getTag();
        toggleSort(param);

        if (sortListener != null) {
            sortListener.onSortSelected(param);
        }
    }

    public void setSortParams(List<SortParam> params) {
        this.sortParams = params;
        this.notifyDataSetChanged();
    }

    // sort_type -1 为筛选项, 3 为价格排序
    private void toggleSort(SortParam param) {
        // For price, the first click selects it with default_order, and later clicks flip
        // currentOrder between 0 and 1. Other types are selected and flipped on every click.
        // Example: a price item with default_order 0 goes 0, 1, 0 over three clicks.
        if (param.sort_type != -1) {
            if (param.sort_type == 3) {
                if (param.isSelect) {
                    param.currentOrder = 1 - param.currentOrder;
                } else {
                    param.currentOrder = param.default_order;
                    param.isSelect = true;
                }
            } else {
                param.isSelect = true;
                param.currentOrder = 1 - param.currentOrder;
            }

            // Every other non-filter param is deselected and set back to its default order; the
            // filter item keeps its state.
            for (SortParam p : sortParams) {
                if (p.sort_type != -1 && p.sort_type != param.sort_type) {
                    p.isSelect = false;
                    p.currentOrder = p.default_order;
                }
            }

            this.notifyDataSetChanged();
        }
    }

    public void setFilterSelected(boolean isSelected) {
        int len = getItemCount();
        // Needs at least two items, and acts only if the last one has the filter type.
        if (len - 1 > 0) {
            SortParam filterParam = sortParams.get(len - 1);
            if (filterParam.sort_type == -1) {
                filterParam.isSelect = isSelected;
                this.notifyDataSetChanged();
            }
        }
    }

    public SortViewHolder createSortHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_sort_item, parent, false);
        SortViewHolder viewHolder = new SortViewHolder(convertView);
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindSortHolder(SortViewHolder holder, int position) {
        if (sortParams == null || sortParams.size() == 0) return;

        SortParam param = this.sortParams.get(position);

        holder.itemView.setTag(param);
        holder.nameText.setText(param.sort_name);
        // Selected items use the main color, and the others dark grey.
        int textColor = holder.nameText.getResources().getColor(param.isSelect ? R.color.color_main : R.color.color_dark_grey);
        holder.nameText.setTextColor(textColor);

        if (param.sort_type == 3) {
            holder.iconView.setVisibility(View.VISIBLE);

            if (param.isSelect) {
                // currentOrder 1 shows the rise icon; any other value shows the drop icon.
                if (param.currentOrder == 1) {
                    holder.iconView.setImageResource(R.drawable.icon_pricerise);
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_pricedrop);
                }
            } else {
                holder.iconView.setImageResource(R.drawable.icon_price_default);
            }
        } else if (param.sort_type == -1) {
            holder.iconView.setVisibility(View.VISIBLE);
            if (param.isSelect) {
                holder.iconView.setImageResource(R.drawable.icon_filter_select);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_filter_normal);
            }
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            if (sortParams != null) {
                count = sortParams.size();
            }
        } catch (Exception e) {
        }

        return count;
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView iconView;

        public SortViewHolder(View convertView) {
            super(convertView);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
        }
    }

    public interface SortSelectListener {
        void onSortSelected(SortParam param);
    }
}
