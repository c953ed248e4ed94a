/*
 * Background step of cache clearing: it shows the loading dialog, then asks AppSession to clear
 * the cache.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.task.Task;

class ClearCacheTask implements Task {
  final ClearCacheDialogCallback dialogCallback;

  ClearCacheTask(ClearCacheDialogCallback dialogCallback) {
    this.dialogCallback = dialogCallback;
  }

  @Override
  public Object doInBackground() {
    LoadingDialogManager.getInstance().show(dialogCallback.settingActivity, LoadingDialogManager.TYPE_NORMAL);
    try {
      AppSession.getInstance().clearCache();
    } catch (Exception e) {
      // Exceptions are only printed. The task still returns null, so ClearCacheResultCallback runs
      // the same way after a failure.
      e.printStackTrace();
    }
    return null;
  }
}
