/*
 * Takes the child list parsed from cache and passes it to showChildCategory for the selected
 * category.
 */
package com.rt.market.fresh.category.child;

import com.rt.market.fresh.category.bean.ChildCategoryResponse;

import lib.core.task.TaskCallback;

class ChildCategoryCallback implements TaskCallback {
    final CategoryFragment fragment;

    ChildCategoryCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        // On a miss the held value, just nulled by the caller, is kept, so the child panel is
        // cleared.
        if (data != null) {
            fragment.childCategoryResponse = (ChildCategoryResponse) data;
        }
        fragment.showChildCategory(fragment.firstCategoryResponse.categoryTree.get(fragment.selectedIndex), fragment.childCategoryResponse);
    }
}
