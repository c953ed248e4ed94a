/*
 * Reset button of FilterView: discards the pending choice of every filter item, going one level
 * down into group items, then notifies the model so the panel refreshes.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

import com.rt.market.fresh.search.request.FilterItem;

class FilterClearClickListener implements android.view.View.OnClickListener {
    
    final FilterView view;
    
    @Override
    public void onClick(View v) {
        for (FilterItem item : view.model.items) {
            // type 3 is a group: reset each of its children instead of the group itself
            if (item.getType() == 3) {
                for (FilterItem child : item.getChildren())
                    child.resetTemp();
            } else {
                item.resetTemp();
            }
        }
        view.model.notifyChanged();
        
        // The callback receives view.selected as it stands; this listener does not change it.
        if (view.listener != null) {
            view.listener.onReset(view.selected);
        }
    }
    
    FilterClearClickListener(FilterView filterView) {
        this.view = filterView;
    }
}
