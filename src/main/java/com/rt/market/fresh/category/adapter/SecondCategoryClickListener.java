/*
 * Reports a click on a second-level category header to the adapter's callback as level 2. It
 * passes that category's categorySeq and gcSeq, captured when the listener was built.
 */
package com.rt.market.fresh.category.adapter;

import android.view.View;

import com.rt.market.fresh.category.bean.SecondCategory;

class SecondCategoryClickListener implements android.view.View.OnClickListener {
    final SecondCategory secondCategory;
    final CategoryAdapter adapter;

    SecondCategoryClickListener(CategoryAdapter adapter, SecondCategory secondCategory) {
        this.adapter = adapter;
        this.secondCategory = secondCategory;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onCategorySelected(2, secondCategory.categorySeq, secondCategory.gcSeq);
    }
}
