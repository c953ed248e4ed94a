/*
 * Loads the feedback type choices. On success, the desc of each returned type is copied in order
 * into the activity's name list and its array, and then the type selector is shown. A failure
 * toasts the server message, and a loading dialog spans the request.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.FeedTypeBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class FeedTypeCallback extends RequestCallback {
    final FeedbackActivity activity;

    FeedTypeCallback(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestId, int errorCode, String message) {
        super.onFailed(requestId, errorCode, message);
        if(!CollectionUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, LoadingDialogManager.TYPE_NORMAL);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        this.loadFeedTypes(requestId, (FeedTypeBean)result);
    }

    public void loadFeedTypes(int requestId, FeedTypeBean bean) {
        super.onSucceed(requestId, bean);
        if(!CollectionUtils.isEmpty(bean)) {
            // Clearing first lets a repeated request replace the old names instead of appending
            // duplicates.
            activity.typeNameList.clear();
            int index = 0;
            while(index < bean.list.size()) {
                // Item i of bean.list supplies entry i of typeNameList, so a selector index points
                // back to the same type position.
                activity.typeNameList.add(index, bean.list.get(index).desc);
                ++index;
            }

            // The array is presized to the list, so three descs give a String[3] that toArray
            // fills in place.
            activity.typeNames = new String[activity.typeNameList.size()];
            activity.typeNames = activity.typeNameList.toArray(activity.typeNames);
            activity.showTypeSelector();
        }
    }
}
