/*
 * Logout confirmation. The positive button sends the loginOut request with the last login username
 * and the client id, and LogoutRequestCallback handles the reply; the negative button only
 * dismisses the dialog.
 */
package com.rt.market.fresh.center.activity;

import android.support.v4.util.ArrayMap;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.bean.LoginOutBean;

class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
  final SettingActivity settingActivity;

  LogoutDialogCallback(SettingActivity settingActivity) {
    this.settingActivity = settingActivity;
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    //退出登录
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userName", AppSession.getInstance().getLastLoginUsername());
    params.put("cid", AppSession.getInstance().getClientId());
    // The builder is given the loginOut URL, the params, LoginOutBean as response type and the
    // callback before build. execute then starts the request, and the callback's onRequestStart
    // shows the loading dialog.
    ApiRequest
        .RequestBuilder logoutRequestBuilder = new ApiRequest
        .RequestBuilder(AppContext.getInstance().wirelessAPI.loginOut);
    logoutRequestBuilder.setParams(params);
    logoutRequestBuilder.setResponseClass(LoginOutBean.class);
    logoutRequestBuilder.setCallback(new LogoutRequestCallback(this));
    logoutRequestBuilder.build().execute();
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
  }
}
