/*
 * Reports a click on a third-level category cell to the adapter's callback as level 3. It passes
 * that category's categorySeq and gcSeq, captured when the listener was built.
 */
package com.rt.market.fresh.category.adapter;

import android.view.View;

import com.rt.market.fresh.category.bean.ThirdCategory;

class ThirdCategoryClickListener implements android.view.View.OnClickListener {
    final ThirdCategory thirdCategory;
    final CategoryAdapter adapter;

    ThirdCategoryClickListener(CategoryAdapter adapter, ThirdCategory thirdCategory) {
        this.adapter = adapter;
        this.thirdCategory = thirdCategory;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onCategorySelected(3, thirdCategory.categorySeq, thirdCategory.gcSeq);
    }
}
