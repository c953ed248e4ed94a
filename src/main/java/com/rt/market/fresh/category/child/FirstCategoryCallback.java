/*
 * Takes the first-level tree parsed from cache; a hit becomes the fragment's data and is shown at
 * once.
 */
package com.rt.market.fresh.category.child;

import com.rt.market.fresh.category.bean.FirstCategoryResponse;

import lib.core.task.TaskCallback;
import lib.core.util.ProcessUtils;

class FirstCategoryCallback implements TaskCallback {
    final CategoryFragment fragment;

    FirstCategoryCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            fragment.firstCategoryResponse = (FirstCategoryResponse) data;
            fragment.showFirstCategory();
        } else {
            // A miss while online shows nothing yet and leaves the result to the server request;
            // offline it means the empty state.
            if (!ProcessUtils.isNetworkAvailable()) {
                fragment.showEmptyState();
            }
        }
    }
}
