/*
 * Shows filter options as a list of check boxes and keeps each row's checked state, divider and
 * tag in step with its FilterItem. Rows display the temporary selection flag. A listener given by
 * the caller handles check changes. It finds the option that changed through the CategoryTag
 * placed on each check box. Setting the listener or the options later takes effect on the next
 * bind.
 */
package com.rt.market.fresh.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.rt.market.fresh.R;
import com.rt.market.fresh.search.request.FilterItem;

import java.util.List;

import lib.core.util.CollectionUtils;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder> {
    private Context context;

    private List<FilterItem> options;

    private CompoundButton.OnCheckedChangeListener checkedListener;

    public CategoryFilterAdapter(Context context, List<FilterItem> options) {
        this.context = context;
        this.options = options;
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setOptions(List<FilterItem> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    // Applies the selection to the first option that has no name.
    public void setFirstSelected(boolean selected) {
        for (FilterItem item : options) {
            if (CollectionUtils.isEmpty(item.getName())) {
                item.setSelected(selected);
                item.setTempSelected(selected);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before options arrive.
        return options != null ? options.size() : 0;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        FrameLayout layout = (FrameLayout)
                LayoutInflater.from(context).inflate(R.layout.view_search_category_filter_item, parent, false);
        return new CategoryViewHolder(layout);
    }

    public void bindItem(CategoryViewHolder viewHolder, int position) {
        FilterItem option = options.get(position);
        // The listener is detached first so that setChecked on a recycled box does not report the
        // new item's state as a user change; it is attached again at the end.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setText(option.getLabel());
        viewHolder.checkBox.setChecked(option.isTempSelected());
        // The divider shows only on checked rows, following the state just applied.
        viewHolder.divider.setVisibility(viewHolder.checkBox.isChecked() ? View.VISIBLE : View.GONE);
        // The tag gives the shared listener the row position and the option it belongs to.
        viewHolder.checkBox.setTag(new CategoryTag(position, option));
        viewHolder.checkBox.setOnCheckedChangeListener(checkedListener);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private CheckBox checkBox;
        CategoryViewHolder(FrameLayout layout) {
            super(layout);
            // Depends on the item layout's child order: child 0 must be the check box and child 1
            // the divider.
            checkBox = (CheckBox) layout.getChildAt(0);
            divider = layout.getChildAt(1);
        }
    }

    public class CategoryTag {

        public int position;
        public FilterItem option;

        CategoryTag(int position, FilterItem option) {
            this.position = position;
            this.option = option;
        }
    }

}
