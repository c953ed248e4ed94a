/*
 * Handles a multi-image upload for feedback. Every returned url is appended to the activity's
 * picUrls string, and then the feedback is submitted once. A failure toasts the server message and
 * submits nothing, and a loading dialog covers the request.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.UploadImgsBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class UploadImgsCallback extends RequestCallback {
    final FeedbackActivity activity;

    UploadImgsCallback(FeedbackActivity activity) {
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
        this.handleUploadImgs(requestId, (UploadImgsBean)result);
    }

    public void handleUploadImgs(int requestId, UploadImgsBean bean) {
        super.onSucceed(requestId, bean);
        // Both checks must pass, so a reply with no images skips the submit entirely.
        if(!CollectionUtils.isEmpty(bean) && bean.img.size() > 0) {
            // Appends every uploaded image url, comma separated
            int index = 0;
            while(index < bean.img.size()) {
                // Each url is added with a leading comma, so picUrls "a" with returned urls b and
                // c becomes "a,b,c".
                activity.picUrls = activity.picUrls + "," + bean.img.get(index).url;
                ++index;
            }

            // The submit runs only after all urls have been appended, so it sees the full list.
            activity.commitFeedback();
        }
    }
}
