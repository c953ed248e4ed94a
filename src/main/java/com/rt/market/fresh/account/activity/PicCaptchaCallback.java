/*
 * Loads the picture captcha for the set-login-password screen in two steps. This request returns a
 * bean holding the image URL. A second request then fetches that URL, and the
 * CaptchaBitmapCallback it is given puts the bitmap into the activity's image. A loading dialog
 * covers the first request, and failures are shown as a toast.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.PicCaptchaBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;
import lib.core.util.CollectionUtils;

class PicCaptchaCallback extends RequestCallback {
    final SetLoginPwdActivity activity;

    PicCaptchaCallback(SetLoginPwdActivity setLoginPwdActivity) {
        super();
        this.activity = setLoginPwdActivity;
    }

    @Override
    public final void onSucceed(int requestId, Object object) {
        handlePicCaptcha(requestId, ((PicCaptchaBean) object));
    }

    @Override
    public final void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(this.activity, 0);
    }

    public void handlePicCaptcha(int requestId, PicCaptchaBean bean) {
        super.onSucceed(requestId, bean);
        // An empty bean skips the image request, so the previous captcha image stays on screen.
        if (!CollectionUtils.isEmpty(bean)) {
            String url = bean.captchaUrl;
            // Passing this gives the bitmap callback its way to the activity, through this
            // object's activity field.
            CaptchaApi.getInstance().requestUrl(url, new CaptchaBitmapCallback(this));
        }
    }

    @Override
    public final void onFailed(int requestId, int errorCode, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public final void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(this.activity, false);
    }
}
