/*
 * Expands or collapses one filter section of the panel when its header is tapped. The current
 * visibility of contentView decides the direction. The row's item then records the new expanded
 * flag, so that the model matches what is shown.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

class FilterToggleClickListener implements android.view.View.OnClickListener {
    
    final com.rt.market.fresh.common.view.FilterView.FilterPanel.FilterToggleHolder toggleHolder;
    final com.rt.market.fresh.common.view.FilterView.FilterPanel filterPanel;
    
    @Override
    public void onClick(View v) {
        // A row with no child views has nothing to show, so the tap is ignored.
        if (toggleHolder.row.getChildCount() != 0) {
            // Shown content collapses and hidden content expands. The item's expanded flag is set
            // to match the view.
            if (toggleHolder.contentView.getVisibility() == View.VISIBLE) {
                toggleHolder.collapse();
                toggleHolder.row.item.setExpanded(false);
            } else {
                toggleHolder.expand();
                toggleHolder.row.item.setExpanded(true);
            }
        }
    }
    
    FilterToggleClickListener(FilterView.FilterPanel.FilterToggleHolder toggleHolder, com.rt.market.fresh.common.view.FilterView.FilterPanel filterPanel) {
        this.toggleHolder = toggleHolder;
        this.filterPanel = filterPanel;
    }
}
