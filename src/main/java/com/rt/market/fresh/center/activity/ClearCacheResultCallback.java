/*
 * Runs after the clear-cache task: it dismisses the loading dialog shown by ClearCacheTask and
 * sets the cache text to "0 M".
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.task.TaskCallback;

class ClearCacheResultCallback implements TaskCallback {
  final ClearCacheDialogCallback dialogCallback;

  ClearCacheResultCallback(ClearCacheDialogCallback dialogCallback) {
    this.dialogCallback = dialogCallback;
  }

  @Override
  public void onResult(Object result) {
    LoadingDialogManager.getInstance().dismissFor(dialogCallback.settingActivity, false);
    // The text is reset whatever the result, because the task returns null even when clearing
    // threw.
    dialogCallback.settingActivity.picCacheText.setText("0 M");
  }
}
