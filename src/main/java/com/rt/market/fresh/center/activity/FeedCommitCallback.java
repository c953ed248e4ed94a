/*
 * Handles the feedback submit request. A loading dialog covers the request from start to finish,
 * and a failure shows the server message as a toast. A non-empty reply shows its message and
 * closes the feedback screen.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.FeedCommitBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class FeedCommitCallback extends RequestCallback {
    final FeedbackActivity activity;

    FeedCommitCallback(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestId, int errorCode, String message) {
        super.onFailed(requestId, errorCode, message);
        // Null or empty messages are skipped, so no blank toast appears.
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
        // The result is cast without a check, so it must be a FeedCommitBean or a
        // ClassCastException is thrown.
        this.handleCommitResult(requestId, (FeedCommitBean)result);
    }

    public void handleCommitResult(int requestId, FeedCommitBean bean) {
        super.onSucceed(requestId, bean);
        // The screen closes only for a non-empty reply. An empty reply leaves the user on the form
        // and shows no toast.
        if(!CollectionUtils.isEmpty(bean)) {
            ToastUtils.show(bean.msg);
            activity.finish();
        }
    }
}
