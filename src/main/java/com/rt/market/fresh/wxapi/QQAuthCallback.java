/*
 * Receives the Tencent authorization result for QQEntryActivity. A non-null access passes its
 * openid and the supplied unionId to loginWith. A user cancel calls onLoginCancel, and any other
 * error calls cancelWeixinLogin.
 */
package com.rt.market.fresh.wxapi;

import com.rt.market.fresh.common.umeng.AuthTencentAccess;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthTencent;

class QQAuthCallback extends LibMgrOfAuthTencent.AuthTencentImpl {
    final QQEntryActivity activity;

    QQAuthCallback(QQEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessGetAccess(final AuthTencentAccess access, String unionId) {
        // A null access is ignored, and the activity gets no call.
        if (access != null) {
            activity.loginWith(access.openid, unionId);
        }
    }

    @Override
    public void onError(boolean isCancel, String msg, int code) {
        if (isCancel)
            activity.onLoginCancel();
        else
            activity.cancelWeixinLogin();
    }
}
