/*
 * Handles the reply to setting the pay password, with the loading dialog shown for the request.
 * The body is read as raw JSON, and errorDesc is shown whatever the code. errorCode 0 picks the
 * exit from the activity's from field: the main center page, the balance help, or RESULT_OK for
 * any other caller. The activity then finishes.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;

import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;
import lib.core.util.ToastUtils;

class SetPayPwdResultCallback extends lib.core.http.RequestCallback {

    final SetPayPwdActivity activity;

    SetPayPwdResultCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onSucceed(int requestId, Object object) {
        super.onSucceed(requestId, object);
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        // The body must carry both errorDesc and errorCode for the get calls below.
        com.google.gson.JsonObject jsonObject = parser.parse(object.toString()).getAsJsonObject();
        String errorDesc = jsonObject.get("errorDesc").getAsString();
        int errorCode = jsonObject.get("errorCode").getAsInt();
        ToastUtils.show(errorDesc);
        // A non-zero code leaves the page open after the toast.
        if (errorCode == 0) {
            if (SetPayPwdActivity.FROM_SET_KEY.equals(activity.from)) {
                MainActivity.launchCenter(activity);
            } else if (SetPayPwdActivity.FROM_BALANCE_KEY.equals(activity.from)) {
                BalanceActivity.openHelp(activity);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        }
    }

    @Override
    public void onFailed(int requestId, int errcode, String errMsg) {
        ToastUtils.show(errMsg);
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }
}
