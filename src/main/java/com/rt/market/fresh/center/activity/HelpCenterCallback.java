/*
 * Handles the help center request. A loading dialog covers the request, a non-empty reply is
 * handed to the activity to build its help items, and a failure toasts the server message.
 * Failures arrive through the four-argument onFailed, which also carries a result object.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.HelpCenterBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class HelpCenterCallback extends RequestCallback {
    final HelpCenterActivity activity;

    HelpCenterCallback(HelpCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestId, int errorCode, String message, Object result) {
        // The failure result is cast to HelpCenterBean and passed on, but handleFailed only
        // forwards it to the base class.
        this.handleFailed(requestId, errorCode, message, (HelpCenterBean)result);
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
        this.handleHelpCenter(requestId, (HelpCenterBean)result);
    }

    public void handleHelpCenter(int requestId, HelpCenterBean bean) {
        super.onSucceed(requestId, bean);
        // An empty reply leaves the screen unchanged and shows no message.
        if(!CollectionUtils.isEmpty(bean)) {
            activity.showHelpItems(bean);
        }
    }

    public void handleFailed(int requestId, int errorCode, String message, HelpCenterBean bean) {
        super.onFailed(requestId, errorCode, message, bean);
        // Null or empty messages are skipped, so no blank toast appears.
        if(!CollectionUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
