/*
 * Handles the reply to binding a phone in BindPhoneActivity, with the loading dialog shown at
 * request start and dismissed at response finish. On success it shows the server message and picks
 * the exit from the activity's from field. From login it returns the phone with an ok flag, from
 * balance it opens the balance help, and from submit it returns RESULT_OK. In each case the
 * activity then finishes.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Intent;

import com.rt.market.fresh.account.bean.BindPhoneBean;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.common.bean.FMNetCode;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class BindPhoneSubmitCallback extends lib.core.http.RequestCallback {

    final BindPhoneActivity activity;
    /**
     * The phone number sent in this request; it is returned as the bind_phone extra when the page
     * was opened from login.
     */
    final String phone;

    BindPhoneSubmitCallback(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg, Object object) {
        // The four-argument onFailed is used so the failure body can be read as a BindPhoneBean.
        handleBindPhoneFailed(requestId,  errcode, errMsg, (BindPhoneBean) object);
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        handleBindPhone(requestId,  (BindPhoneBean) object);
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    public void handleBindPhone(int requestId,  BindPhoneBean object) {
        super.onSucceed(requestId, object);
        if (!CollectionUtils.isEmpty(object)) {
            ToastUtils.show(object.msg);
        }
        // A from value that matches none of the three keys sets no result, but the activity still
        // finishes below.
        if (BindPhoneActivity.FROM_LOGIN_KEY.equals(activity.from)) {
            Intent intent = new Intent();
            intent.putExtra("bind_phone", phone);
            intent.putExtra("is_bind_phone_ok", true);
            // Both extras travel back with RESULT_OK to whichever activity started this one for a
            // result.
            activity.setResult(Activity.RESULT_OK, intent);
        } else if (BindPhoneActivity.FROM_BALANCE_KEY.equals(activity.from)) {
            BalanceActivity.openHelp(activity);
        } else if (BindPhoneActivity.FROM_SUBMIT_KEY.equals(activity.from)) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    public void handleBindPhoneFailed(int requestId, int errcode, String errMsg, BindPhoneBean object) {
        // Any errcode other than ERROR_CODE_NORMAL shows nothing. With ERROR_CODE_NORMAL, the
        // bean's msg is shown when msgType is "3" or "2". Otherwise errMsg is shown if it is not
        // empty.
        if (errcode == FMNetCode.ERROR_CODE_NORMAL) {
            if (!CollectionUtils.isEmpty(object)) {
                String msgType = object.msgType;
                if ("3".equals(msgType)) {
                    ToastUtils.show(object.msg);
                } else if ("2".equals(msgType)) {
                    ToastUtils.show(object.msg);
                } else if (!CollectionUtils.isEmpty(errMsg)) {
                    ToastUtils.show(errMsg);
                }
            } else if (!CollectionUtils.isEmpty(errMsg)) {
                ToastUtils.show(errMsg);
            }
        }
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
