/*
 * Handles the account lookup in ForgetPwdActivity, with the shared loading dialog shown for the
 * request. A found account with a bound phone opens AuthCodeActivity in forget-password mode with
 * that phone and closes this page. A found account without a phone asks the activity for its
 * bind-phone dialog, and an unknown account shows account_no_exist.
 */
package com.rt.market.fresh.account.activity;

import android.os.Bundle;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.bean.CheckUserBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class ForgetPwdCheckUserCallback extends lib.core.http.RequestCallback {

    final ForgetPwdActivity activity;

    ForgetPwdCheckUserCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handleCheckUser(requestId,  (CheckUserBean) object);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    public void handleCheckUser(int requestId,  CheckUserBean object) {
        super.onSucceed(requestId, object);
        // An empty bean does nothing: no navigation and no message.
        if (!CollectionUtils.isEmpty(object)) {
            String isUserExist = object.isUserExist;
            String isBindPhone = object.isBindPhone;
            String bindPhone = object.phone;
            // Both flags are string-compared to "1"; any other value, including null, counts as
            // no.
            if ("1".equals(isUserExist)) {
                if ("1".equals(isBindPhone)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_where", AuthCodeActivity.FROM_FORGET_PWD);
                    bundle.putString("user_phone", bindPhone);
                    AuthCodeActivity.startWithBundle(activity, bundle);
                    // Finishing after the start removes this page from the back stack, so pressing
                    // back on the code page does not return here.
                    activity.finish();
                } else {
                    activity.showBindPhoneDialog();
                }
            } else {
                ToastUtils.show(activity.getString(R.string.account_no_exist));
            }
        }
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        // Shows errMsg when present and leaves the page unchanged.
        if (!CollectionUtils.isEmpty(errMsg)) {
            ToastUtils.show(errMsg);
        }
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
