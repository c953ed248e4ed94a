/*
 * Reacts only when a category button becomes checked; unchecking and untagged buttons do nothing.
 * The button's CategoryTag supplies the option and its list position. The option is marked
 * selected. An empty name clears the category filter, while a named option is expanded, the first
 * entry is deselected, and the option is selected in the filter view. Then the sort adapter's
 * filter flag is cleared, the list is redrawn and scrolled, the filter is applied and a click is
 * tracked.
 */
package com.rt.market.fresh.search.activity;

import android.widget.CompoundButton;

import com.rt.market.fresh.search.adapter.CategoryFilterAdapter;
import lib.core.util.CollectionUtils;

class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FirstCategoryListActivity activity;

    CategoryCheckedListener(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            Object tag = compoundButton.getTag();
            if (tag != null) {
                CategoryFilterAdapter.CategoryTag t = (CategoryFilterAdapter.CategoryTag) tag;
                t.option.setTempSelected(true);
                t.option.setSelected(true);
                // An option with an empty name stands for no category, so the category filter is
                // cleared instead of set.
                if (CollectionUtils.isEmpty(t.option.getName())) {
                    activity.filterView.clearCategory();
                } else {
                    t.option.setExpanded(true);
                    activity.categoryAdapter.setFirstSelected(false);
                    activity.filterView.selectCategory(t.option);
                }
                activity.sortAdapter.setFilterSelected(false);
                activity.categoryAdapter.notifyDataSetChanged();
                activity.categoryRecycle.smoothScrollToPosition(t.position);
                activity.applyFilter();
                activity.trackClick("2", "12", "100033", -1, t.option.getName());
            }
        }
    }
}
