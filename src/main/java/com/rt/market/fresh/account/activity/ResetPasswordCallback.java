/*
 * Drives the password-setting screen through a reset request. A loading dialog is shown when the
 * request starts and dismissed when the response finishes. On success the raw result is parsed
 * into an FMResponse whose body is a ResetPasswordBean. Login mode 1 is recorded and the activity
 * is told of the result only when errorCode is 0 and isCaptchaCorrect is "1". A non-empty
 * errorDesc is toasted in either case.
 */
package com.rt.market.fresh.account.activity;

import lib.core.util.JsonParser;
import com.rt.market.fresh.account.bean.ResetPasswordBean;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class ResetPasswordCallback extends RequestCallback<Object> {

    final PwdSettingActivity activity;

    ResetPasswordCallback(PwdSettingActivity pwdSettingActivity) {
        this.activity = pwdSettingActivity;
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, false);
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        super.onSucceed(requestId, result);
        if (!CollectionUtils.isEmpty(result)) {
            // The callback is typed Object, so the result is turned into a string and parsed here
            // rather than by the request layer.
            FMResponse fromJson = JsonParser.fromJson(result.toString(), ResetPasswordBean.class);
            if (!CollectionUtils.isEmpty(fromJson)) {
                ResetPasswordBean resetPasswordBean = (ResetPasswordBean) fromJson.body;
                // Both tests must pass: a zero errorCode with any isCaptchaCorrect other than "1",
                // such as "0", skips the session update and the hand-off.
                if (fromJson.errorCode == 0 && "1".equals(resetPasswordBean.isCaptchaCorrect)) {
                    AppSession.getInstance().setLastLoginMode(1);
                    this.activity.handleSetResult(false);
                }
                // This check is outside the success branch, so a server message is shown after a
                // successful reset as well as after a failed one.
                if (!CollectionUtils.isEmpty(fromJson.errorDesc)) {
                    ToastUtils.show(fromJson.errorDesc);
                }
            }
        }
    }
}
