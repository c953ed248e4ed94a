/*
 * Handles a single image upload for feedback. On a non-empty reply, the returned img value becomes
 * the activity's picture url string and the feedback is then submitted, so the submit waits for
 * the upload. A failure toasts the server message and submits nothing, and a loading dialog spans
 * the request.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.UploadImgBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class UploadImgCallback extends RequestCallback {
    final FeedbackActivity activity;

    UploadImgCallback(FeedbackActivity activity) {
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
        this.handleUploadImg(requestId, (UploadImgBean)result);
    }

    public void handleUploadImg(int requestId, UploadImgBean bean) {
        super.onSucceed(requestId, bean);
        if(!CollectionUtils.isEmpty(bean)) {
            // This overwrites picUrls instead of appending, unlike the multi-image callback.
            activity.picUrls = bean.img;
            // The submit is started from here, so an empty reply or a failure never sends the
            // feedback.
            activity.commitFeedback();
        }
    }
}
