/*
 * Loads a picture captcha for SetPayPwdActivity in two requests. This callback receives the
 * captcha URL, with the loading dialog up while it runs, and hands that URL to CaptchaApi with
 * SetPayPwdCaptchaImageCallback, which shows the image. A failure only shows errMsg.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.PicCaptchaBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;

class SetPayPwdPicCaptchaCallback extends lib.core.http.RequestCallback {

    final SetPayPwdActivity activity;

    SetPayPwdPicCaptchaCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handlePicCaptcha(requestId, (PicCaptchaBean) object);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    public void handlePicCaptcha(int requestId, PicCaptchaBean object) {
        super.onSucceed(requestId, object);
        // An empty bean skips the image request, so the current image stays.
        if (!CollectionUtils.isEmpty(object)) {
            String captchaUrl = object.captchaUrl;
            CaptchaApi.getInstance().requestUrl(captchaUrl, new SetPayPwdCaptchaImageCallback(this));
        }
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        lib.core.util.ToastUtils.show(errMsg);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        // The dialog closes when this first reply finishes; the image request that follows runs
        // without it.
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
