/*
 * Runs once, before an item's name view is next drawn. It unregisters itself, asks the adapter to
 * re-wrap the name to the view's width, and sets the result unless it is empty.
 */
package com.rt.market.fresh.search.adapter;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

class PreDrawTrimmer implements ViewTreeObserver.OnPreDrawListener {
    final SearchResultAdapter adapter;
    final SearchResultAdapter.ItemViewHolder holder;

    PreDrawTrimmer(SearchResultAdapter adapter, SearchResultAdapter.ItemViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver oldObserver = holder.nameText.getViewTreeObserver();
        oldObserver.removeOnPreDrawListener(this);

        String text = adapter.wrapTextToWidth(holder.nameText);
        if (!TextUtils.isEmpty(text)) {
            holder.nameText.setText(text);
        }

        // Returning true lets the pending draw go ahead.
        return true;
    }
}
