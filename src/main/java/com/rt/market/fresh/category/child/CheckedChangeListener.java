/*
 * Keeps a row's checkbox and tag view in step with its checked state: checked shows the tag and
 * stops clicks, unchecked hides it and allows clicks again.
 */
package com.rt.market.fresh.category.child;

import android.view.View;
import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CategoryFragment.CategoryAdapter adapter;
    /**
     * The row's own holder, so the tag view toggled always belongs to the same row.
     */
    final CategoryFragment.CategoryAdapter.ItemViewHolder holder;

    CheckedChangeListener(CategoryFragment.CategoryAdapter adapter, CategoryFragment.CategoryAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            compoundButton.setClickable(false);
            this.holder.tagView.setVisibility(View.VISIBLE);
        } else {
            compoundButton.setClickable(true);
            this.holder.tagView.setVisibility(View.GONE);
        }
    }
}
