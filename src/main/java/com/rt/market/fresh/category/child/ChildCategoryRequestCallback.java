/*
 * Handles server replies for one category's children: a success replaces the held data, shows it
 * and stores its version and JSON for later loads; a failure repaints only when nothing was
 * loaded, so cached children stay on screen.
 */
package com.rt.market.fresh.category.child;

import com.rt.market.fresh.category.bean.ChildCategoryResponse;

import lib.core.cache.CacheManager;
import lib.core.http.RequestCallback;
import lib.core.util.JsonParser;

class ChildCategoryRequestCallback extends RequestCallback {
    final CategoryFragment fragment;

    ChildCategoryRequestCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int code, Object data) {
        handleChildCategoryResponse(code, (ChildCategoryResponse) data);
    }

    public void handleChildCategoryResponse(int code, ChildCategoryResponse response) {
        super.onSucceed(code, response);
        fragment.childCategoryResponse = response;
        fragment.showChildCategory(fragment.firstCategoryResponse.categoryTree.get(fragment.selectedIndex), fragment.childCategoryResponse);
        // Keys use the reply's parentCategorySeq, which ChildCacheLoader later reads under the
        // requested categorySeq; the stored version becomes the versionNo parameter of the next
        // request.
        CacheManager.getInstance().put(CategoryFragment.CHILD_VERSION_NO_KEY_PREFIX + fragment.childCategoryResponse.parentCategorySeq, CategoryFragment.CACHE_KEY,  fragment.childCategoryResponse.versionNo);
        CacheManager.getInstance().put(CategoryFragment.CHILD_CACHE_KEY_PREFIX + fragment.childCategoryResponse.parentCategorySeq, CategoryFragment.CACHE_KEY,  JsonParser.getInstance().toJson(response));
    }

    @Override
    public void onFailed(int code, int error, String msg) {
        super.onFailed(code, error, msg);
        if (fragment.childCategoryResponse == null) {
            fragment.showChildCategory(fragment.firstCategoryResponse.categoryTree.get(fragment.selectedIndex), fragment.childCategoryResponse);
        }
    }
}
