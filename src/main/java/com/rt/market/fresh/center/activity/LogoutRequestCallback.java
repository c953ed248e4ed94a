/*
 * Handles the loginOut reply. A loading dialog covers the request. A non-empty LoginOutBean makes
 * the settings screen log out with its token, opens MainActivity's center view and finishes the
 * settings screen. A failure toasts the error text when it is not empty.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class LogoutRequestCallback extends RequestCallback<LoginOutBean> {
  /**
   * The settings activity is reached through the dialog callback rather than held directly.
   */
  final LogoutDialogCallback logoutDialog;

  LogoutRequestCallback(LogoutDialogCallback logoutDialog) {
    this.logoutDialog = logoutDialog;
  }

  @Override
  public void onSucceed(int requestId, LoginOutBean result) {
    onLogoutSucceed(requestId, result);
  }

  @Override
  public void onRequestStart(int taskId) {
    super.onRequestStart(taskId);
    LoadingDialogManager.getInstance().show(logoutDialog.settingActivity, LoadingDialogManager.TYPE_NORMAL);
  }

  /**
   * 退出登录成功
   */
  public void onLogoutSucceed(int taskId, LoginOutBean result) {
    super.onSucceed(taskId, result);
    // A null or empty bean leaves the user on the settings screen, still logged in from this
    // screen's point of view.
    if (!CollectionUtils.isEmpty(result)) {
      logoutDialog.settingActivity.logout(result.token);
      MainActivity.launchCenter(logoutDialog.settingActivity);
      logoutDialog.settingActivity.finish();
    }
  }

  /**
   * 退出登录失败
   */
  @Override
  public void onFailed(int taskId, int errCode, String errDesc) {
    super.onFailed(taskId, errCode, errDesc);
    if (!CollectionUtils.isEmpty(errDesc)) {
      ToastUtils.show(errDesc);
    }
  }

  @Override
  public void onResponseFinish(int taskId) {
    super.onResponseFinish(taskId);
    LoadingDialogManager.getInstance().dismissFor(logoutDialog.settingActivity, false);
  }
}
