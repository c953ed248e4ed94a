/*
 * Receives the result of the activity's search request and reports it to the load listener, hiding
 * the search result page on success.
 */
package com.rt.market.fresh.base;

import lib.core.http.RequestCallback;

class SearchLoadCallback extends RequestCallback {
    final SearchLoadTask task;

    SearchLoadCallback(SearchLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSucceed(int what, Object result) {
        super.onSucceed(what, result);

        // Reads searchFragment at callback time, so the page most recently added by
        // addSearchFragment is the one hidden.
        task.activity.showSearchFragment(task.activity.searchFragment);
        if (task.listener != null) {
            task.listener.onShowContent();
        }
    }

    @Override
    public void onFailed(int what, int responseCode, String message) {
        super.onFailed(what, responseCode, message);

        // On failure the search page stays visible and only the listener is told.
        if (task.listener != null) {
            task.listener.onShowError();
        }
    }
}
