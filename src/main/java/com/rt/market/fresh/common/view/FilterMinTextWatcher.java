/*
 * Watches the minimum-price field of a PriceInputHolder and mirrors FilterMaxTextWatcher. Every
 * change in the text goes to onPriceTextChanged with minEdit as the edited field. After the edit,
 * updateState refreshes the holder from both fields.
 */
package com.rt.market.fresh.common.view;

import android.text.Editable;
import android.text.TextWatcher;

class FilterMinTextWatcher implements TextWatcher {
    
    final FilterView.FilterPanel.PriceInputHolder inputHolder;
    final com.rt.market.fresh.common.view.FilterView.FilterPanel filterPanel;
    
    FilterMinTextWatcher(FilterView.FilterPanel.PriceInputHolder inputHolder, com.rt.market.fresh.common.view.FilterView.FilterPanel filterPanel) {
        this.inputHolder = inputHolder;
        this.filterPanel = filterPanel;
    }
    
    public void afterTextChanged(Editable editable) {
        inputHolder.updateState();
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passing minEdit lets the shared handler tell which of the two price fields changed.
        FilterView.FilterPanel.PriceInputHolder.onPriceTextChanged(inputHolder, s, inputHolder.minEdit);
    }
}
