/*
 * Confirm button of FilterView: makes the pending choice of each item in model.items permanent
 * with commitTemp, then passes the current selection to the listener if one is set.
 */
package com.rt.market.fresh.common.view;

import android.view.View;

import com.rt.market.fresh.search.request.FilterItem;

import java.util.Iterator;

class FilterConfirmClickListener implements android.view.View.OnClickListener {
    
    final FilterView view;
    
    @Override
    public void onClick(View v) {
        for (Iterator<FilterItem> iterator = view.model.items.iterator(); iterator.hasNext(); ) {
            FilterItem item = iterator.next();
            item.commitTemp();
        }
        if (view.listener != null) {
            view.listener.onConfirm(view.selected);
        }
    }
    
    FilterConfirmClickListener(FilterView filterView) {
        this.view = filterView;
    }
}
