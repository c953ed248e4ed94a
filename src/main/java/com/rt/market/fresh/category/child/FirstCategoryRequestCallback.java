/*
 * Handles server replies for the first-level tree: a non-empty tree replaces the held one, is
 * shown and is cached with its version.
 */
package com.rt.market.fresh.category.child;

import com.rt.market.fresh.category.bean.FirstCategoryResponse;

import lib.core.cache.CacheManager;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.JsonParser;

class FirstCategoryRequestCallback extends RequestCallback {
    final CategoryFragment fragment;

    FirstCategoryRequestCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int code, Object data) {
        handleFirstCategoryResponse(code, (FirstCategoryResponse) data);
    }

    public void handleFirstCategoryResponse(int code, FirstCategoryResponse response) {
        super.onSucceed(code, response);
        // An empty tree never overwrites held data; the empty state appears only if nothing was
        // loaded before, from cache or server.
        if (CollectionUtils.isEmpty(response.categoryTree)) {
            if (fragment.firstCategoryResponse == null) {
                fragment.showEmptyState();
            }
        } else {
            fragment.firstCategoryResponse = response;
            fragment.showFirstCategory();
            // Both entries go into the CACHE_KEY group and are read back by
            // buildFirstCategoryParams and FirstCacheLoader.
            CacheManager.getInstance().put(CategoryFragment.FIRST_VERSION_NO_KEY, CategoryFragment.CACHE_KEY, fragment.firstCategoryResponse.versionNo);
            CacheManager.getInstance().put(CategoryFragment.FIRST_CACHE_KEY, CategoryFragment.CACHE_KEY, JsonParser.getInstance().toJson(response));
        }
    }

    @Override
    public void onFailed(int code, int error, String msg) {
        super.onFailed(code, error, msg);
        // A tree already on screen, e.g. from cache, stays after a failure; only a fragment with
        // no data switches to the empty state.
        if (fragment.firstCategoryResponse == null) {
            fragment.showEmptyState();
        }
    }
}
