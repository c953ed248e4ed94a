/*
 * Receives the submit-order request's outcome. A loading dialog is shown when the request starts
 * and dismissed when it finishes. A non-null FMNetSubmit on success goes to applySubmitInfo.
 * Failures are sorted by error id into an error dialog, a general exception handler, a submit
 * exception handler or a toast.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.FMNetSubmit;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class SubmitOrderRequestCallback extends RequestCallback<FMNetSubmit> {
    final SubmitOrderActivity activity;

    SubmitOrderRequestCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The framework callbacks route to the public onSubmit methods. Those methods call super
     * themselves, so the base RequestCallback handling still runs.
     */
    @Override
    public void onFailed(int action, int errorId, String message, FMNetSubmit data) {
        onSubmitFailed(action, errorId, message, data);
    }

    @Override
    public void onSucceed(int action, FMNetSubmit fmNetSubmit) {
        onSubmitSucceed(action, fmNetSubmit);
    }

    @Override
    public void onRequestStart(int action) {
        super.onRequestStart(action);
        LoadingDialogManager.getInstance().show(activity, 0, false);
    }

    @Override
    public void onResponseFinish(int action) {
        super.onResponseFinish(action);
        LoadingDialogManager.getInstance().dismissFor(activity, true);
    }

    public void onSubmitSucceed(int action, FMNetSubmit json) {
        super.onSucceed(action, json);
        if (json != null) {
            activity.applySubmitInfo(json);
        }
    }

    public void onSubmitFailed(int action, int errorId, String message, FMNetSubmit json) {
        super.onFailed(action, errorId, message, json);
        // Examples: 20007 goes to onNormalException. 20101 without exception_info shows nothing.
        // An unlisted id with a null message also shows nothing.
        switch (errorId) {
            case 20001:
            case 20002:
                activity.showErrorDialog(message);
                break;
            case 20006:
            case 20007:
            case 20103:
            case 20107:
                activity.onNormalException(message);
                break;
            case 20101:
                if (json != null && json.exception_info != null) {
                    activity.onSubmitException(json.exception_info);
                }
                break;
            default:
                if (message != null) {
                    ToastUtils.show(message);
                }
                break;
        }
    }
}
