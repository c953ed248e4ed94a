/*
 * Drives the withdrawal progress screen from a WithdrawProgressList response. On success with a
 * non-empty list, contentView is made visible and the first entry goes to showProgress. A failure
 * with a description toasts that text. onSucceed goes through the public
 * onWithdrawProgressSucceed, which calls the base handler before touching any views.
 */
package com.rt.market.fresh.center.activity;

import android.view.View;

import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.center.bean.WithdrawProgressList;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

/**
 * Withdrawal progress callback. The loading dialog spans the request, and each response ends by
 * clearing the progressLoader entry.
 */
class BalanceDetailRequestCallback extends RequestCallback<WithdrawProgressList> {
  final BalanceDetailActivity balanceDetailActivity;

  BalanceDetailRequestCallback(BalanceDetailActivity balanceDetailActivity) {
    this.balanceDetailActivity = balanceDetailActivity;
  }

  @Override
  public void onSucceed(int requestId, WithdrawProgressList result) {
    onWithdrawProgressSucceed(requestId, result);
  }

  @Override
  public void onRequestStart(int taskId) {
    super.onRequestStart(taskId);
    LoadingDialogManager.getInstance().show(balanceDetailActivity, LoadingDialogManager.TYPE_NORMAL);
  }

  @Override
  public void onFailed(int requestId, int errCode, String errDesc) {
    super.onFailed(requestId, errCode, errDesc);
    // Only the three-argument failure is overridden; the error text is toasted as received.
    ToastUtils.show(errDesc);
  }

  public void onWithdrawProgressSucceed(int requestId, WithdrawProgressList result) {
    super.onSucceed(requestId, result);
    // Only element 0 is shown. A null result or an empty list leaves contentView at its previous
    // visibility.
    if (result != null && !CollectionUtils.isEmpty(result.list)) {
      balanceDetailActivity.contentView.setVisibility(View.VISIBLE);
      balanceDetailActivity.showProgress(result.list.get(0));
    }
  }

  @Override
  public void onResponseFinish(int taskId) {
    super.onResponseFinish(taskId);
    LoadingDialogManager.getInstance().dismissFor(balanceDetailActivity, false);
    // Runs after success or failure: dismisses the dialog, then calls progressLoader.removeRequest with
    // remainderDetail.
    balanceDetailActivity.progressLoader.removeRequest(AppContext.getInstance().wirelessAPI.remainderDetail);
  }
}
